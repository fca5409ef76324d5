/*
 * A PopupWindow for guide overlays built from a layout resource, with two set-ups: a full-screen
 * one that stores an anchor view and looks up a bubble image, and a wrap-content one that closes
 * on any touch release. Each call to dismiss() notifies the optional PopListener after the window
 * closes.
 */
package com.elnenor.beautymall.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elnenor.beautymall.R;

public class GuidePopWindows extends PopupWindow {
    private View parent;
    private ImageView im_bubbles;
    private View contentView;
    private PopListener popListener;

    public GuidePopWindows(Context mContext, View parent, int layoutResID) {
        super(mContext);
        contentView = LayoutInflater.from(mContext).inflate(layoutResID, null);
        setContentView(contentView);
        this.parent = parent;

        contentView = getContentView();
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setTouchable(true);
        this.setFocusable(true);
        // A non-null background lets outside touches and the back key close the popup on older
        // platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);

        im_bubbles = (ImageView) contentView.findViewById(R.id.im_bubble_home_page_1);
    }

    public GuidePopWindows(Context context, int layoutResID) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(layoutResID, null);
        setContentView(contentView);
        contentView = getContentView();
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setWidth(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // Returning true on ACTION_UP consumes the release, so views inside the popup never
        // receive it; other actions pass through.
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 任意触摸抬起时关闭弹窗
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    GuidePopWindows.this.dismiss();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This also runs when the touch interceptor closes the popup, since it calls this
        // override.
        if (popListener != null) {
            popListener.close();
        }
    }

    public void setPopListener(PopListener popListener) {
        this.popListener = popListener;
    }

    public interface PopListener {
        void close();
    }
}
