/*
 * One comment record; every field is a String except doid, which is typed Object.
 */
package net.branoza.mobile.video.domain;

public class CommentItem {

    public String avatar;
    public String dateline;
    public Object doid;
    public String uid;
    public String post;
    public String username;
    public String pid;
}
