/*
 * Four video lists that all reuse IndexData.IndexVideoItem, so each element is an inner instance
 * tied to an IndexData.
 */
package net.branoza.mobile.home.domain;

import java.util.List;

public class VideoIndexData {

    public List<IndexData.IndexVideoItem> video_top;
    public List<IndexData.IndexVideoItem> video_jiaoxue;
    public List<IndexData.IndexVideoItem> video_yanzou;
    public List<IndexData.IndexVideoItem> video_pingce;
}
