/*
 * Turns the controller's playback callbacks into activity actions. A playback error shows the tip
 * dialog, a size report fades the author views in, and the first frame restores the normal mask
 * background. Completion moves on to the next template.
 */
package com.elnenor.musictemplate.templateList;

import android.view.View;

import com.elnenor.videotemplatelibs.R;

/**
 * 视频播放状态监听。负责响应 VideoViewController 的播放状态回调。
 */
class PlayStateHandler implements VideoViewController.PlayStateListener {

    final TemplateListActivity activity;

    PlayStateHandler(TemplateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        if (activity.tipDialog != null) {
            activity.tipDialog.show();
        }
    }

    @Override
    public void onPrepared() {
        // do nothing
    }

    @Override
    public void onSizeChanged() {
        View[] views = {activity.authorName, activity.authorHead};
        activity.animateViews(views, true);
    }

    @Override
    public void onFirstFrameStart() {
        activity.videoController.setBackgroundResource(R.drawable.template_list_video_bg_mask);
    }

    @Override
    public void onComplete() {
        if (activity.resources == null) {
            return;
        }
        // Advances to the next item and wraps to 0 after the last; with one item this is 0, equal
        // to currentIndex, so onItemClick returns without replaying.
        int pos = activity.currentIndex + 1;
        if (pos > activity.resources.size() - 1 || pos < 0) {
            pos = 0;
        }
        activity.onItemClick(pos, activity.resources.get(pos));
    }
}
