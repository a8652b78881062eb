/*
 * Wraps a single MessageEntity in a field named Message, with a capital M.
 */
package net.branoza.mobile.forum.domain;

import net.branoza.mobile.common.MessageEntity;

public class CommentReplyData {
    public MessageEntity Message;
}
