/*
 * Plain holder of two strings, messageval and messagestr.
 */
package net.branoza.mobile.tab.domain;

/**
 * 错误描述信息
 */

public class Message {
    public String messageval;
    public String messagestr;
}
