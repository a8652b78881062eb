/*
 * Holds one page of ForumThreadItem threads with paging values such as page, need_more, total, tpp
 * and count, all as Strings.
 */
package net.branoza.mobile.forum.domain;

import java.util.List;

public class ForumsData {
    public String page;
    public String need_more;

    public String total;
    public String pic_mode;
    public String tpp;
    public String count;

    public List<ForumThreadItem> threads;
}
