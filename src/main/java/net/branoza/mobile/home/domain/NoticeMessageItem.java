/*
 * Holds one notice row listed through NoticeAdapter in MessageBoxListFragment; all eight fields,
 * isnew included, are strings.
 */
package net.branoza.mobile.home.domain;

public class NoticeMessageItem {


    public String avatar;
    public String note;
    public String id;
    public String isnew;
    public String uid;
    public String type;
    public String firstid;
    public String secondid;

}
