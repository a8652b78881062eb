/*
 * One search page that carries tab, song and artist results together and reuses the song and
 * artist item types, under one set of string paging fields.
 */
package net.branoza.mobile.home.domain;

import java.util.List;

public class SearchTabData {

    public String total;
    public String page;
    public String tpp;
    public String need_more;
    public List<SearchTabItem> tabs;
    public List<SearchSongItem> songs;
    public List<SearchArtistItem> artists;
}
