/*
 * Applies like results and press feedback to one reply row, keyed by msg.what. It changes canZan
 * and likeCount together, so the next tap in LikeClickListener picks the opposite request.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.DialogUtils;

// 10: like added, 11: like removed, 16: failure, 17/18: pressed/normal background, 19: network error
class LikeHandler extends Handler {
    final ReplayCircleNoteAdapter.ReplayCircleNoteItem item;

    LikeHandler(ReplayCircleNoteAdapter.ReplayCircleNoteItem item) {
        this.item = item;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        // Adding a like increments and shows the count but leaves the icon as it is.
        if (what == 10) {
            item.canZan = false;
            item.likeCount++;
            item.zanCountView.setText(item.likeCount + "");
            item.zanCountView.setVisibility(View.VISIBLE);
        } else if (what == 11) {
            item.canZan = true;
            item.likeCount--;
            // Example: removing the only like takes likeCount from 1 to 0, and the label is set to
            // a single space rather than "0".
            if (item.likeCount == 0)
                item.zanCountView.setText(" ");
            else
                item.zanCountView.setText(item.likeCount + "");
            item.zanIconView.clearColorFilter();
            item.zanIconView.setImageResource(R.drawable.comment_like_icon_normal);
            item.zanCountView.setVisibility(View.VISIBLE);
        } else if (what == 15) {
        } else if (what == 16) {
            // Failure only shows a tip and the count label; canZan and likeCount are left
            // untouched.
            item.zanCountView.setVisibility(View.VISIBLE);
            DialogUtils.showTips(item.getContext(), "失败", 0, 0);
        } else if (what == 17) {
            item.contentView.setBackgroundColor(0xffe5e5e5);
        } else if (what == 18) {
            item.contentView.setBackgroundColor(0xffffffff);
        } else if (what == 19) {
            DialogUtils.showTips(item.getContext(), "网络错误", 0, 0);
        }
    }
}
