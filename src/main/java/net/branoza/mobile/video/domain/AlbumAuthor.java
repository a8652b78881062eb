/*
 * Plain holder of five public string fields describing an album author, with no behavior.
 */
package net.branoza.mobile.video.domain;

/**
 * 专辑id author
 */
public class AlbumAuthor   {
    public String uid;
    public String username;
    public String myablist;
    public String myshare;
    public String myhots;
}
