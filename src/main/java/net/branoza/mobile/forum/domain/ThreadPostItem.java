/*
 * Extends PostItem with author, group and position data, support and oppose values, rating and
 * comment permissions, and nested comment and rate lists. It inherits Serializable, and its
 * element types CommentsEntity and RateItem also implement Serializable.
 */
package net.branoza.mobile.forum.domain;

import java.io.Serializable;
import java.util.List;

public class ThreadPostItem extends PostItem {

    public String uid;
    public String username;
    public String adminid;
    public String status;
    public String groupid;

    public String memberstatus;
    public String authortitle;
    public String groupiconid;
    public String first;

    public String position;
    /**
     * authorid is declared alongside uid as a separate String, and nothing here ties the two
     * together.
     */
    public String authorid;
    public String number;
    public String dbdateline;
    /**
     * Each CommentsEntity keeps its own tid and pid Strings, and nothing here checks them against
     * this post's ids.
     */
    public List<CommentsEntity> comments;
    public String attachment;

    public String allowrate;
    public String opposetext;//反对
    public String enable_support;
    public String supporttext;//支持
    public String author_display;
    public String click2login;
    public String ratecount;
    /**
     * ratelog reuses RateItem, the same element type that RateData lists. Its score is a String.
     */
    public List<RateItem> ratelog;
    public String allowcomment;
    public String anonymous;
    public String oppose;

    public static class CommentsEntity implements Serializable {

        public String id;
        public String tid;
        public String pid;
        public String author;
        public String authorid;
        public String dateline;
        public String comment;
        public String avatar;
    }
}
