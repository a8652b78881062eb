/*
 * Plain data holder for one collection: ctid identifies it when opening its detail screen, and the
 * other fields fill a list row.
 */
package net.branoza.mobile.collection.domain;

public class CollectionContent {

    public int ctid;
    public String name;
    public String desc;
    public String icon;
    public String keyword;
    public int threadnum;
    public int commentnum;
    public int follownum;
    public int ratenum;
    public String lastupdate;
    public String lastposttime;
    public int uid;
    public String username;
    public String dateline;

}
