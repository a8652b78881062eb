/*
 * Generic envelope that pairs session and account fields, a NoticeData and error_msg/error_code
 * with a payload data of type T, so one shape can wrap any of the response types.
 */
package net.branoza.mobile.home.domain;

public class VariablesData<T> {

    public String auth;
    public String saltkey;
    public String member_uid;
    public String member_username;
    public String member_avatar;

    public boolean ismoderator;
    public String cookiepre;
    public String formhash;
    public String readaccess;
    public NoticeData notice;
    public String groupid;

    public String error_msg;
    public String error_code;

    public T data;


}
