/*
 * Flat record of one comment: ids, author, score, useip and port, dateline, text, avatar and rpid.
 * Every value is kept as a String with no parsing.
 */
package net.branoza.mobile.forum.domain;

public class CommentDataItem {
    public String id;
    public String tid;
    public String pid;
    public String author;
    public String authorid;
    public String score;
    public String useip;
    public String port;
    public String dateline;
    public String comment;
    public String avatar;
    public String rpid;
}
