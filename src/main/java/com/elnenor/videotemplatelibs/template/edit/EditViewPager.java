/*
 * ViewPager that sizes itself from an optional width cap and width-to-height ratio. A short tap on
 * a visible side page selects that page. The pager can also be locked so it intercepts whole touch
 * streams from its pages. Once the lock starts interception, it lasts until the gesture ends with
 * up or cancel, and dispatchTouchEvent then resets it.
 */
package com.elnenor.videotemplatelibs.template.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 自定义View
 */

public class EditViewPager extends ViewPager {

    /**
     * Width divided by height. Zero or below turns the ratio off.
     */
    private float ratio = -1.0f;
    /**
     * Width cap in pixels. Zero or below means no cap.
     */
    private int maxWidth = -1;
    private float touchDownX;
    private float touchDownY;

    public EditViewPager( @NonNull Context context) {
        this(context,null);
    }

    /**
     * Package-visible lock. While it is set, every intercept call claims the current gesture for
     * the pager.
     */
    boolean interceptLocked = false;
    private boolean intercepting = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction()==MotionEvent.ACTION_UP||
                ev.getAction()==MotionEvent.ACTION_CANCEL){
            // Cleared at gesture end so the next gesture starts without forced interception, even
            // if the lock has since been lifted.
            intercepting = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public EditViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new PageScrollStateListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(interceptLocked){
            intercepting = true;
        }
        if(intercepting){
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int realHeight = MeasureSpec.getSize(heightMeasureSpec);
        int realWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Example: width 1000, height 600, ratio 1.5 gives maybeWidth 900, which fits, so the
        // width shrinks to 900. With height 800, maybeWidth is 1200, which exceeds 1000, so the
        // height drops to 1000/1.5 = 666.
        if(maxWidth > 0 && realWidth > maxWidth){
            realWidth = maxWidth;
        }
        if(ratio > 0){
            int maybeWidth = (int) (realHeight*ratio);
            if(maybeWidth > realWidth){
                realHeight = (int) (realWidth/ratio);
            }else{
                realWidth = maybeWidth;
            }
        }

        // Both sizes are forced to EXACTLY, so the pager and its pages measure at the fitted size
        // whatever mode the parent used.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(realWidth,MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(realHeight,MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = ev.getX();
            touchDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float xOffset = ev.getX() - touchDownX;
            float yOffset = ev.getY() - touchDownY;
            float dis = (float) Math.sqrt(xOffset * xOffset + yOffset * yOffset);
            // Under 8 pixels of travel between down and up counts as a tap. The hit child's tag,
            // when it is an Integer, is taken as its page index.
            if (dis < 8) {
                View view = findChildAt(ev);
                if (view != null) {
                    Object tag = view.getTag();
                    if(tag instanceof Integer){
                        if(getCurrentItem()!=(Integer)tag){
                            setCurrentItem((Integer) tag);
                        }
                    }
                }
            }
        }
        // The event still reaches the ViewPager so its own drag and fling handling keeps working.
        return super.onTouchEvent(ev);
    }

    /**
     * Compares raw screen coordinates against each child's on-screen box, because getX is relative
     * to the pager. Edge pixels do not count, and the earliest child in child order wins.
     */
    private View findChildAt(MotionEvent ev) {
        int c = getChildCount();
        int[] point = new int[2];
        for (int i = 0; i < c; i++) {
            View child = getChildAt(i);
            child.getLocationOnScreen(point);
            int l = point[0];
            int t = point[1];
            int r = point[0] + child.getWidth();
            int b = t + child.getHeight();
            float rawX = ev.getRawX(), rawY = ev.getRawY();
            if (rawX > l && rawX < r && rawY > t && rawY < b) {
                return child;
            }
        }
        return null;
    }

    public void setMaxWidth(int maxWidth){
        this.maxWidth = maxWidth;
    }

    public void setRatio(float ratio){
        this.ratio = ratio;
    }

}
