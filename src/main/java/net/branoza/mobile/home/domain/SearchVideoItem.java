/*
 * Holds one video result. timelong and timelongc are two separate string fields, and vinfo is one
 * more.
 */
package net.branoza.mobile.home.domain;

public class SearchVideoItem {

    public String vid;
    public String url;
    public String subject;
    public String vsubject;
    public String purl;
    public String views;
    public String timelong;
    public String vinfo;
    public String timelongc;

}
