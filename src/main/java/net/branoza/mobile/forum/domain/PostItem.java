/*
 * Base post fields shared by CommentPostItem and ThreadPostItem. Because this class is
 * Serializable, both subclasses are Serializable as well.
 */
package net.branoza.mobile.forum.domain;

import java.io.Serializable;

public class PostItem implements Serializable {
    public String pid;
    public String tid;
    public String dateline;

    public String message;
    public String support;
    public String author;
    public String avatar;
    public String commentcount;
}
