/*
 * One page of video search results. Unlike the other search pages it has a top field and no tpp.
 */
package net.branoza.mobile.home.domain;

import java.util.List;

public class SearchVideoData {

    public String top;
    public String total;
    public String page;
    public String need_more;
    public List<SearchVideoItem> videos;

}
