/*
 * Declares one callback, onLoadMore, which takes no arguments, so the implementer decides what to
 * fetch.
 */
package net.branoza.mobile.common;

/**
 * RecyclerView触底监听
 * 用于上拉加载更多
 */
public interface OnRvLoadMoreListener {

    void onLoadMore();
}
