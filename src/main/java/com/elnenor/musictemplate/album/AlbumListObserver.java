/*
 * Receives loaded media pages and hands them to the activity's grid adapter, then shows the
 * recycler view when the list has items and the empty view when it has none.
 */
package com.elnenor.musictemplate.album;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.paging.PagedList;

import cn.garmevio.paging.MediaRepository;
import cn.garmevio.paging.model.Media;

class AlbumListObserver implements MediaRepository.MediaCallback {

    final AlbumActivity activity;

    AlbumListObserver(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaLoaded(@NonNull PagedList<Media> medias) {
        // The visibility switch below still runs when the grid adapter is null.
        if (activity.gridAdapter != null) {
            activity.gridAdapter.submitList(medias);
        }
        // 处理空列表状态视图
        if (medias.size() == 0) {
            activity.recyclerView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
