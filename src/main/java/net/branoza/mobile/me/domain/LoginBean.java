/*
 * Plain data holder with only public fields and no logic. Every field is a String. They include
 * account values such as uid, username, groupid and email alongside error_code and error_msg, so
 * one object can carry both data and an error.
 */
package net.branoza.mobile.me.domain;

public class LoginBean {
    public String  conisbind;
    public String  groupexpiry;
    public String  uid;
    public String  username;
    public String  freeze;
    public String  groupid;
    public String  adminid;
    public String  error_code;
    public String  error_msg;

    public String newpm;
    public String newprompt;
    public String accessmasks;
    public String allowadmincp;
    public String onlyacceptfriendpm;
    public String timeoffset;
    public String notifysound;
    public String extgroupids;
    public String regdate;
    public String status;
    public String emailstatus;
    public String avatarstatus;
    public String email;
    public String videophotostatus;
}
