/*
 * Receives the finished clip from ClipVideoPage.confirmClip and passes the video path and
 * first-frame image path to the navigator under "video_path" and "first_frame_path". Both paths
 * must be non-empty; if either is missing, only a toast is shown and no navigation happens.
 * Failures are ignored here.
 */
package cn.garmevio.miniVideo.page;

import android.text.TextUtils;

import com.elnenor.missionhall.utils.common.ToastUtils;

import java.util.HashMap;

class ClipResultListener implements ClipVideoPage.ClipCallback {
    final ClipVideoPage page;

    ClipResultListener(ClipVideoPage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(String path, String framePath) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(framePath)) {
            ToastUtils.showToast(page.getContext(), page.getContext().getString(2131821556));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("video_path", path);
        params.put("first_frame_path", framePath);
        page.navigator.openWithVideoPath(page.getContext(), params);
    }

    @Override
    public void onFailure() {

    }
}
