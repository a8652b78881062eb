/*
 * Plain holder of an artist result: paging strings, the artist's tab items and its ArtistInfo.
 */
package net.branoza.mobile.tab.domain;

import java.util.List;

/**
 * 歌手描述文件
 */

public class Artist {

    public String page;
    public String tpp;
    public String need_more;
    public List<TabIndexItemData> tabs;
    public ArtistInfo artistinfo;
}
