// Stand-in for the Alimama MMU ad SDK's MMUAdInfo: one ad delivered to a feed. This stand-in
// serves no ads, so none is ever made.
package com.alimama.config;

import com.alimama.listener.MMUAdInfoStateReporter;

public interface MMUAdInfo {
    MMUAdInfoStateReporter getStateReporter();
}
