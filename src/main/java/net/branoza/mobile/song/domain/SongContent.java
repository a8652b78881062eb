/*
 * Groups a song's info, one qiupu item, a list of qiupu items and related tabs.
 */
package net.branoza.mobile.song.domain;

import java.util.List;

import net.branoza.mobile.video.domain.RelativeTab;

public class SongContent {
    public SongInfo song;
    public QiupuItem qiupu;
    public List<QiupuItem> qiupulist;
    public List<RelativeTab> tabs;
}
