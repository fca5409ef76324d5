/*
 * Touch handler for a LoginFrame control: the press callbacks do nothing, and a click cancels the
 * frame's loading listener.
 */
package cn.garmevio.share;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class LoginFrameClickHandler extends ScaleTouchListener
{
    final LoginFrame frame;

    LoginFrameClickHandler(LoginFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onPressed(View view) {
    }
    @Override
    public void onPressStateChanged(View view) {
    }
    @Override
    public void onClick(View view) {
        // Clicks are ignored while the frame is loading, and a null listener is skipped.
        if(frame.loading) {
            return;
        }
        if(frame.loadingListener != null) {
            frame.loadingListener.cancel();
        }
    }
}
