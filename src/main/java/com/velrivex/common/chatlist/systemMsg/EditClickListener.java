/*
 * Routes clicks from the edit screen's header and delete controls to activity actions, matching
 * the clicked view by identity against the activity's fields. Edit enters edit mode and hides the
 * circle bar, whose animation end then brings in the edit bars; complete reverses this. Delete
 * asks for confirmation only when something is selected, and back closes the screen. Most branches
 * also record a click statistic.
 */
package com.velrivex.common.chatlist.systemMsg;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;

class EditClickListener implements View.OnClickListener {
    final EditSystemMsgActivity activity;

    EditClickListener(EditSystemMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.selectAllView) {
            activity.toggleSelectAll();
        } else if (v == activity.completeView) {
            activity.clearVisiCheck();
            activity.hideDeleteBar();
            // Forcing selectAllPending to false makes the next toggleSelectAll take its deselect
            // branch, so every item ends unselected and the label reads select-all again whatever
            // the earlier state; with an empty list toggleSelectAll changes nothing.
            activity.selectAllPending = false;
            activity.toggleSelectAll();
            CircleShenCeStat.trackClick(activity.getActivityContext(),R.string.聊天_系统消息_聊天_系统消息页面_点击完成);
        } else if (v == activity.deleteButton) {
            // hasSelection is kept up to date by toggleSelectAll and ItemActionHandler; with
            // nothing selected, no dialog is shown.
            if (!activity.hasSelection) return;
            DialogUtils.showManageMemberDialog(activity.getActivityContext(), "", "确定删除选中项？", new DeleteConfirmListener(this));
        } else if(v == activity.backView){
            CircleShenCeStat.trackClick(activity.getActivityContext(),R.string.聊天_系统消息_聊天_系统消息页面_点击返回);
            activity.finish();
        } else if(v == activity.editView){
            CircleShenCeStat.trackClick(activity.getActivityContext(),R.string.聊天_系统消息_聊天_系统消息页面_点击编辑);
            // barShown true tells EditAnimationListener to bring in the system and delete bars
            // once hideBarAnim ends.
            activity.barShown = true;
            activity.editMode = true;
            activity.showChecks();
            activity.circleBarLayout.startAnimation(activity.hideBarAnim);
            activity.circleBarLayout.setVisibility(View.INVISIBLE);
        }
    }
}
