/*
 * Holds one thread search result. Counters such as heats, views and replies are strings, so they
 * need parsing before any arithmetic.
 */
package net.branoza.mobile.home.domain;

public class SearchThreadItem {

    public String tid;
    public String authorid;
    public String subject;
    public String lastposter;
    public String lastpost;
    public String author;
    public String message;
    public String dateline;
    public String forumname;
    public String fid;
    public String heats;
    public String views;
    public String replies;
    public String avatar;

}
