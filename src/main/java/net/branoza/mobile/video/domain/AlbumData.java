/*
 * Album record made of public string fields plus a nested AuthorBean that holds the author's uid,
 * username and avatar. It has no methods, and every value except author is kept as a raw string.
 */
package net.branoza.mobile.video.domain;

/**
 * 专辑info
 */
public class AlbumData {

    public String vuserid;
    public String vusername;
    public String vsubject;
    public String vsum;
    public String vinfo;
    public String vurl;
    public String updateline;
    public String views;
    public String purl;
    public String dateline;
    public String keyid;
    public String fid;
    public String audit;
    public String uid;
    public String username;
    public String from;
    public String tag;
    public String album;
    public AuthorBean author;
    public String valbumid;

    public static class AuthorBean {
        public String uid;
        public String username;
        public String avatar;
    }
}
