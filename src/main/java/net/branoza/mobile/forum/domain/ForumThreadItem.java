/*
 * Describes one thread row in a list: ids, type and read values, author, subject, timestamps,
 * counters, display flags and attachment data. Each scalar is a String, and attachment_urls is a
 * String list that stays null until it is filled.
 */
package net.branoza.mobile.forum.domain;

import java.util.List;

public class ForumThreadItem {
    public String tid;
    public String fid;

    public String typeid;
    public String readperm;

    public String mobile;
    public String author;
    public String authorid;
    public String subject;

    public String dateline;
    public String lastpost;
    public String lastposter;
    public String views;
    public String replies;
    public String displayorder;
    public String highlight;
    public String digest;
    public String attachment;

    public String heats;
    public List<String> attachment_urls;
    public String forum_name;
    public String author_display;
    public String message_abstract;

    public String icon;
    public String avatar;
    public String typename;
    /**
     * dbdateline and dblastpost sit beside dateline and lastpost as separate Strings, and nothing
     * here keeps the pairs consistent.
     */
    public String dbdateline;
    public String dblastpost;
}
