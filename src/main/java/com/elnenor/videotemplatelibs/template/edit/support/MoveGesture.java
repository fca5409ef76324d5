/*
 * Tracks a two-finger touch and reports it to a GestureListener. A second pointer going down
 * resets state, stores a copy of the event as the reference and asks the listener whether to
 * begin. Moves refresh the pointer vectors and may replace the reference when the listener accepts
 * the step, and a lifted pointer or a cancel ends the gesture and resets. While the gestureActive
 * flag from checkMove is true, onGestureBegin and onGestureEnd are held back; here checkMove
 * always returns false, and a subclass can override it to change that.
 */
package com.elnenor.videotemplatelibs.template.edit.support;

import android.content.Context;
import android.view.MotionEvent;

public class MoveGesture extends TwoPointerGesture {

    private final GestureListener listener;
    private boolean gestureActive;

    public MoveGesture(Context context, GestureListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Hook for subclasses; a true result holds back the begin and end callbacks.
     */
    protected boolean checkMove(MotionEvent event) {
        return false;
    }

    @Override
    protected void onTouchMove(int pointerCount, MotionEvent event) {
        switch (pointerCount) {
            case MotionEvent.ACTION_POINTER_UP:
                updateLastEvent(event);
                if (!gestureActive) {
                    listener.onGestureEnd(this);
                }
                reset();
                break;
            case MotionEvent.ACTION_MOVE:
                updateLastEvent(event);
                // The reference is replaced only when firstPressure/lastPressure exceeds 0.67 and
                // the listener returns true, so later vectors are measured from this event; the
                // old copy is recycled first to return it to the MotionEvent pool.
                if (firstPressure / lastPressure > 0.67F && listener.onGestureScale(this)) {
                    firstEvent.recycle();
                    firstEvent = MotionEvent.obtain(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!gestureActive) {
                    listener.onGestureEnd(this);
                }
                reset();
                break;
        }
    }

    @Override
    protected void onTouchDown(int pointerCount, MotionEvent event) {
        switch (pointerCount) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Resetting first drops any earlier reference so the new gesture starts from this
                // event; MotionEvent.obtain copies it because the framework reuses the event
                // object it passes in.
                reset();

                firstEvent = MotionEvent.obtain(event);
                timeDelta = 0;

                updateLastEvent(event);

                // When checkMove is false, the listener's onGestureBegin result decides whether
                // tracking starts.
                gestureActive = checkMove(event);
                if (!gestureActive)
                    isTracking = listener.onGestureBegin(this);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (gestureActive)
                    break;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!gestureActive)
                    break;
                gestureActive = checkMove(event);
                if (!gestureActive)
                    isTracking = listener.onGestureBegin(this);
                break;
        }
    }

    @Override
    protected void reset() {
        // Clears the subclass flag after the base reset so the next pointer-down evaluates
        // checkMove afresh.
        super.reset();
        gestureActive = false;
    }

    /**
     * No-op listener for overriding only the callbacks needed; it declines to begin and never
     * accepts a scale step.
     */
    public static class GestureListenerAdapter implements GestureListener {
        @Override
        public boolean onGestureBegin(MoveGesture detector) {
            return false;
        }

        @Override
        public boolean onGestureScale(MoveGesture detector) {
            return false;
        }

        @Override
        public void onGestureEnd(MoveGesture detector) {
        }
    }

    public interface GestureListener {
        boolean onGestureBegin(MoveGesture detector);

        boolean onGestureScale(MoveGesture detector);

        void onGestureEnd(MoveGesture detector);
    }
}
