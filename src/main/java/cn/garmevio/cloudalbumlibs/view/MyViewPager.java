/*
 * When scroll is false, the pager neither takes touches from its children nor handles its own, so
 * a swipe cannot change the page. Children still get their touches, and setCurrentItem still
 * works.
 */
package cn.garmevio.cloudalbumlibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose swiping can be turned off (the album list's select mode).
 */
public class MyViewPager extends ViewPager {
    private boolean scroll = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of the short-circuit, the superclass does not see the event at all while
        // scrolling is off.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here lets an unhandled touch pass on to the parent.
        return scroll && super.onTouchEvent(ev);
    }
}
