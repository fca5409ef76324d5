/*
 * Opens the profile of a reply's author by passing its user_id to ActivityLoader under the route
 * key shown; item.replyInfo and its user_info must be non-null when tapped.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.view.View;

import com.velrivex.common.loader.ActivityLoader;

import java.util.HashMap;

class UserProfileClickListener implements View.OnClickListener {
    final ReplayCircleNoteAdapter.ReplayCircleNoteItem item;

    UserProfileClickListener(ReplayCircleNoteAdapter.ReplayCircleNoteItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", item.replyInfo.user_info.user_id);
        ActivityLoader.startActivity(item.getContext(), "1280175", params);
    }
}
