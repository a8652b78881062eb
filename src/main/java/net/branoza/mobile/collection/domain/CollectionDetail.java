/*
 * Holds one page of a collection's threads; a need_more of exactly "1" keeps paging on.
 */
package net.branoza.mobile.collection.domain;

import java.util.List;

public class CollectionDetail {

    public CollectionContent collection;
    public List<CollectionThread> threadlist;
    public String total;
    public String tpp;
    public String need_more;
    public String page;

}
