/*
 * Serializable list item for a tab; TabListAdapter shows its subject as a row title and hands the
 * whole item to click listeners.
 */
package net.branoza.mobile.tab.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 谱实体类
 */

public class TabIndexItemData implements Serializable{
    public String tid;
    public String subject;
    public String image;
    public List<String> tags;
    public String author;
    public String dateline;
    public String typeid;
    public String forumname;
    public String views;
}
