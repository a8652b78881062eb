/*
 * One page of song search results with its own string paging fields, instead of extending
 * BaseMoreData.
 */
package net.branoza.mobile.home.domain;

import java.util.List;

public class SearchSongData {
    public String total;
    public String page;
    public String tpp;
    public String need_more;
    public List<SearchSongItem> songs;
}
