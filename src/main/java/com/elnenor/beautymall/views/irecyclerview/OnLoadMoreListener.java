/*
 * Single callback for a request to load more list items.
 */
package com.elnenor.beautymall.views.irecyclerview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
