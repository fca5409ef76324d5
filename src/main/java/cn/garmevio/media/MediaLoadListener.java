/*
 * Receives each paged media list for the selected album and hands it to the grid adapter. On the
 * page's first load it also restores the scroll position saved in MediaPage's static fields.
 */
package cn.garmevio.media;

import androidx.annotation.NonNull;
import androidx.paging.PagedList;

import cn.garmevio.paging.MediaRepository;
import cn.garmevio.paging.model.Media;

/**
 * 媒体列表数据加载完成回调
 */
class MediaLoadListener implements MediaRepository.MediaCallback {

    final MediaPage page;

    MediaLoadListener(MediaPage page) {
        this.page = page;
    }

    @Override
    public void onMediaLoaded(@NonNull PagedList<Media> pagedList) {
        if (page.gridAdapter != null) {
            page.gridAdapter.submitList(pagedList);
        }
        // firstLoad is cleared only when there is a position to restore; when both saved values
        // are 0 the grid simply starts at the top.
        if (page.firstLoad && (MediaPage.savedPosition != 0 || MediaPage.savedOffset != 0)) {
            // 恢复到上次离开前的位置
            page.firstLoad = false;
            page.gridLayoutManager.scrollToPositionWithOffset(MediaPage.savedPosition, MediaPage.savedOffset);
        }
    }

}
