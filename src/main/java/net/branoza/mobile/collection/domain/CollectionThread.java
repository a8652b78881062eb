/*
 * One thread in a collection; an istab of "1" sends taps to ScoreDetailActivity.
 */
package net.branoza.mobile.collection.domain;

import java.util.List;

public class CollectionThread {

    public int tid;
    public String istab;
    public String subject;
    public List<String> tags;
    public String author;
    public String dateline;
    public String typeid;

}
