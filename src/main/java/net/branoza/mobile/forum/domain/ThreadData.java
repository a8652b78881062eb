/*
 * Holds the attributes of one thread as Strings, from ids and table ids through subject variants,
 * author, counters, status flags, sharing and recommendation data. It implements Serializable, so
 * instances can be written with Java object serialization. It has no methods, constructors or
 * validation.
 */
package net.branoza.mobile.forum.domain;

import java.io.Serializable;

public class ThreadData implements Serializable {
    /**
     * Every field is a String, including counters like views and replies and flags like closed, so
     * values must be parsed before arithmetic or comparison.
     */
    public String tid;
    public String fid;

    public String posttableid;
    public String typeid;
    public String sortid;
    public String displayorder;
    public String replycredit;
    public String price;
    public String readperm;
    public String stickreply;
    public String archiveid;
    public String weburl;

    public String posttable;
    public String subject;
    /**
     * subject, subjectenc and short_subject are three separate Strings, and nothing here derives
     * one from another.
     */
    public String subjectenc;
    public String short_subject;
    public String author;
    public String authorid;
    public String dateline;
    public String lastpost;
    public String lastposter;
    public String maxposition;
    public String views;
    public String replies;
    public String digest;
    public String highlight;
    public String special;
    public String attachment;
    public String isgroup;
    public String moderated;
    public String closed;
    public String stamp;
    public String heats;
    public String status;
    public String icon;

    public String heatlevel;
    public String rate;
    public String hidden;
    public String favtimes;
    public String sharetimes;
    public String share_url;


    public String mobileurl;
    public String bgcolor;
    public String recommend_add;
    public String recommendlevel;
    public String song_id;
    public String cover;
    public String recommend_sub;
    public String recommends;
    public String is_archived;

    public String pushedaid;
    public String ordertype;
    public String relay;
    public String relatebytag;
    public String threadtableid;
    public String threadtable;
    /**
     * allreplies and addviews are stored apart from replies and views, and no code here combines
     * them.
     */
    public String allreplies;
    public String addviews;
    public String comments;
}
