/*
 * Callback for a long press on a list item, given the item and its position; it returns a boolean
 * to the code that invokes it.
 */
package net.branoza.mobile.common;

public interface OnRvItemLongClickListener<T> {
    boolean onItemLongClick(T t, int position);
}
