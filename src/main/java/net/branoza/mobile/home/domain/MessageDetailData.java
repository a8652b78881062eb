/*
 * One page of message detail rows, plus BaseMoreData's paging fields.
 */
package net.branoza.mobile.home.domain;

import java.util.List;

import net.branoza.mobile.common.BaseMoreData;

public class MessageDetailData extends BaseMoreData {

    public List<MessageDetailItem> pms;
}
