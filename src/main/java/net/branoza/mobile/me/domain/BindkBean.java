/*
 * Plain data holder with two public string fields, error_code and error_msg.
 */
package net.branoza.mobile.me.domain;

public class BindkBean {
    public String error_code;
    public String error_msg;
}
