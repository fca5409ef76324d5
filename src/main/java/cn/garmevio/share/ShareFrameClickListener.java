/*
 * Click handler for ShareFrame's edit and finish buttons, built on ScaleTouchListener with empty
 * press and release hooks. Both paths log a statistic chosen by simpleMode, then call the share
 * page's site.
 */
package cn.garmevio.share;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

class ShareFrameClickListener extends ScaleTouchListener {

    final ShareFrame shareFrame;

    ShareFrameClickListener(ShareFrame shareFrame) {

        this.shareFrame = shareFrame;
    }

    @Override
    public void onClick(View v) {

        // While the frame is busy, every click is dropped.
        if (this.shareFrame.busy) {
            return;
        }

        if (v == this.shareFrame.editBtn) {

            // Taps on edit within 300 ms of lastActionTime are ignored. With lastActionTime at
            // 1000, a tap at 1250 returns early and a tap at 1301 proceeds.
            if (System.currentTimeMillis() - this.shareFrame.lastActionTime <= 300L) {
                return;
            }
            if (this.shareFrame.simpleMode) {
                StatTracker.trackResId(this.shareFrame.getContext(), R.integer.拍照_预览_保存_返回首页);
            } else {

                MyBeautyStat.onClickByRes(2131823284);
                StatTracker.trackResId(this.shareFrame.getContext(), R.integer.修图_保存_返回首页);
            }

            this.shareFrame.sharePage.site.onEdit();
        } else if (v == this.shareFrame.finishBtn) {

            if (this.shareFrame.simpleMode) {
                StatTracker.trackResId(this.shareFrame.getContext(), R.integer.拍照_预览_保存_返回上一级);
            } else {

                MyBeautyStat.onClickByRes(2131823286);
                StatTracker.trackResId(this.shareFrame.getContext(), R.integer.修图_保存_返回);
            }

            // The site is told onFinish before the frame closes itself.
            this.shareFrame.sharePage.site.onFinish();
            this.shareFrame.close();
        }
    }

    @Override
    public void onPressed(View v) {
    }

    public void onReleased(View v) {
    }
}
