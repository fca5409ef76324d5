/*
 * Builds a focusable, wrap-content popup from a layout resource that closes whenever a finger
 * lifts and then tells an optional PopupDismissListener. Every dismiss, whether it comes from the
 * touch interceptor or from outside code, goes through the override, so the listener is notified
 * each time the popup closes.
 */
package com.elnenor.beautymall.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 抬起手指即关闭的PopupWindow
 */

public class CouponPopupWindow extends PopupWindow {
    private View contentView;
    private PopupDismissListener dismissListener;

    public CouponPopupWindow(Context context, int layoutResId) {
        super(context);
        setContentView(View.inflate(context, layoutResId, null));
        contentView = getContentView();
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming ACTION_UP closes the popup on any finger lift, inside or outside the
                // content. Down and move events return false and are handled as usual.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null)
            dismissListener.onDismiss();
    }


    public interface PopupDismissListener {
        void onDismiss();
    }
}
