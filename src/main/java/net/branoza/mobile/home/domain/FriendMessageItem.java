/*
 * Holds one row of the friend message list. Every field is a public String, including pmnum, isnew
 * and dateline, so a caller that needs a number or a flag from one must parse it.
 */
package net.branoza.mobile.home.domain;

public class FriendMessageItem {

    public String plid;
    public String authorid;
    public String touid;
    public String tousername;
    public String pmid;
    public String pmtype;
    public String subject;
    public String dateline;
    public String lastupdate;
    public String isnew;
    public String message;
    public String lastauthorid;
    public String lastauthor;
    public String msgfromid;
    public String msgfrom;
    public String msgfromid_avatar;
    public String msgtoid;
    public String msgtoid_avatar;
    public String members;
    public String lastsummary;
    public String lastdateline;
    public String pmnum;
}
