/*
 * Base for touch gesture handlers. Each event's action is masked to its low byte, then sent to
 * onTouchDown until a subclass sets isTracking, and to onTouchMove after that. Subclasses own the
 * firstEvent and lastEvent copies, which reset recycles before tracking starts again.
 */
package com.elnenor.videotemplatelibs.template.edit.support;

import android.content.Context;
import android.view.MotionEvent;

public abstract class BaseTouchHandler {
    protected boolean isTracking;
    protected final Context context;
    protected MotionEvent firstEvent;
    protected MotionEvent lastEvent;
    protected float firstPressure;
    protected float lastPressure;
    protected long timeDelta;

    public BaseTouchHandler(Context context) {
        this.context = context;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & 0xff;
        if (!isTracking) onTouchDown(action, event);
        else onTouchMove(action, event);
        return true;
    }

    /**
     * Requires firstEvent to be set by the subclass, since its time and pressure are read;
     * timeDelta is the time from that first event to this one.
     */
    protected void updateLastEvent(MotionEvent event) {
        MotionEvent previousEvent = firstEvent;
        if (lastEvent != null) {
            // Recycling the old copy first returns it to the pool.
            lastEvent.recycle();
            lastEvent = null;
        }
        lastEvent = MotionEvent.obtain(event);
        timeDelta = event.getEventTime() - previousEvent.getEventTime();
        firstPressure = event.getPressure(event.getActionIndex());
        lastPressure = previousEvent.getPressure(previousEvent.getActionIndex());
    }

    protected void reset() {
        if (firstEvent != null) {
            firstEvent.recycle();
            firstEvent = null;
        }
        if (lastEvent != null) {
            lastEvent.recycle();
            lastEvent = null;
        }
        isTracking = false;
    }

    protected abstract void onTouchDown(int action, MotionEvent event);

    protected abstract void onTouchMove(int action, MotionEvent event);
}
