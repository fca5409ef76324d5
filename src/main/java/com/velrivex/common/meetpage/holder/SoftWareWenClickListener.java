/*
 * On a tap, dispatches an OPEN_SOFT_WEN message with the context and the holder's info to
 * CommunityManager, then tells the holder's optional listener which item was chosen.
 */
package com.velrivex.common.meetpage.holder;

import android.view.View;

import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;

class SoftWareWenClickListener implements View.OnClickListener {
    final OpusSoftWareHolder holder;

    SoftWareWenClickListener(OpusSoftWareHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // With no info bound, the tap does nothing at all, not even the listener call.
        if (null != holder.info) {
            CommunityManager.getInstance().dispatch(new CommunityMessage("OPEN_SOFT_WEN", new Object[]{holder.context, holder.info}));
            if (holder.listener != null) {
                holder.listener.onSoftwareDetailChosen(holder.info);
            }
        }
    }
}
