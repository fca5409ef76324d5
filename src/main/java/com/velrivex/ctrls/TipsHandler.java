/*
 * Applies TipsView changes from messages, so callers can post show, hide, text and style updates.
 * Because Handler() binds to the looper of the creating thread, the changes run on that thread.
 */
package com.velrivex.ctrls;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.garmevio.communitylib.R;

class TipsHandler extends Handler
{
    final TipsView tipsView;
    TipsHandler(TipsView tipsView)
    {
        this.tipsView = tipsView;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // 1: show, 2: hide, 3: set text, 4: success style, 5: failure style
        switch(msg.what)
        {
            case 1:
                tipsView.container.setVisibility(View.VISIBLE);
                break;
            case 2:
                tipsView.container.setVisibility(View.GONE);
                break;
            case 3:
                // For this case msg.obj must hold a CharSequence, or the cast fails.
                tipsView.textView.setText((CharSequence)msg.obj);
                break;
            case 4:
                // Styles 4 and 5 set only the icon and text colour. Text and visibility need their
                // own messages.
                tipsView.icon.setImageResource(R.drawable.tips_success_icon);
                tipsView.textView.setTextColor(0xFFC0AC40);
                break;
            case 5:
                tipsView.icon.setImageResource(R.drawable.tis_defeat_icon);
                tipsView.textView.setTextColor(0xFFE3675A);
                break;
        }
    }
}
