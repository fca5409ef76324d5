/*
 * Toggles the emoji panel under the comment input after the login check passes, using the
 * activity's smileyShowing as the current state. Closing hides the panel and, 150 ms later, resets
 * the reply target. Opening hides the soft keyboard, marks the panel as shown and, 200 ms later,
 * selects the emoji button.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

class EmojiToggleClickListener implements View.OnClickListener {
    final OpusDetailActivity activity;

    EmojiToggleClickListener(OpusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!com.garnefen.circle.CircleLoginFacade.checkLoginById(
                activity.getActivityContext(), R.integer.秀详情_点击发送评论)) {
            return;
        }
        CircleShenCeStat.trackEvent(activity.getActivityContext(), R.string.秀_秀详情页面_点击添加emoji);
        if (activity.smileyShowing) {
            activity.smileyShowing = false;
            activity.bottomInput.hideSmileyPanel();
            activity.mHandler.postDelayed(new ResetReplyRunnable(this), 150);
        } else {
            activity.bottomInput.setKeyBoardVisibility(false);
            activity.hideKeyboard();
            activity.smileyShowing = true;
            activity.mHandler.postDelayed(new ShowEmojiRunnable(this), 200);
        }
    }
}
