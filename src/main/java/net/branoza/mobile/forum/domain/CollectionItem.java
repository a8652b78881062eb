/*
 * Pairs a collection's ctid with its name, both kept as Strings.
 */
package net.branoza.mobile.forum.domain;

public class CollectionItem {
    public String ctid;
    public String name;
}
