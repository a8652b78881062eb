/*
 * Serializable song description; its album and song ids, names and lyric are all strings.
 */
package net.branoza.mobile.tab.domain;

import java.io.Serializable;

public class SongEntity implements Serializable{

    public String album_id;
    public String album_name;
    public String song_id;
    public String song_lyric;
    public String song_name;
}
