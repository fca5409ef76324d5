/*
 * Handles a tap on a reply's like control, choosing between adding and removing the like from the
 * item's canZan state.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.view.View;

import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;
import com.garnefen.circle.UserPrefs;

class LikeClickListener implements View.OnClickListener {
    final ReplayCircleNoteAdapter.ReplayCircleNoteItem item;

    LikeClickListener(ReplayCircleNoteAdapter.ReplayCircleNoteItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.isZanPending) return;
        if (item.replyInfo == null) return;

        // Logged-out users get an ON_LOGIN message instead, and isZanPending stays false, so they
        // can tap again after logging in.
        if (!UserPrefs.isLoggedIn(item.getContext())) {
            CommunityManager.getInstance().dispatch(
                    new CommunityMessage("ON_LOGIN", item.getContext()));
            return;
        }

        // Set before either request, so a second tap while it is true returns at the first check.
        item.isZanPending = true;

        if (item.canZan) {
            item.requestZan(item.replyInfo.post_id);
        } else {
            item.requestDelete(item.replyInfo.post_id);
        }
    }
}
