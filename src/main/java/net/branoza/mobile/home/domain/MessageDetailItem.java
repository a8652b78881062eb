/*
 * Holds one message of MessageDetailData. Unlike FriendMessageItem it has an author field and
 * lacks fields such as lastsummary, pmnum and isnew.
 */
package net.branoza.mobile.home.domain;

public class MessageDetailItem {

    public String plid;
    public String authorid;
    public String touid;
    public String pmid;
    public String pmtype;
    public String subject;
    public String dateline;
    public String message;
    public String msgfromid;
    public String msgfrom;
    public String msgfromid_avatar;
    public String msgtoid;
    public String msgtoid_avatar;
    public String members;
    public String author;
}
