/*
 * A WebView that can cap its measured height and reports scroll changes to an optional listener.
 * onMeasure measures normally and then clamps the height to maxHeight when a positive cap is set.
 * onScrollChanged forwards each new offset to the listener before it recomputes an internal flag
 * from the content height.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustomWebview extends WebView {

    /**
     * WRAP_CONTENT is a negative constant, so by default the maxHeight > 0 check in onMeasure
     * never clamps.
     */
    private int maxHeight = LayoutParams.WRAP_CONTENT;

    public CustomWebview(Context context) {
        super(context);
        init(context);
    }

    public CustomWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: with maxHeight 600, a measured height of 900 becomes 600, while a measured
        // height of 400 is kept.
        if (maxHeight > 0 && getMeasuredHeight() > maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    private OnWebViewScrollListener scrollListener;
    private float touchDownX = 0;
    private float touchDownY = 0;
    private boolean atBottom = true;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is called before the flag below is updated.
        if (scrollListener != null)
            scrollListener.onScrolled(l, t, oldl, oldt);
        // Content height is multiplied by the scale, then the bottom edge of the visible area
        // (scroll top t plus view height) is subtracted from it.
        float webHeight = getContentHeight() * getScale();
        float currentScrollHeight = t + getHeight();
        float heightDifference = webHeight - currentScrollHeight;
        if(heightDifference == 0){
            atBottom = false;
        }
        else if(heightDifference != 0 || t <= 0){
            atBottom = true;
        }
    }

    public interface OnWebViewScrollListener {


        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public OnWebViewTouchListener touchListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    public interface OnWebViewTouchListener {


    }


    public void setCustomOnScrollListener(OnWebViewScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setCustomTouchListener(OnWebViewTouchListener listener) {
        this.touchListener = listener;
    }

}
