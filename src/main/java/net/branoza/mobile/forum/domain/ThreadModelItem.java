/*
 * Pairs a forum fid with its name, both kept as Strings.
 */
package net.branoza.mobile.forum.domain;

public class ThreadModelItem {
    public String fid;
    public String name;
}
