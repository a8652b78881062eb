/*
 * One page of friend message rows, plus BaseMoreData's paging fields.
 */
package net.branoza.mobile.home.domain;

import java.util.List;

import net.branoza.mobile.common.BaseMoreData;

public class FriendMessageData extends BaseMoreData {

    public List<FriendMessageItem> pms;
}
