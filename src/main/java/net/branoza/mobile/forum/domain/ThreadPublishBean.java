/*
 * Carries a MessageEntity plus tid and pid Strings.
 */
package net.branoza.mobile.forum.domain;

import net.branoza.mobile.common.MessageEntity;

public class ThreadPublishBean {

    public MessageEntity Message;
    public String tid;
    public String pid;
}
