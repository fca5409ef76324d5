/*
 * Toast that can stay visible for any number of milliseconds. setDuration passes the platform's
 * short and long values through. Any other value shows a short toast, remembers the wanted time
 * and arms a timer flag. show then starts a ToastCountDownTimer that re-shows the toast on each
 * one-second tick; when the time runs out, the timer cancels the toast and re-arms the flag for
 * the next show.
 */
package cn.garmevio.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public class CustomToast extends Toast {
    private CountDownTimer timer;
    private boolean needsTimer;
    private int displayDuration = 2000;
    private int defaultAnimation = android.R.style.Animation_Toast;
    private int windowAnimation = defaultAnimation;

    public CustomToast(Context context) {
        super(context);
    }

    final void onTimerFinish() {
        cancel();
        needsTimer = true;
    }

    @Override
    public final void cancel() {
        super.cancel();
    }

    @Override
    public final void setDuration(int duration) {
        // Example: 5000 gives a short toast kept up for 5000 ms; a negative value keeps the last
        // displayDuration, 2000 at first.
        if (duration != LENGTH_SHORT && duration != LENGTH_LONG) {
            super.setDuration(LENGTH_SHORT);
            if (duration > 0)
                displayDuration = duration;
            needsTimer = true;

            if (windowAnimation != defaultAnimation) {
                try {
                    // Writes the chosen window animation into the toast's internal window
                    // parameters by reflection; any failure is printed and the default animation
                    // stays.
                    Object mTN = getPrivateField(getClass().getSuperclass(), "mTN", this);
                    if (mTN != null) {
                        Object mParams = getPrivateField(mTN.getClass(), "mParams", mTN);
                        if (mParams != null && mParams instanceof WindowManager.LayoutParams) {
                            WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                            params.windowAnimations = getWindowAnimation();
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            super.setDuration(duration);
        }
    }

    @Override
    public final void show() {
        super.show();

        if (needsTimer) {
            // A timer left from an earlier show is cancelled first, so only one timer re-shows the
            // toast.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            if (timer == null) {
                timer = new ToastCountDownTimer(this, displayDuration, 1000);
                timer.start();
            }
            // Clearing the flag keeps the re-shows from onTick from starting new timers.
            needsTimer = false;
        }
    }

    private int getWindowAnimation() {
        return windowAnimation;
    }

    private static Object getPrivateField(Class<?> cls, String name, Object target) throws NoSuchFieldException, IllegalAccessException {
        Field field = cls.getDeclaredField(name);
        if (field != null) {
            field.setAccessible(true);
            return field.get(target);
        }
        return null;
    }
}
