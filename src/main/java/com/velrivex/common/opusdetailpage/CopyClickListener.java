/*
 * Copy item of a comment's bottom menu: it closes the menu, acts on the activity's
 * selectedComment, and then sends message 10 to the activity's handler whichever branch ran.
 */
package com.velrivex.common.opusdetailpage;

import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class CopyClickListener implements View.OnClickListener {

    final OpusDetailActivity    activity;
    final BottomDialog          menu;

    CopyClickListener(OpusDetailActivity activity, BottomDialog menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
        ClipboardManager clip = (ClipboardManager) activity.getActivityContext().getSystemService(activity.getActivityContext().CLIPBOARD_SERVICE);
        // comments of type "2" are posted again instead of being put on the clipboard
        if ("2".equals(activity.selectedComment.type)) {
            activity.presenter.addComment(activity.artId, activity.selectedComment.content, "2", null, null);
        } else if (!TextUtils.isEmpty(activity.selectedComment.content)) {
            // Reached only for non-empty content of a type other than "2"; null or empty content
            // is neither copied nor reposted.
            clip.setText(activity.selectedComment.content);
        }
        activity.mHandler.sendEmptyMessage(10);
    }
}
