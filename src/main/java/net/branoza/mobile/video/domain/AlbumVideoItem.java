/*
 * One video entry inside an album, held as public strings. VideoAlbumContentFragment's list reads
 * subject, timelongc, purl and vid from it to fill each row and open the video.
 */
package net.branoza.mobile.video.domain;

/**
 * 专辑视频item
 */

public class AlbumVideoItem  {
    public String vid;
    public String subject;
    public String url;
    public String dateline;
    public String purl;
    public String timelongc;
    public String audit;
    public String views;
    public String uid;
    public String username;
    public String vsubject;
    public String valbumid;
    public String subjectc;
}
