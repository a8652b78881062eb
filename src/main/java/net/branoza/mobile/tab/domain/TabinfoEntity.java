/*
 * Serializable tab description with tempo, notice, title, artist and lyrics strings, plus lists of
 * chords and tracks; GtpEntity's toString reads its title.
 */
package net.branoza.mobile.tab.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 谱信息
 */

public class TabinfoEntity implements Serializable{

    public String tempo;
    public String notice;
    public String title;
    public String artist;
    public String lyrics;
    public List<ChordsEntity> chords;
    public List<TracksEntity> tracks;
}
