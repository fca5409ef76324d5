/*
 * Turns single-finger touches into drags between a resting state 0 and four panel states coded 1,
 * 2, 4 and 8, and passes positions and progress fractions to a ScrollTarget. dispatchTouch and
 * interceptTouchDown record the down and last points. Once canStartDrag picks a direction,
 * beginDrag captures the target's offset and range, updateDragOffset moves it with the finger, and
 * on release settleDrag picks the end from distance and fling speed, then runs the Scroller, the
 * bounce animator or a handler runnable. moveToState and moveToStateReverse use the same fields
 * without touch to close or open a panel, and they turn off input until finishDrag copies
 * targetState into currentState. Because all of these share the offset range, direction and state
 * fields, a drag must begin before it is updated or settled.
 */
package cn.garmevio.home.home4;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.core.view.GestureDetectorCompat;

import cn.garmevio.framework.AnimatorHolder;
import cn.garmevio.home.home4.motion.DpUtils;
import cn.garmevio.tianutils.MathUtils;
import cn.garmevio.tianutils.ScreenUtils;

public class ScrollGestureController implements GestureDetector.OnGestureListener {
    /**
     * Cap on the overshoot past zero in animateOffset, scaled by DpUtils.scaleWidth1280 from 20.
     */
    static final int bounceLimit = DpUtils.scaleWidth1280(20);

    public interface ScrollTarget {
        boolean isEnabled();
        int getRightBound();
        int getScreenHeight();
        int getTopBound();
        int getMaxOffset();
        int getBottomBound();
        int getMinOffset();
        void scrollLeft(int fromX, int toX, float bounceFraction);
        void scrollRight(int fromX, int toX, float bounceFraction);
        void scrollUp(int fromY, int toY, float bounceFraction);
        void scrollDown(int fromY, int toY, float bounceFraction);
        void scrollLeftInstant(int from, int to, boolean animate);
        void scrollRightInstant(int from, int to, boolean animate);
        boolean canScrollUp();
        int getOffsetRange();
        int getScrollOffset();
        boolean isTopReached();
        boolean isBottomReached();
        boolean canDrag();
        void onSettled();
        void onDragFinished();
        void setProgress(float progress);
    }

    /**
     * Minimum travel before a drag starts or a fling is recorded. The field is static, so each
     * constructor overwrites it for every instance with ScreenUtils.scalePixel(35).
     */
    protected static int touchSlop;

    protected GestureDetectorCompat gestureDetector;
    /**
     * dragDirection, targetState and currentState share the codes 0, 1, 2, 4 and 8. dragDirection
     * is the axis of the drag in progress, targetState is where that drag will land, and
     * currentState is where the last one landed; 0 means at rest.
     */
    protected int dragDirection = 0;
    protected int targetState = 0;
    protected int currentState = 0;
    /**
     * baseOffset is the target's offset when the drag started or was rebased, and minOffset and
     * maxOffset clamp the drag. For direction 1 the range runs from a negative value to zero; for
     * the other directions it runs from zero to a positive bound.
     */
    protected int baseOffset;
    protected int minOffset;
    protected int maxOffset;
    protected Scroller scroller;
    protected float downX;
    protected float downY;
    protected float lastX;
    protected float lastY;
    /**
     * Last fling velocity in pixels per second from GestureDetector. finishDrag clears it so an
     * old fling cannot steer a later settle.
     */
    protected float velocityX;
    protected float velocityY;
    protected ScrollTarget listener;
    protected boolean enabled = true;
    /**
     * Receives the messages sent by postRedraw and the runnables posted by settleDrag and
     * animateOffset.
     */
    protected Handler handler = new ScrollHandler(this);

    ValueAnimator animator;
    boolean cancelled = false;
    /**
     * Set by beginDrag or a programmatic move and cleared by finishDrag; while it is set, touches
     * go to updateDragOffset and settleDrag instead of direction detection.
     */
    boolean dragging = false;

