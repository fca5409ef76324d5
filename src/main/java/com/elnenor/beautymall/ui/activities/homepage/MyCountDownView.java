/*
 * A CountdownView that takes a remaining time through updateTime and tells an optional listener
 * when the view is attached to or detached from a window.
 */
package com.elnenor.beautymall.ui.activities.homepage;

import android.content.Context;
import android.util.AttributeSet;

import com.elnenor.beautymall.views.countdown.CountdownView;

public class MyCountDownView extends CountdownView {


    private WindowAttachListener listener;

    public MyCountDownView(Context context) {
        super(context);
    }

    public void updateTime(long seconds) {
        // A positive value starts the countdown; zero or a negative value stops it and shows zero.
        if (seconds > 0L) {
            start(seconds);
        } else {
            stop();
            showZero();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // The listener runs before the base class handles the attach.
        if (listener != null) {
            listener.onAttached();
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (listener != null) {
            listener.onDetached();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Holds a single listener: a new call replaces the old one, and null turns the callbacks off.
     */
    public void setAttaachedToWindow(WindowAttachListener listener) {
        this.listener = listener;
    }

    public MyCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface WindowAttachListener {
        void onAttached();

        void onDetached();
    }
}
