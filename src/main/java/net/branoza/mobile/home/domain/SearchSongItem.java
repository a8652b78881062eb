/*
 * Holds one song result, with IDs and names for the song, its artist and its album, all strings.
 */
package net.branoza.mobile.home.domain;

public class SearchSongItem {

    public String song_id;
    public String song_name;
    public String song_subname;
    public String artist_id;
    public String artist_name;
    public String album_id;
    public String album_name;


    /**
     * Prints the album, artist and song IDs and names but leaves out song_subname; a null field
     * prints as "null".
     */
    @Override
    public String toString() {
        return "album_id " + album_id + " album_name " + album_name
                + " artist_id " + artist_id + " artist_name " + artist_name + " song_id "
                + song_id + " song_name " + song_name;
    }
}
