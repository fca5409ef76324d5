/*
 * Shows the record-permission tip dialog unless the recording was flagged too short or a reset was
 * requested. ChatSendCallback posts this Runnable, and it reaches the activity through that
 * callback's chatActivity field.
 */
package com.velrivex.common.news.chat;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.DialogUtils;

/**
 * 录音权限提示的 Runnable
 * 由 ChatSendCallback#onFinish 通过 Handler.post 在主线程执行，
 * 录音未被标记为过短或需重置时，显示录音权限提示
 */
class PermissionTipRunnable implements Runnable {
    final ChatSendCallback dialogHost;

    PermissionTipRunnable(ChatSendCallback dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public void run() {
        if (!this.dialogHost.chatActivity.recordTooShort && !this.dialogHost.chatActivity.needRecordReset) {
            // The flag is set before the dialog opens. ChatRecordListener clears it again when the
            // next recording starts.
            this.dialogHost.chatActivity.tooShortTipShown = true;
            DialogUtils.showTips(this.dialogHost.chatActivity.getActivityContext(), this.dialogHost.chatActivity.getString(R.string.record_permission_tips), 1, 0);
        }
    }
}
