/*
 * Multiline text field that records the user's last vertical scroll direction and exposes it
 * through getAction. The direction comes either from gesture scrolls or from posted ActionEvent
 * messages. A touch listener asks the parent not to intercept touches while the text can scroll,
 * so the inner scroll wins over an enclosing scroller, and it lets go again on finger up. Each
 * text change requests a new layout, and each layout caps the height at a dimension resource and
 * runs a logging animator when the bottom edge moves.
 */
package com.elnenor.beautymall.views.note;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.myorder.ActionEvent;
import com.elnenor.beautymall.utils.BLog;
import com.hanks.lineheightedittext.LineHeightEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeautyNoteEditText extends LineHeightEditText implements GestureDetector.OnGestureListener {
    public static final String TAG = "BeautyNoteEditText";
    /**
     * Last detected direction; it is null until the first scroll or event arrives.
     */
    private Action action;

    /**
     * Bottom edge from the previous layout pass. Zero means no layout has happened yet, so the
     * first layout never animates.
     */
    private int lastBottom;

    private boolean isScrolling;

    /**
     * Fed from onTouchEvent. Its onScroll callback is what updates action during a drag.
     */
    private GestureDetector gestureDetector = new GestureDetector(this);

    public BeautyNoteEditText(Context context) {
        super(context);
        initTouchListener();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    public Action getAction() {
        return action;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1.getY() - e2.getY() > 10) {
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
            }
        }
        if (e2.getY() - e1.getY() > 10) {
            if (Math.abs(velocityX) < Math.abs(velocityY)) {
            }
        }
        return false;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Example: adding a line moves bottom from 300 to 420. Because changed is true and
        // lastBottom is 300, an animator runs from 300 to 420 over 1000 ms; its values are only
        // logged.
        if (changed && lastBottom != 0&&lastBottom!=bottom) {
            ValueAnimator animator = ValueAnimator.ofInt(lastBottom, bottom);
            animator.setDuration(1000);
            animator.start();
            Log.i("我看你是为难我胖虎", "onAnimationUpdate:     mBottom:" + (lastBottom));

            Log.i("我看你是为难我胖虎", "onAnimationUpdate:     bottom:" + bottom);

            lastBottom = bottom;

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    Log.i("我看你是为难我胖虎", "onAnimationUpdate:     animatedValue:" + (int) animation.getAnimatedValue());
                }
            });
        }

        super.onLayout(false, left, top, right, bottom);

        // Recorded after every layout so the next pass compares against the latest bottom.
        lastBottom = bottom;

        // The maximum height is reapplied on each layout. Once the text is taller than this, the
        // view scrolls internally, which is what canScrollVertically checks in the touch listener.
        setMaxHeight((int) getResources().getDimension(R.dimen.x221));


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionEvent event) {
        // Runs on the main thread when EventBus delivers a posted ActionEvent to this view as a
        // registered subscriber. isUp true maps to UP, otherwise DOWN.
        action = event.isUp() ? Action.UP : Action.DOWN;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // e1 is the initial down event and e2 the current one. A finger moving up (smaller e2 Y)
        // gives UP, moving down gives DOWN, and equal Y leaves action unchanged. Returning false
        // lets the event continue.
        if (e1.getY() - e2.getY() > 0) {
            action = Action.UP;
        }
        if (e2.getY() - e1.getY() > 0) {
            action = Action.DOWN;
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // Forces onLayout to run again, so lastBottom and the height cap follow lines being added
        // or removed.
        requestLayout();

    }


    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first. Its result is ignored, so EditText's own handling
        // still decides the return value.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    public void setAction(Action action) {
        this.action = action;
    }

    public enum Action {
        UP, DOWN
    }

    public BeautyNoteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Long clicks are disabled only in this constructor, the one used when inflating from XML.
        setLongClickable(false);
        initTouchListener();
    }

    // 可滚动时让父布局不拦截触摸事件，抬起时恢复
    private void initTouchListener() {
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // While the text has room to scroll, the parent is told not to steal the gesture.
                // On ACTION_UP that request is cleared so the parent can intercept again.
                // Returning false lets the event reach onTouchEvent.
                if (canScrollVertically(-1) || canScrollVertically(0)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        isScrolling = false;
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }

    public BeautyNoteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchListener();
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        BLog.i("今晚打老虎", "overScrollBy: " + scrollY);

        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

}
