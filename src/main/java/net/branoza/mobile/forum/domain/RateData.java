/*
 * Extends BaseMoreData with a list of RateItem rate log entries.
 */
package net.branoza.mobile.forum.domain;

import java.util.List;

import net.branoza.mobile.common.BaseMoreData;

public class RateData extends BaseMoreData {
    public List<RateItem> list;
}
