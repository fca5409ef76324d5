/*
 * Closes the hello dialog if one is open, shows the send-success tip in that context, and then
 * calls release on the object reached through owner.owner.owner.
 */
package com.velrivex.ctrls;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.DialogUtils;

/**
 * 打招呼发送成功后的处理：关闭对话框、提示并释放
 */
class SayHelloSuccessTask implements Runnable
{
    final SendResultTask owner;

    SayHelloSuccessTask(SendResultTask sendResultTask)
    {
        this.owner = sendResultTask;
    }

    @Override
    public void run()
    {
        if(owner.owner.owner.helloDialog != null)
        {
            owner.owner.owner.helloDialog.dismiss();
        }
        DialogUtils.showTips(owner.owner.owner.context, owner.owner.owner.context.getString(R.string.say_hello_send_success),
                0, 1);
        owner.owner.owner.release();
    }
}
