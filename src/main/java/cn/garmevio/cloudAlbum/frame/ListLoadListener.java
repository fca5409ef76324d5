/*
 * Shows transfer notices above the album list. An empty or null notice hides a visible notice view
 * and stops; otherwise the view is shown if it is hidden and not disabled, and the text always
 * goes to frame.showNotice.
 */
package cn.garmevio.cloudAlbum.frame;

import android.text.TextUtils;
import android.view.View;

import cn.garmevio.cloudAlbum.TransportManager;
import cn.garmevio.tianutils.ScreenUtils;

class ListLoadListener implements TransportManager.NoticeListener {

    final CloudAlbumListFrame frame;

    ListLoadListener(CloudAlbumListFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onNotice(int status, final String notice) {
        if(TextUtils.isEmpty(notice)){
            if (frame.noticeView.getVisibility() == View.VISIBLE) {
                frame.hideNotice();
            }
            return;
        }
        if (frame.noticeView.getVisibility() != View.VISIBLE && TransportManager.disabled == false) {
            frame.noticeView.setVisibility(View.VISIBLE);
            // The list gets a top padding of scaleSize(32) only at the moment the notice view
            // appears.
            frame.listView.setPadding(0, ScreenUtils.scaleSize(32), 0, 0);
        }
        frame.showNotice(status, notice);
    }
}
