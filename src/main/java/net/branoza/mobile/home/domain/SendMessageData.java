/*
 * Reply to a send: pmid, a MessageEntity named Message, and a separate message string that differs
 * from it only by case.
 */
package net.branoza.mobile.home.domain;

import net.branoza.mobile.common.MessageEntity;

public class SendMessageData {

    public String pmid;
    public MessageEntity Message;
    public String message;
}
