/*
 * A RecyclerView that takes over a touch stream as soon as a move is more horizontal than
 * vertical, measured from the down point, so horizontal drags scroll the list instead of reaching
 * its children. Other events fall through to RecyclerView's own interception.
 */
package com.velrivex.common.meetpage.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {
    float deltaX;
    float deltaY;
    float downX;
    float downY;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    /**
     * Returns true on a move where dx > dy, for example dx=20 and dy=5. Otherwise RecyclerView
     * decides.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                deltaX = 0f;
                deltaY = 0f;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                float x = ev.getX();
                float y = ev.getY();
                deltaX = Math.abs(x - downX);
                deltaY = Math.abs(y - downY);
                if (deltaX > deltaY) return true;

                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
