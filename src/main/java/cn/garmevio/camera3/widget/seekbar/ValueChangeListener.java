/*
 * Callback receiving the seekbar, its new and previous values, and the touch event.
 */
package cn.garmevio.camera3.widget.seekbar;

import android.view.MotionEvent;

public interface ValueChangeListener<T extends SemiFinishedSeekBar> {
    void onValueChanged(T verSeekBar, float value, float lastValue, MotionEvent event);
}
