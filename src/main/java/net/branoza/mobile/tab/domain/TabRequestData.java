/*
 * Holds a request result: an sid string and a MessageEntity.
 */
package net.branoza.mobile.tab.domain;

import net.branoza.mobile.common.MessageEntity;

/**
 * 获取谱
 */

public class TabRequestData {

    /**
     * sid : 456
     * Message : {"messageval":"bad_request","messagestr":"method_not_allowed"}
     */

    public String sid;
    public MessageEntity Message;

}
