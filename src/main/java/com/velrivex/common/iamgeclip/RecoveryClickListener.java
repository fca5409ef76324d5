/*
 * Returns the clip view to its original framing when the recovery button is tapped.
 */
package com.velrivex.common.iamgeclip;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

class RecoveryClickListener implements View.OnClickListener {
    final OpusImageClipPageNew view;

    RecoveryClickListener(OpusImageClipPageNew view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.clipView.resetClip();
        // The button is switched off directly, and a tracking event is recorded.
        this.view.setRecoveryBtnState(false);
        CircleShenCeStat.trackEvent(this.view.getContext(), R.string.秀发布_编辑图片页面_点击回到原图比例);
    }
}
