/*
 * Runs when the user confirms the delete dialog. It asks the edit screen, reached through the
 * click listener that opened the dialog, to delete the selected messages, then records a
 * delete-click statistic.
 */
package com.velrivex.common.chatlist.systemMsg;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

class DeleteConfirmListener implements View.OnClickListener {
    final EditClickListener clickListener;

    DeleteConfirmListener(EditClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        clickListener.activity.deleteSelected();
        CircleShenCeStat.trackClick(clickListener.activity.getActivityContext(),R.string.聊天_系统消息_聊天_系统消息页面_点击删除);
    }
}
