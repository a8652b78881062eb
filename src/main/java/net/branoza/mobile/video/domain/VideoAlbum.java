/*
 * Album page payload that extends BaseMoreData, whose need_more flag drives paging, and bundles
 * album, video, author and comment data.
 */
package net.branoza.mobile.video.domain;

import java.util.List;

import net.branoza.mobile.common.BaseMoreData;

public class VideoAlbum extends BaseMoreData {

    public AlbumData valbum;
    public VideoContentInfo videoinfo;
    public AlbumAuthor author;
    public int comments_count;
    public List<AlbumVideoItem> albumvideos;
    public List<CommentItem> comments;
}
