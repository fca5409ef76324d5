/*
 * RecyclerView whose own touch handling can be switched off: after setStop(true), onTouchEvent
 * returns false without calling the RecyclerView implementation, so touches no longer scroll it
 * there. setStop(false) restores normal handling.
 */
package com.elnenor.beautymall.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ProjectRecyclerView extends RecyclerView{
    /**
     * Starts false, so the list handles touches normally until setStop(true) is called.
     */
    private boolean stopped = false;

    public ProjectRecyclerView(Context context) {
        super(context);
    }

    public ProjectRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProjectRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false also reports that the event was not consumed, so it goes back up to the
        // parent.
        if (stopped)//如果RecycleView不能被Touch滑动
            return false;//不处理触摸事件
        else
            return super.onTouchEvent(event);//正常执行父类的onTouchEvent方法
    }

    public void setStop(boolean stop) {
        stopped = stop;
    }
}
