/*
 * Responds to the release of a press-scale tap on the publisher avatar: if the login check passes,
 * it hands the article's template field to the detail click listener.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.PressScaleClickListener;

class AvatarClickListener3 extends PressScaleClickListener {
    final OpusDetailView owner;

    AvatarClickListener3(OpusDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onRelease(View v) {
        if (!com.garnefen.circle.CircleLoginFacade.checkLoginById(owner.getContext(), R.integer.遇见页_用户秀_点击发布人的头像)) {
            return;
        }
        OpusDetailView o = owner;
        // Nothing happens unless both the listener and the article info are set.
        if (o.detailClickListener != null && o.articleInfo != null) {
            o.detailClickListener.showMessage(o.articleInfo.template);
        }
    }
}
