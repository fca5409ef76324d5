package com.velrivex.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that tells its callback how far each scroll moved it (dx, dy; dy above 0 when the page
 * moves up under the finger).
 */
public class ObservableWebView extends WebView {
    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }

    /** The same callback under the name the thread detail view gives it. */
    public interface ScrollListener extends OnScrollChangedCallback {
    }

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l - oldl, t - oldt);
        }
    }
}
