/*
 * Wraps one MessageEntity, in the same shape as PaddleSubmitData.
 */
package net.branoza.mobile.forum.domain;

import net.branoza.mobile.common.MessageEntity;

public class ThreadReplyData {
    public MessageEntity Message;
}
