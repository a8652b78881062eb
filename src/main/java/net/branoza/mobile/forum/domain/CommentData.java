/*
 * Extends BaseMoreData with a list of CommentDataItem entries, an istab String and one
 * CommentPostItem post.
 */
package net.branoza.mobile.forum.domain;

import java.util.List;

import net.branoza.mobile.common.BaseMoreData;

public class CommentData extends BaseMoreData {
    public List<CommentDataItem> comments;
    public String istab;
    public CommentPostItem post;
}
