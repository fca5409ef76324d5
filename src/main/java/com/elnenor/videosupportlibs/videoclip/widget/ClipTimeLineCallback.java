/*
 * Bridges a VideoSelectView's TimeLineCallback events to its VideoClipView. Progress fractions
 * become stored times: handleLeftTime when the left side changes, handleRightTime on
 * formatSelectionText. The limit tip is hidden whenever the selection changes or is committed, and
 * is shown when the user hits the maximum span while showLimitTip is on. Every event is forwarded
 * to progressListener when one is set, and the two string methods return formatClipTime of the
 * selected fraction for the select view to use as its label.
 */
package com.elnenor.videosupportlibs.videoclip.widget;

import android.view.View;

import com.elnenor.videosupportlibs.R;

 class ClipTimeLineCallback implements VideoSelectView.TimeLineCallback {

    final VideoClipView clipView;

     ClipTimeLineCallback(VideoClipView videoClipView) {
        this.clipView = videoClipView;
    }

    @Override
    public String onSelectionChanged(float left, float right, boolean fromLeft, boolean fromUser) {
        clipView.updateTimeText(left);
        // Rounds to nearest by adding 0.5 before truncating: totalTime 9999 and left 0.25 give
        // 2499.75 + 0.5 = 2500.25, stored as 2500.
        clipView.handleLeftTime = (long) (clipView.totalTime * left + 0.5f);

        //如果允许显示提示信息，并且提示信息正在显示，那么就让提示信息消失
        if (clipView.config.showLimitTip) {
            if (clipView.tipTextView != null && clipView.tipTextView.getVisibility() == View.VISIBLE) {
                clipView.tipTextView.setVisibility(View.INVISIBLE);
            }
        }
        if (clipView.progressListener != null) {
            clipView.progressListener.onLeftProgressChanged(left, right, fromLeft, fromUser);
        }
        //生成裁剪之后的时间字符串
        String clipTimeStr = clipView.formatClipTime(right - left, clipView.totalTime);
        return clipTimeStr;
    }

    @Override
    public void onProgressCommitted(float left, float right, boolean fromUser) {
        if (clipView.progressListener != null) {
            clipView.progressListener.onProgressCommitted(left, right, fromUser);
        }
        //同步提示信息的隐藏
        if (clipView.config.showLimitTip) {
            if (clipView.tipTextView != null && clipView.tipTextView.getVisibility() == View.VISIBLE) {
                clipView.tipTextView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onRightLimitReached(boolean atMax, boolean fromUser) {
        if (atMax && fromUser) {
            //假若提示视图的展示总开关是可用的，那么我们就显示提示视图
            if (clipView.config.showLimitTip) {
                clipView.tipTextView.setVisibility(View.VISIBLE);
                clipView.tipTextView.setText(clipView.context.getString(R.string.meetTimeMaxLimit));
            }
        }
        if (clipView.progressListener != null) {
            clipView.progressListener.onRightLimitReached(atMax, fromUser);
        }
    }

    @Override
    public String formatSelectionText(float left, float right, boolean fromUser) {
        // Right-side counterpart of handleLeftTime: totalTime 9999 and right 0.75 give 7499.25 +
        // 0.5 = 7499.75, stored as 7499.
        clipView.handleRightTime = (long) (clipView.totalTime * right + 0.5f);
        if (clipView.progressListener != null) {
            clipView.progressListener.onRightProgressChanged(left, right, fromUser);
        }
        if (clipView.config.showLimitTip) {
            if (clipView.tipTextView != null && clipView.tipTextView.getVisibility() == View.VISIBLE) {
                clipView.tipTextView.setVisibility(View.INVISIBLE);
            }
        }
        //生成裁剪之后的时间字符串
        String clipTimeStr = clipView.formatClipTime(right - left, clipView.totalTime);
        return clipTimeStr;
    }

    @Override
    public void onLeftLimitReached(boolean atMax, boolean fromUser) {
        // Handled like onRightLimitReached: only a user-driven hit of the maximum span (atMax
        // true) shows the tip, while minimum-span hits only reach the listener.
        if (atMax && fromUser) {
            if (clipView.config.showLimitTip) {
                clipView.tipTextView.setVisibility(View.VISIBLE);
                clipView.tipTextView.setText(clipView.context.getString(R.string.meetTimeMaxLimit));
            }
        }
        if (clipView.progressListener != null) {
            clipView.progressListener.onLeftLimitReached(atMax, fromUser);
        }
    }
}
