/*
 * Aggregates a thread detail page: the ThreadData thread, its ThreadPostItem postlist, paging
 * values, and forum, report, poll and rewrite-rule sub-objects, alongside many String settings.
 * Every sub-object reference stays null unless it is filled in, so readers should check it before
 * dereferencing.
 */
package net.branoza.mobile.forum.domain;

import java.util.List;

public class ThreadDetailData {

    public String need_more;
    public String fid;
    public String total;
    /**
     * Many of these String fields reuse names from ThreadDetailSettingRewriterule, such as
     * forum_index, login and plugin. The two sets are separate copies, and nothing here keeps them
     * in step.
     */
    public String album_list;
    public String collection_op;
    public String portal_article;
    public String login;
    public String space_do;
    public String album;
    public String group_index;
    public String collection_op_view;
    public String collection_index;
    public String pic;
    public String tpp;
    public ForumEntity forum;
    public String forum_index;
    public String group_group;
    public String portal_topic;
    public String collection_relate;
    public String blog_list_cat;
    public String forum_archiver;
    public String space_do_l;
    public ThreadDetailSettingRewriterule setting_rewriterule;
    /**
     * setting_rewritestatus, allowpostcomment, cache_custominfo_postno and imagelist are plain
     * String lists with no element structure.
     */
    public List<String> setting_rewritestatus;
    public String home_blog;
    public String plugin;
    public List<String> allowpostcomment;
    public String collection_op_order_b;
    public String guide;
    public ThreadData thread;
    public ReportEntity report;
    public String forum_threadpay;
    public String group_list;
    public String collection;
    /**
     * Posts are ThreadPostItem objects, which are Serializable through PostItem, unlike this
     * container.
     */
    public List<ThreadPostItem> postlist;
    public String forum_forumdisplay;
    public String collection_op_order_a;
    public String group_view;
    public String forum_viewthread;
    public String thread_list;
    public String tag;
    public List<String> cache_custominfo_postno;
    public List<String> imagelist;
    public SpecialPollEntity special_poll;

    public String register;
    public String home_space;

    /**
     * Each static nested holder keeps a narrow slice: the forum password here, report settings
     * below, and an is_poll String for polls.
     */
    public static class ForumEntity {
        public String password;
    }

    public static class ReportEntity {
        public String enable;
        public List<String> content;
        public String handlekey;
    }

    public static class SpecialPollEntity {
        public String is_poll;
    }

    /**
     * Unlike the other nested holders, this is a non-static inner class, so every instance is tied
     * to an enclosing ThreadDetailData.
     */
    public class ThreadDetailSettingRewriterule {
        public String forum_index;
        public String collection_op_view;
        public String space_do;

        public String forum_viewthread;
        public String group_index;
        public String collection_op_order_a;
        public String portal_article;
        public String pic;
        public String thread_list;
        public String forum_archiver;

        public String tag;
        public String space_do_l;
        public String plugin;
        public String group_list;
        public String login;
        public String album_list;
        public String group_view;

        public String portal_topic;
        public String collection_op_order_b;
        public String register;
        public String blog_list_cat;
        public String collection_op;
        public String forum_forumdisplay;

        public String collection_index;
        public String album;
        public String group_group;
        public String home_blog;
        public String home_space;
        public String collection;
        public String collection_relate;
        public String guide;
    }

}
