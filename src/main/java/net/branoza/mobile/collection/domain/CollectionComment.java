/*
 * Plain data holder for one comment shown in a collection's comments list.
 */
package net.branoza.mobile.collection.domain;

public class CollectionComment {

    public String avatar;
    public int rate;
    public String username;
    public int uid;
    public String message;
    public String dateline;

}
