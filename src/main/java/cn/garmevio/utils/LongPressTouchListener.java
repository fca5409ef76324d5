/*
 * Adds long-press detection to the scale-on-touch behavior. Each down posts LongPressRunnable
 * after a delay, and an up, a cancel or a restore removes it. Once a long press has fired, later
 * events of that gesture are not consumed and the release skips the click path.
 */
package cn.garmevio.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public abstract class LongPressTouchListener extends ScaleTouchListener{
    protected boolean longPressed=false;
    protected int longPressDelay=500;//ms
    protected boolean longPressEnabled=true;
    protected Runnable longPressRunnable;
    /**
     * Created with new Handler(), so it posts to the looper of the thread that constructs this
     * listener; that thread must have a looper, normally the main thread.
     */
    protected Handler handler;

    public LongPressTouchListener(){
        longPressRunnable=new LongPressRunnable(this);
        handler=new Handler();
    }
    protected abstract boolean onLongPress(View v);

    @Override
    protected void onTouchCancel(MotionEvent event) {
        handler.removeCallbacks(longPressRunnable);
        super.onTouchCancel(event);
    }

    @Override
    protected void onTouchDown(MotionEvent event) {
        // Drops any pending callback so each gesture starts its own timer.
        handler.removeCallbacks(longPressRunnable);
        longPressed=false;
        super.onTouchDown(event);
        // Waits at least as long as the press animation: the defaults give max(500, 300) = 500 ms,
        // while animDuration 800 gives 800 ms.
        int delay=longPressDelay>animDuration?longPressDelay:animDuration;
        handler.postDelayed(longPressRunnable,delay);
    }

    @Override
    protected void onTouchUp(MotionEvent event) {
        handler.removeCallbacks(longPressRunnable);
        // After a long press, super would animate back and click, so it is skipped.
        if(!longPressed){
            super.onTouchUp(event);
        }
    }

    @Override
    protected void animateRestore(View v) {
        handler.removeCallbacks(longPressRunnable);
        super.animateRestore(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // After a long press, everything except ACTION_DOWN returns false, so only the next down
        // clears longPressed.
        if(event.getAction()!=MotionEvent.ACTION_DOWN&&longPressed){
            return false;
        }
        return super.onTouch(v, event);
    }



    /**
     * Ends the press of the current gesture: no long press follows and the view scales back.
     */
    public void cancelLongPress() {
        handler.removeCallbacks(longPressRunnable);
        restoreScale();
    }

    public boolean isLongPressEnabled() {
        return longPressEnabled;
    }
}
