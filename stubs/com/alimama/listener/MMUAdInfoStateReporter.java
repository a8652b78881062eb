// Stand-in for the Alimama MMU ad SDK's MMUAdInfoStateReporter: reports the display state of a
// feed ad. Only the type is used.
package com.alimama.listener;

public interface MMUAdInfoStateReporter {
}
