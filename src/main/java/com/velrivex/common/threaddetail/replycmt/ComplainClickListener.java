/*
 * Handles the complain item of a reply's bottom menu. It closes the menu, builds a
 * thread_comm_complain request for the pressed reply's post_id and asks ActivityLoader to start
 * the target keyed "1280188", passing that request and the title text.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.view.View;

import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.ctrls.BottomDialog;

import java.util.HashMap;

class ComplainClickListener implements View.OnClickListener {
    final ReplayCircleNote note;
    final BottomDialog popup;

    ComplainClickListener(ReplayCircleNote note, BottomDialog popup) {
        this.note = note;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
        HashMap<String, Object> params = new HashMap<>();
        // pressedReply must already be set by ReplyClickHandler before the menu shows, or reading
        // post_id throws.
        params.put("request", RequestBuilder.buildRequest(this.note.getContext(), "thread_comm_complain", this.note.pressedReply.post_id, null));
        params.put("TITLE_KEY", "举报");
        ActivityLoader.startActivity(this.note.getContext(), "1280188", params);
    }
}
