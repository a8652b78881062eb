/*
 * One page of artist search results with its own string paging fields, instead of extending
 * BaseMoreData.
 */
package net.branoza.mobile.home.domain;

import java.util.List;

public class SearchArtistData {

    public String total;
    public String page;
    public String tpp;
    public String need_more;
    public List<SearchArtistItem> artists;
}
