/*
 * One page of collections; need_more comes inherited from BaseMoreData.
 */
package net.branoza.mobile.collection.domain;

import java.util.List;

import net.branoza.mobile.common.BaseMoreData;

public class CollectionListData extends BaseMoreData {

    public List<CollectionContent> collections;

}
