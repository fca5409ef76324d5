/*
 * Callback with one no-argument method, invoked to request more data.
 */
package com.elnenor.missionhall.callback.recyclerview_loadmore;

public interface LoadMoreListener
{
    //加载更多数据
    public void onLoadMore();
}
