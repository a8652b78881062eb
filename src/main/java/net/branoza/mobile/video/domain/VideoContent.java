/*
 * Bundles a video's info, its album, comments, album videos and related search results in public
 * fields.
 */
package net.branoza.mobile.video.domain;

import java.util.List;

import net.branoza.mobile.home.domain.SearchVideoItem;

public class VideoContent {

    public VideoContentInfo videoinfo;
    public AlbumData album;
    public List<CommentItem> comments;
    public List<AlbumVideoItem> albumvideos;
    public List<SearchVideoItem> relatevideos;

}
