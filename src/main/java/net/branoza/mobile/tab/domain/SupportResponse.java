package net.branoza.mobile.tab.domain;

/**
 * 用户点赞
 */

public class SupportResponse {

    /**
     * Message : {"messageval":"member","messagestr":"member_not_in_group"}
     */

    public Message Message;

}
