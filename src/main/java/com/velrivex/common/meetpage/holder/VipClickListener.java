/*
 * When the VIP badge is tapped, opens the VIP page link through LinkRouter, but only when
 * CircleConfig.circleType is 2; otherwise the tap does nothing.
 */
package com.velrivex.common.meetpage.holder;

import android.view.View;

import com.velrivex.utils.LinkRouter;
import com.garnefen.circle.CircleConfig;

class VipClickListener implements View.OnClickListener {
    final BaseOpusHolder holder;

    VipClickListener(BaseOpusHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (CircleConfig.circleType == 2) {
            LinkRouter.getInstance().openUrl(holder.context, "jane://action_vipPage");
        }
    }
}
