package net.branoza.mobile.song.domain;

import java.util.List;

/**
 * dateline must be non-null when bound; the adapter strips "&nbsp;" from it.
 */
public class QiupuItem {
    public int doid;
    public int song_id;
    public int uid;
    public int credit;
    public String username;
    /**
     * time
     */
    public String dateline;
    /**
     *  message
     */
    public String message;

    public List<String> qiuputype;
}
