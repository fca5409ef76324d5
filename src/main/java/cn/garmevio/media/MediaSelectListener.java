/*
 * Turns a tapped grid item into a navigation request: it saves the scroll spot and passes the
 * item's path and a media type to the site.
 */
package cn.garmevio.media;

import android.view.View;

import androidx.annotation.NonNull;

import cn.garmevio.paging.model.Media;

import java.util.HashMap;

/**
 * 相册媒体文件点击监听器
 */
class MediaSelectListener implements MediaAdapter.MediaSelectCallback {

    final MediaPage page;

    MediaSelectListener(MediaPage page) {
        this.page = page;
    }

    @Override
    public void onMediaSelected(@NonNull View view, int position, @NonNull Media item) {
        // selecting stays true for the whole site call, so a selection re-entered from inside
        // onMediaSelected is ignored.
        if (page.ready && !page.selecting) {
            page.selecting = true;
            // 保存滚动位置
            page.saveScrollPosition();
            HashMap<String, Object> params = new HashMap<>();
            params.put("path", item.path);
            // 媒体类型：视频为 2，图片为 1
            params.put("mediaType", item.isVideo() ? 2 : 1);
            page.pageSite.onMediaSelected(page.getContext(), params);
            page.selecting = false;
        }
    }

}
