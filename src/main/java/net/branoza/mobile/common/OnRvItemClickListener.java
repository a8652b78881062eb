/*
 * Callback for a tap on a list item, given the item and its position.
 */
package net.branoza.mobile.common;

/**
 * RecyclerView Item点击监听
 */
public interface OnRvItemClickListener <T> {
    void onItemClick(T t, int position);
}
