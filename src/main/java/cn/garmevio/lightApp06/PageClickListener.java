/*
 * Routes taps on BeautyVideoPageV3 by comparing the view with the page's share, back and music
 * buttons, and reads and changes the page's fields directly. Share and music taps do nothing until
 * videoReady is set.
 */
package cn.garmevio.lightApp06;

import android.view.View;

import cn.garmevio.statistics.StatTracker;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

class PageClickListener extends ScaleTouchListener {
    final BeautyVideoPageV3 page;

    PageClickListener(BeautyVideoPageV3 pageHolder) {
        this.page = pageHolder;
    }

    @Override
    public void onClick(View v) {
        if (v == page.shareButton) {
            if (!page.videoReady) {
                return;
            }
            MyBeautyStat.onClickByRes(2131822935);
            // Share stats for a sticker are sent once, since statInfo is dropped afterwards.
            if (page.statInfo != null && page.statInfo.stickerId != null) {
                MyBeautyStat.onShareVideo(page.statInfo.cameraType, page.statInfo.stickerId, page.statInfo.filterId, page.statInfo.ratio, page.statInfo.beautyInfo);
                page.statInfo = null;
            }

            // The request is recorded and the page paused first. If pendingShare is then set,
            // AutoRoundProgressListener runs the share when the bar finishes; otherwise the share
            // page opens now.
            page.setShareRequested(true);

            page.onPageResume();
            if (!page.pendingShare) {
                page.showSharePage();
            }
        } else if (v == page.backButton) {
            MyBeautyStat.onClickByRes(2131822939);
            StatTracker.trackResId(page.getContext(), R.integer.拍照_动态贴纸_预览_返回);
            page.onBack();
        } else if (v == page.musicButton) {
            if (!page.videoReady) {
                return;
            }
            // While busy the music tap is ignored. The panel flag given to the video view is the
            // inverse of the panel's state before showBgmPanel opens it.
            if (!page.isBusy) {
                page.pauseVideo();
                page.videoView.setMusicPanelShown(!page.musicView.isBgmPanelShown());
                if (page.musicView != null) {
                    page.musicView.showBgmPanel();
                }
                page.refreshMusicState();
                // The click stat fires whenever the tag is not false, and the tag is then set
                // true.
                if (page.musicButton.getTag() == null || (Boolean)page.musicButton.getTag()) {
                    MyBeautyStat.onClickByRes(2131822940);
                }
                page.musicButton.setTag(true);

                StatTracker.trackResId(page.getContext(), R.integer.拍照_动态贴纸_预览页_背景音乐按钮);
            }
        }
    }
}
