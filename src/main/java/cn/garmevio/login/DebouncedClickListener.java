/*
 * Passes a click on to onSingleClick only when more than 1000 ms have passed since the last click
 * that was passed on, and drops the others.
 */
package cn.garmevio.login;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // The test is strictly greater, so a click exactly 1000 ms after the last one passed on is
        // dropped. Because lastClickTime starts at 0, the first click always passes.
        if (timeInMillis - lastClickTime > 1000) {
            lastClickTime = timeInMillis;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);

    private long lastClickTime = 0;

}
