/*
 * Puts touches on the reply input box behind a login check.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.garnefen.circle.CircleLoginFacade;

class InputTouchListener
    implements View.OnTouchListener
{
    InputTouchListener(ReplyListPage page1)
    {
        page = page1;
    }
    public boolean onTouch(View v, MotionEvent event)
    {
        // Only ACTION_DOWN is checked: returning true consumes the touch while checkLoginById
        // fails, and every other action passes through.
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN)
            return !CircleLoginFacade.checkLoginById(page.getContext(), R.integer.秀详情_点击评论输入框);
        else
            return false;
    }
    final ReplyListPage page;
}
