/*
 * One page of PianoItem entries in collections, plus need_more inherited from BaseMoreData.
 */
package net.branoza.mobile.me.domain;

import java.util.List;

import net.branoza.mobile.common.BaseMoreData;

public class PianoData extends BaseMoreData {
    public List<PianoItem> collections;
}
