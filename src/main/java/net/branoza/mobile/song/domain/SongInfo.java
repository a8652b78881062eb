/*
 * Holds a song's ids, track number, disc, qiupu count, credit, names, album image, lyric fields
 * and mobile URL as public fields. toString writes every field except mobileurl as name and value
 * pairs separated by spaces.
 */
package net.branoza.mobile.song.domain;

public class SongInfo {
    public int song_id;
    public int artist_id;
    public int album_id;
    public int track_num;
    public int disc;
    public int qiupu;
    public int credit;
    public String song_name;
    public String artist_name;
    public String album_name;
    public String album_image;
    public String zuoci;
    public String zuoqu;
    public String lyric;
    public String mobileurl;

    @Override
    public String toString() {
        // For example, this gives "song_id 5 artist_id 2 ..." and ends with the lyric text, or
        // with "null" when a string field is unset.
        return "song_id " + song_id +
                " artist_id " + artist_id + " album_id " + album_id + " track_num " + track_num + " disc " + disc + " qiupu "
                + qiupu + " credit "+credit + " song_name " + song_name + " artist_name " + artist_name + " album_name " + album_name +
                " album_image "+ album_image + " zuoci " + zuoci  + " zuoqu " + zuoqu
                 + " lyric " +lyric;
    }
}
