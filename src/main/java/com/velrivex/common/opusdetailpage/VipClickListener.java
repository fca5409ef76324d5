/*
 * Opens a fixed action URL through LinkRouter on tap, but only when CircleConfig.circleType is 2;
 * for any other type the tap does nothing.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

import com.velrivex.utils.LinkRouter;

class VipClickListener implements View.OnClickListener {
    final OpusDetailView owner;

    VipClickListener(OpusDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (com.garnefen.circle.CircleConfig.circleType == 2) {
            LinkRouter.getInstance().openUrl(owner.getContext(), "jane://action_vipPage");
        }
    }
}
