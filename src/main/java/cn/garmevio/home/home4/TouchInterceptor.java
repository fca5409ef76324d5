/*
 * Touch listener that returns true for every event, so the view it is attached to consumes each
 * touch.
 */
package cn.garmevio.home.home4;

import android.view.MotionEvent;
import android.view.View;

class TouchInterceptor implements View.OnTouchListener
{
    final HomeTipController owner;

    TouchInterceptor(HomeTipController owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        //此处拦截触摸事件
        return true;
    }
}
