/*
 * Adds a list of CollectionItem entries to what BaseMoreData carries.
 */
package net.branoza.mobile.forum.domain;

import java.util.List;

import net.branoza.mobile.common.BaseMoreData;

public class CollectionsData extends BaseMoreData {
    public List<CollectionItem> collection;
}
