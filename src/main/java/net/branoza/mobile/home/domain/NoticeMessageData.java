/*
 * One page of notice rows plus BaseMoreData's paging fields; MessageBoxListFragment reads notices
 * and need_more from it.
 */
package net.branoza.mobile.home.domain;

import java.util.List;

import net.branoza.mobile.common.BaseMoreData;

public class NoticeMessageData extends BaseMoreData {

    public List<NoticeMessageItem> notices;
}
