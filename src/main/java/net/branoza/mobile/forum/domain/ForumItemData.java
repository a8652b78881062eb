/*
 * Flat record of one thread entry: ids, subject, author, dateline, counters, digest, abstract,
 * forum name and attachment data. Counters such as views and replies are Strings, and
 * attachment_urls stays null until it is set.
 */
package net.branoza.mobile.forum.domain;

import java.util.List;

public class ForumItemData {
    public String tid;
    public String fid;

    public String posttableid;

    public String subject;
    public String author;
    public String authorid;
    public String dateline;
    public String views;
    public String replies;
    public String digest;
    public String message_abstract;
    public String forum_name;

    public List<String> attachment_urls;
    public String attachment;
    public String icon;
    public String avatar;

}
