/*
 * Serializable holder of a tab's detail page: forum and thread ids, tags, paging strings, the tab
 * content, the thread and its post list.
 */
package net.branoza.mobile.tab.domain;

import java.io.Serializable;
import java.util.List;

import net.branoza.mobile.forum.domain.ThreadData;
import net.branoza.mobile.forum.domain.ThreadPostItem;

/**
 * 谱详情
 */

public class TabDetailData implements Serializable{

    public String fid;
    public String tid;
    public String forumname;
    public List<String> tags;
    public String total;
    public String tpp;
    public String need_more;
    public TabEntity tab;
    public ThreadData thread;
    public List<ThreadPostItem> postlist;

    public static class TabEntity implements Serializable{

        public GtpEntity gtp;
        public SongEntity song;
        public String txt;
        public VideosEntity videos;
        public PdfEntity pdf;
        public List<String> img;
        public String icon;
        public String poptab;
        public String istab;
        public int copyright;
    }


}
