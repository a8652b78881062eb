/*
 * Extends PostItem, so it inherits Serializable and the shared pid, tid, message and author
 * fields. Each added field is a String, including flag-like ones such as anonymous, htmlon and
 * bbcodeoff, so callers compare or parse text rather than test booleans.
 */
package net.branoza.mobile.forum.domain;

public class CommentPostItem extends PostItem {
    public String anonymous;
    public String first;
    public String position;
    public String comment;

    public String usesig;
    public String htmlon;
    public String smileyoff;
    public String parseurloff;
    public String attachment;
    public String bbcodeoff;

    public String authorid;
    public String fid;
    public String useip;
    public String port;
    public String status;
    public String invisible;
    public String rate;
    public String ratetimes;
    public String subject;
    public String tags;
    public String replycredit;
}