    public ScrollGestureController(Context context, ScrollTarget listener) {
        ScreenUtils.init(context);
        touchSlop = ScreenUtils.scalePixel(35);
        this.listener = listener;
        gestureDetector = new GestureDetectorCompat(context, this);
        scroller = new Scroller(context, new DecelerateInterpolator());

        // One animator, shared by every animateOffset bounce, runs for 600 ms. Its update listener
        // is attached once here, and its end listener is replaced on each call.
        animator = new ValueAnimator();
        animator.setDuration(600);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ScrollAnimUpdateListener(this));
    }

    /**
     * Runs after canStartDrag has set dragDirection and targetState. The target is told about the
     * change from currentState to targetState first. The down point then moves to the current
     * point so the drag starts from zero delta, instead of jumping by the slop the finger already
     * covered. Finally the base offset and range for the direction are read from the target.
     */
    private void beginDrag() {
        listener.scrollLeftInstant(currentState, targetState, true);
        onStateChanged(targetState);
        dragging = true;
        downX = lastX;
        downY = lastY;
        switch (dragDirection) {
            case 1:
                baseOffset = listener.getRightBound();
                maxOffset = 0;
                minOffset = -listener.getMinOffset();
                break;
            case 2:
                baseOffset = listener.getTopBound();
                minOffset = 0;
                maxOffset = listener.getMaxOffset();
                break;
            case 4:
                baseOffset = listener.getBottomBound();
                minOffset = 0;
                maxOffset = listener.getScreenHeight();
                break;
            case 8:
                baseOffset = listener.getScrollOffset();
                minOffset = 0;
                maxOffset = listener.getOffsetRange();
                break;
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * Sends message 100 to handler; each animated branch calls this right after
     * Scroller.startScroll.
     */
    protected void postRedraw() {
        Message msg = handler.obtainMessage();
        msg.what = 100;
        handler.sendMessage(msg);
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * Stops the Scroller and drops every pending handler message and runnable, including delayed
     * ScrollProgressRunnable posts.
     */
    public void cancelAnimation() {
        cancelled = true;
        scroller.abortAnimation();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Only stores velocities. A fling whose start and end lie within touchSlop on both axes keeps
     * the earlier values, which are zero after finishDrag. Always returns true.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 != null && e2 != null) {
            if (Math.abs(e1.getX() - e2.getX()) > touchSlop || Math.abs(e1.getY() - e2.getY()) > touchSlop) {
                this.velocityX = velocityX;
                this.velocityY = velocityY;
            }
        }
        return true;
    }

    /**
     * Checks only the target's enabled state, not this controller's enabled flag, so flings are
     * still recorded during programmatic moves. Returns true either way.
     */
    public boolean handleGestureEvent(MotionEvent ev) {
        if (listener.isEnabled()) {
            gestureDetector.onTouchEvent(ev);
        }
        return true;
    }

    /**
     * Consumes every event while both the target and this controller are enabled, and returns
     * false otherwise. A down during a drag or settle rebases the drag so the finger catches the
     * moving panel. A move either continues the drag or tries to start one, and up, outside or
     * cancel settles an active drag.
     */
    public boolean dispatchTouch(MotionEvent ev) {
        if (listener.isEnabled() && enabled) {
            if (ev.getPointerCount() == 1) {
                lastX = ev.getX();
                lastY = ev.getY();

                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        if (dragging) {
                            resetDownPoint(lastX, lastY);
                        } else {
                            downX = lastX;
                            downY = lastY;
                        }
                        return true;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (dragging) {
                            updateDragOffset(lastX, lastY);
                        } else if (canStartDrag()) {
                            beginDrag();
                        }
                        return true;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_OUTSIDE:
                    case MotionEvent.ACTION_CANCEL: {
                        if (dragging) {
                            settleDrag(lastX, lastY);
                        }
                    }
                    break;
                }
            } else {
                // multi-touch
                int action = ev.getAction() & MotionEvent.ACTION_MASK;
                // When a finger lifts during a drag, the drag continues from the other of the
                // first two pointers, pointer 1 if pointer 0 left and pointer 0 otherwise, so the
                // offset does not jump.
                if (action == MotionEvent.ACTION_POINTER_UP) {
                    if (dragging) {
                        if (ev.getActionIndex() == 0) {
                            resetDownPoint(ev.getX(1), ev.getY(1));
                        } else {
                            resetDownPoint(ev.getX(), ev.getY());
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true to take the gesture from children. On a down it does so only while a drag or
     * settle is active, and on a move only when canStartDrag accepts before a drag has begun. The
     * targetState and dragDirection that canStartDrag sets here remain for the later beginDrag.
     */
    public boolean interceptTouchDown(MotionEvent ev) {
        if (listener.isEnabled() && enabled && ev.getPointerCount() == 1) {
            lastX = ev.getX();
            lastY = ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = lastX;
                    downY = lastY;
                    if (dragging)   return true;
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    if (!dragging) {
                        return canStartDrag();
                    }
                }
                break;
            }
        }
        return false;
    }

    /**
     * Restarts the drag from a new finger position at the target's current offset. During a drag,
     * pending handler work, the Scroller and the bounce animator are stopped. Listeners are
     * removed before cancel so AnimEndListener's callback does not run for the cancelled bounce;
     * the update listener added in the constructor stays.
     */
    private void resetDownPoint(float x, float y) {
        downX = x;
        downY = y;
        if (dragging) {
            handler.removeCallbacksAndMessages(null);
            scroller.abortAnimation();
            cancelled = true;
            animator.removeAllListeners();
            animator.cancel();
        }
        switch (dragDirection) {
            case 1:
                baseOffset = listener.getRightBound();
                minOffset = -listener.getMinOffset();
                maxOffset = 0;
                break;
            case 2:
                baseOffset = listener.getTopBound();
                minOffset = 0;
                maxOffset = listener.getMaxOffset();
                break;
            case 4:
                baseOffset = listener.getBottomBound();
                minOffset = 0;
                maxOffset = listener.getScreenHeight();
                break;
            case 8:
                baseOffset = listener.getScrollOffset();
                minOffset = 0;
                maxOffset = listener.getOffsetRange();
                break;
        }
    }

    /**
     * The offset is the base plus the finger's travel since the down point, clamped to the range.
     * On clamping, the down point moves so that travel from it equals the clamped offset. Example:
     * with base 0, range -600..0 and downX 500, a finger at 520 gives 20, which clamps to 0 and
     * sets downX to 520; moving back to 510 then gives -10 at once instead of first undoing the
     * overshoot.
     */
    private void updateDragOffset(float x, float y) {
        lastX = x;
        lastY = y;
        float offset;
        float rounded;
        switch (dragDirection) {
            case 1: {
                offset = lastX - downX;
                offset += baseOffset;
                if (offset > maxOffset) {
                    offset = maxOffset;
                    downX = lastX + baseOffset - offset;
                } else if (offset < minOffset) {
                    offset = minOffset;
                    downX = lastX + baseOffset - offset;
                }
                // The offset is rounded by adding 0.5 and truncating to int. Directions 1 and 2
                // report progress as (offset - min) / range, which is 0 at min and 1 at max; an
                // offset of -150 in -600..0 gives 450 / 600 = 0.75.
                rounded = (int) (offset + 0.5f);
                listener.scrollLeft((int) rounded, (int) lastY, (rounded - minOffset) / (maxOffset - minOffset));
            }
            break;
            case 2: {
                offset = lastY - downY;
                offset += baseOffset;
                if (offset > maxOffset) {
                    offset = maxOffset;
                    downY = lastY + baseOffset - offset;
                } else if (offset < minOffset) {
                    offset = minOffset;
                    downY = lastY + baseOffset - offset;
                }
                rounded = (int) (offset + 0.5f);
                listener.scrollRight((int) lastX, (int) rounded, (rounded - minOffset) / (maxOffset - minOffset));
            }
            break;
            case 4: {
                offset = lastX - downX;
                offset += baseOffset;
                if (offset > maxOffset) {
                    offset = maxOffset;
                    downX = lastX + baseOffset - offset;
                } else if (offset < minOffset) {
                    offset = minOffset;
                    downX = lastX + baseOffset - offset;
                }
                rounded = (int) (offset + 0.5f);
                // Directions 4 and 8 invert the fraction to (max - offset) / range, which is 1 at
                // min and 0 at max; an offset of 250 in 0..1000 gives 0.75. Direction 4 measures
                // along x.
                listener.scrollDown((int) rounded, (int) lastY, (maxOffset - rounded) / (maxOffset - minOffset));
            }
            break;
            case 8: {
                offset = lastY - downY;
                offset += baseOffset;
                if (offset > maxOffset) {
                    offset = maxOffset;
                    downY = lastY + baseOffset - offset;
                } else if (offset < minOffset) {
                    offset = minOffset;
                    downY = lastY + baseOffset - offset;
                }
                rounded = (int) (offset + 0.5f);
                listener.scrollUp((int) lastX, (int) rounded, (maxOffset - rounded) / (maxOffset - minOffset));
            }
            break;
        }
    }

    /**
     * dx and dy are positive when the finger has moved left or up from the down point. From rest,
     * a drag needs straight-line travel beyond touchSlop, and the larger axis decides: left gives
     * 4, right 1, down 2, and up gives 8 only if the target can scroll up. Example: with touchSlop
     * 35, a move from (100, 100) to (40, 110) gives dx 60 and dy -10, a distance of about 61, so
     * direction 4.
     */
    public boolean canStartDrag() {
        float dx = downX - lastX;
        float dy = downY - lastY;

        switch (currentState) {
            case 0: {
                int direction;
                float distance = MathUtils.getDistance(dx, dy);
                if (distance > touchSlop) {
                    if (Math.abs(dx) > Math.abs(dy)) {
                        direction = dx > 0 ? 4 : 1;
                    } else {
                        if (dy > 0) {
                            if (listener.canScrollUp()) {
                                direction = 8;
                            } else {
                                return false;
                            }
                        } else {
                            direction = 2;
                        }
                    }
                } else {
                    return false;
                }
                targetState = direction;
                dragDirection = direction;
                return true;
            }
            // From panel 1, a drag back toward rest starts only for a leftward move beyond
            // touchSlop that is more than twice as horizontal as it is vertical.
            case 1:
                if (dx > touchSlop && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 2.0f) {
                    targetState = 0;
                    dragDirection = 1;
                    return true;
                }
                return false;
            case 4:
                // Taken together, the two dx tests require dx below -touchSlop, which is a move to
                // the right, again more than twice as horizontal as vertical.
                if (dx < touchSlop && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 2.0f) {
                    targetState = 0;
                    dragDirection = 4;
                    return true;
                }
                return false;
            case 8:
                // Together the dy tests require dy below -touchSlop, which is a downward move, and
                // the target must still allow scrolling up.
                if (dy < touchSlop && listener.canScrollUp() && Math.abs(dy) > touchSlop) {
                    targetState = 0;
                    dragDirection = 8;
                    return true;
                }
                return false;
            // State 2, like any other unlisted code, never starts a drag here.
            default:
                return false;
        }
    }

    /**
     * Pushes a Scroller step or a fixed position to the target, using the same progress fractions
     * as updateDragOffset but computed in float with the absolute value taken. Directions 1 and 4
     * read xOffset; 2 and 8 read yOffset.
     */
    protected void applyScrollPosition(int direction, int xOffset, int yOffset) {
        switch (direction) {
            case 1:
                listener.scrollLeft(xOffset, yOffset, Math.abs((float) (xOffset - minOffset) / (maxOffset - minOffset)));
                break;
            case 2:
                listener.scrollRight(xOffset, yOffset, Math.abs((float) (yOffset - minOffset) / (maxOffset - minOffset)));
                break;
            case 4:
                listener.scrollDown(xOffset, yOffset, Math.abs((float) (maxOffset - xOffset) / (maxOffset - minOffset)));
                break;
            case 8:
                listener.scrollUp(xOffset, yOffset, Math.abs((float) (maxOffset - yOffset) / (maxOffset - minOffset)));
                break;
        }
    }

    /**
     * Moves from panel `direction` back to rest without touch, either animated or in one jump. It
     * returns at once while an earlier programmatic move has enabled cleared. It notifies the
     * target and calls onStateChanged(0) before moving. It also clears enabled, so dispatchTouch
     * and interceptTouchDown ignore touches until finishDrag.
     */
    public void moveToState(int direction, boolean animated) {
        if (!enabled) {
            return;
        }
        listener.scrollLeftInstant(direction, 0, false);
        onStateChanged(0);
        dragDirection = direction;
        enabled = false;
        cancelled = false;
        dragging = true;
        scroller.abortAnimation();

        // Closed end for each direction: 1 moves x from 0 to -getMinOffset, 2 moves y from
        // getMaxOffset to 0, 4 moves x from 0 to getScreenHeight, and 8 moves y from 0 to
        // getOffsetRange. A non-animated move applies that end and then calls finishDrag directly.
        switch (direction) {
            case 1: {
                int left = -listener.getMinOffset();
                minOffset = left;
                maxOffset = 0;
                if (animated) {
                    scroller.startScroll(0, 0, left + 0, 0, 360);
                    postRedraw();
                } else {
                    applyScrollPosition(direction, left, 0);
                    finishDrag();
                }
            }
            break;
            case 2: {
                int top = listener.getMaxOffset();
                minOffset = 0;
                maxOffset = top;
                if (animated) {
                    scroller.startScroll(0, top, 0, 0 - top, 360);
                    postRedraw();
                } else {
                    applyScrollPosition(direction, 0, 0);
                    finishDrag();
                }
            }
            break;
            case 4: {
                int right = listener.getScreenHeight();
                minOffset = 0;
                maxOffset = right;
                if (animated) {
                    scroller.startScroll(0, 0, right + 0, 0, 360);
                    postRedraw();
                } else {
                    applyScrollPosition(direction, right, 0);
                    finishDrag();
                }
            }
            break;
            case 8: {
                int bottom = listener.getOffsetRange();
                minOffset = 0;
                maxOffset = bottom;
                if (animated) {
                    scroller.startScroll(0, 0, 0, bottom + 0, 360);
                    postRedraw();
                } else {
                    applyScrollPosition(direction, 0, bottom);
                    finishDrag();
                }
            }
            break;
        }
    }

    /**
     * Chooses where a released drag lands and starts the motion there, reading the start offset
     * back from the target rather than from the finger. From rest the reset threshold is 0.3, and
     * from an open panel it is 0.7. Either way the panel must travel 30 percent of the range to
     * change state.
     */
    private void settleDrag(float x, float y) {
        int duration = 0;
        float velocity;
        int dest = 0;
        int offset = 0;
        boolean toReturn = false;
        cancelled = false;
        float resetThreshold = currentState == 0 ? 0.3f : 0.7f;
        float processThreshold = 1.0f - resetThreshold;
        switch (dragDirection) {
            case 1:
                offset = listener.getRightBound();
                toReturn = true;
                break;
            case 2:
                offset = listener.getTopBound();
                toReturn = true;
                break;
            case 4:
                offset = listener.getBottomBound();
                toReturn = true;
                break;
            case 8:
                offset = listener.getScrollOffset();
                toReturn = true;
                break;
        }

        if (toReturn) {
            // pick the end to settle at from how far the drag went
            switch (dragDirection) {
                case 1:
                    // For directions 1 and 2 the panel is closed at min. Example for direction 2
                    // from rest with range 0..1000: an offset of 250 is under 300, so it returns
                    // to 0 at state 0, while an offset of 400 opens to 1000 at state 2.
                    if (Math.abs(offset - minOffset) < (maxOffset - minOffset) * resetThreshold) {
                        dest = minOffset;
                        targetState = 0;
                    } else {
                        dest = maxOffset;
                        targetState = dragDirection;
                    }
                    break;
                case 2:
                    if (Math.abs(offset - minOffset) < (maxOffset - minOffset) * resetThreshold) {
                        dest = minOffset;
                        targetState = 0;
                    } else {
                        dest = maxOffset;
                        targetState = dragDirection;
                    }
                    break;
                case 4:
                    // Directions 4 and 8 are closed at max and open at min, so the test is
                    // mirrored. From rest with range 0..1000, an offset of 800 is above 700 and
                    // goes to max at state 0, while 600 opens to min at state 4 or 8.
                    if (Math.abs(offset) - minOffset > (maxOffset - minOffset) * processThreshold) {
                        dest = maxOffset;
                        targetState = 0;
                    } else {
                        dest = minOffset;
                        targetState = dragDirection;
                    }
                    break;
                case 8:
                    if (Math.abs(offset) - minOffset > (maxOffset - minOffset) * processThreshold) {
                        dest = maxOffset;
                        targetState = 0;
                    } else {
                        dest = minOffset;
                        targetState = dragDirection;
                    }
                    break;
            }

            // a fast fling overrides the chosen end
            switch (dragDirection) {
                case 1:
                    // A horizontal fling faster than 1000 px/s, or a vertical one faster than 1500
                    // px/s, overrides that choice. A positive velocity, rightward or downward,
                    // goes to max and a negative one to min, each with the state that end means
                    // for this direction. The duration is 2000 * |distance| / |velocity| ms, so
                    // 300 px at 2000 px/s gives 300 ms.
                    if (Math.abs(velocityX) > 1000) {
                        velocity = velocityX;
                        if (velocity > 1000) {
                            dest = maxOffset;
                            targetState = 1;
                        } else if (velocity < -1000) {
                            dest = minOffset;
                            targetState = 0;
                        }
                        duration = (int) Math.abs((dest - offset) * 1000 * 2 / velocityX);
                    }
                    break;
                case 2:
                    if (Math.abs(velocityY) > 1500) {
                        velocity = velocityY;
                        if (velocity > 1500) {
                            dest = maxOffset;
                            targetState = 2;
                        } else if (velocity < -1500) {
                            dest = minOffset;
                            targetState = 0;
                        }
                        duration = (int) Math.abs((dest - offset) * 1000 * 2 / velocityY);
                    }
                    break;
                case 4:
                    if (Math.abs(velocityX) > 1000) {
                        velocity = velocityX;
                        if (velocity > 1000) {
                            dest = maxOffset;
                            targetState = 0;
                        } else if (velocity < -1000) {
                            dest = minOffset;
                            targetState = 4;
                        }
                        duration = (int) Math.abs((dest - offset) * 1000 * 2 / velocityX);
                    }
                    break;
                case 8:
                    if (Math.abs(velocityY) > 1500) {
                        velocity = velocityY;
                        if (velocity > 1500) {
                            dest = maxOffset;
                            targetState = 0;
                        } else if (velocity < -1500) {
                            dest = minOffset;
                            targetState = 8;
                        }
                        duration = (int) Math.abs((dest - offset) * 1000 * 2 / velocityY);
                    }
                    break;
            }

            // Moves of 10 px or less skip animation and post a runnable with dest; when no
            // direction is set, ScrollEndRunnable is posted instead.
            int distance = dest - offset;

            if (dragDirection == 2) {
                if (Math.abs(distance) > 10) {
                    if (duration == 0) {
                        // Without a fling, the duration is 720 ms per full screen of distance. The
                        // animated scroll is then clamped to 250..360 ms, so 500 px on a 1920
                        // px-high screen gives 187 ms, which is raised to 250.
                        duration = Math.abs(distance) * 720 / ScreenUtils.screenHeight;
                    }
                    if (targetState == 2) {
                        duration = (duration < 250 ? 250 : duration);
                        duration = (duration > 360 ? 360 : duration);
                        scroller.startScroll(0, offset, 0, distance, duration);
                        postRedraw();
                    } else {
                        // Closing direction 2 uses animateOffset instead of the Scroller, running
                        // from offset through -diff to 0; the 250..360 clamp applies only to the
                        // opening scroll.
                        animateOffset(offset, new Home4AnimCallback(this), false);
                    }
                } else {
                    handler.post(new ScrollToXRunnable(this, dest));
                }
            } else if (dragDirection == 8) {
                if (Math.abs(distance) > 10) {
                    if (duration == 0) {
                        duration = Math.abs(distance) * 720 / ScreenUtils.screenHeight;
                    }
                    duration = (duration < 250 ? 250 : duration);
                    duration = (duration > 360 ? 360 : duration);
                    scroller.startScroll(0, offset, 0, distance, duration);
                    postRedraw();
                } else {
                    handler.post(new ScrollToYRunnable(this, dest));
                }
            } else if (dragDirection == 1 || dragDirection == 4) {
                if (Math.abs(distance) > 10) {
                    if (duration == 0) {
                        // Horizontal drags scale their duration by screen width and scroll along x
                        // only.
                        duration = Math.abs(distance) * 720 / ScreenUtils.screenWidth;
                    }
                    duration = (duration < 250 ? 250 : duration);
                    duration = (duration > 360 ? 360 : duration);
                    scroller.startScroll(offset, 0, distance, 0, duration);
                    postRedraw();
                } else {
                    handler.post(new ScrollToPosRunnable(this, dest));
                }
            } else {
                handler.post(new ScrollEndRunnable(this));
            }
        }
    }

    /**
     * Mirrors moveToState: it opens panel `direction` from rest, announces the new state first and
     * sets targetState so that finishDrag commits it. Each scroll runs from the closed end to the
     * open one, which is 0 for directions 1, 4 and 8 and getMaxOffset for 2. Direction 0 commits
     * at once.
     */
    public void moveToStateReverse(int direction, boolean animated) {
        if (!enabled) {
            return;
        }
        listener.scrollLeftInstant(0, direction, false);
        onStateChanged(direction);
        dragDirection = direction;
        targetState = direction;
        enabled = false;
        cancelled = false;
        dragging = true;
        scroller.abortAnimation();

        switch (direction) {
            case 0:
                finishDrag();
                break;
            case 1: {
                int left = -listener.getMinOffset();
                minOffset = left;
                maxOffset = 0;
                if (animated) {
                    scroller.startScroll(left, 0, 0 - left, 0, 360);
                    postRedraw();
                } else {
                    applyScrollPosition(direction, 0, 0);
                    finishDrag();
                }
            }
            break;
            case 2: {
                int top = listener.getMaxOffset();
                minOffset = 0;
                maxOffset = top;
                if (animated) {
                    scroller.startScroll(0, 0, 0, top + 0, 360);
                    postRedraw();
                } else {
                    applyScrollPosition(direction, 0, top);
                    finishDrag();
                }
            }
            break;
            case 4: {
                int right = listener.getScreenHeight();
                minOffset = 0;
                maxOffset = right;
                if (animated) {
                    scroller.startScroll(right, 0, 0 - right, 0, 360);
                    postRedraw();
                } else {
                    applyScrollPosition(direction, 0, 0);
                    finishDrag();
                }
            }
            break;
            case 8: {
                int bottom = listener.getOffsetRange();
                minOffset = 0;
                maxOffset = bottom;
                if (animated) {
                    scroller.startScroll(0, bottom, 0, 0 - bottom, 360);
                    postRedraw();
                } else {
                    applyScrollPosition(direction, 0, 0);
                    finishDrag();
                }
            }
            break;
        }
    }

    public void moveToStateSmooth(int direction) {
        moveToState(direction, true);
    }

    /**
     * Opens state `direction` (a panel) from rest, animated: the home's entries call it.
     */
    public void openMenu(int direction) {
        moveToStateReverse(direction, true);
    }

    /**
     * Copies targetState into currentState and clears all per-drag state, velocities included. The
     * target receives the enabled flag before it is reset, which is false when moveToState or
     * moveToStateReverse started the move.
     */
    protected void finishDrag() {
        listener.scrollRightInstant(currentState, targetState, enabled);
        currentState = targetState;
        targetState = 0;
        dragDirection = 0;
        velocityX = velocityY = 0;
        enabled = true;
        dragging = false;
        cancelled = false;
    }

    /**
     * Uses direction 2's range, 0 to getMaxOffset, and bounces from the target's top bound back to
     * 0 with the 250 ms start delay.
     */
    public void animateToCurrent(AnimatorHolder.AnimCallback callback) {
        minOffset = 0;
        maxOffset = listener.getMaxOffset();
        animateOffset(listener.getTopBound(), callback, true);
    }

    /**
     * Animates over 600 ms from offset past zero to -diff and back to 0, where diff is a sixth of
     * |offset| capped at bounceLimit. An offset of 90 gives 90, -15, 0, while 600 gives a diff of
     * 100, which is then capped. firstLowDiff selects an accelerate-decelerate curve and a 250 ms
     * delay for the ScrollProgressRunnable post; otherwise a decelerate curve and a 60 ms delay
     * are used.
     */
    public void animateOffset(int offset, AnimatorHolder.AnimCallback callback, boolean firstLowDiff) {
        int diff = offset / 6;
        diff = Math.abs(diff) > bounceLimit ? bounceLimit : Math.abs(diff);
        animator.setIntValues(offset, -diff, 0);
        int start = 60;
        if (firstLowDiff) {
            start = 250;
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
        } else {
            animator.setInterpolator(new DecelerateInterpolator());
        }
        handler.postDelayed(new ScrollProgressRunnable(this, diff), start);
        // Listeners from earlier calls are removed before this call's listener is added.
        animator.removeAllListeners();
        animator.addListener(new AnimEndListener(this, callback));
        animator.start();
    }

    /**
     * Calls the target method paired with each state code; the boolean results of canDrag,
     * isTopReached and isBottomReached are not used.
     */
    private void onStateChanged(int newState) {
        switch (newState) {
            case 1:
                listener.canDrag();
                break;
            case 2:
                listener.isTopReached();
                break;
            case 4:
                listener.isBottomReached();
                break;
            case 8:
                listener.onSettled();
                break;
            case 0:
                listener.onDragFinished();
                break;
        }
    }
}
