/*
 * Holds a few string fields and a list of tag strings, with no methods; VideoContentInfo keeps
 * these in relateTabs.
 */
package net.branoza.mobile.video.domain;

import java.util.List;

public class RelativeTab {

    public String tid;
    public String typeid;
    public String author;
    public String authorid;
    public String subject;
    public String dateline;
    public List<String> tags;
}
