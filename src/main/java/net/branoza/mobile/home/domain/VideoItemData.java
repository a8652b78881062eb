/*
 * One video entry. All five fields, displayorder included, are strings, so ordering by
 * displayorder needs parsing.
 */
package net.branoza.mobile.home.domain;

public class VideoItemData {
    public String id;
    public String itemid;
    public String title;
    public String pic;
    public String displayorder;
}
