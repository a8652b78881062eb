/*
 * Holds one tab search result. Unlike the other search item types, it has a list of tag strings.
 */
package net.branoza.mobile.home.domain;

import java.util.List;

public class SearchTabItem {

    public String tid;
    public String typeid;
    public String subject;
    public String image;
    public String author;
    public String views;
    public String dateline;
    public String forumname;
    public List<String> tags;

}
