package cn.garmevio.cloudalbumlibs.api;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * One shared Toast, so a new message replaces the one on screen instead of queueing behind it.
 */
public class ToastHelper {

    /**
     * False makes both show methods do nothing.
     */
    public static boolean enabled = true;

    private static Toast toast;

    private static void ensureToast(Context context) {
        if (toast == null) {
            // Created with the application of the first context passed, so no page is kept for as
            // long as the static field lives.
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
    }

    public static void show(Context context, CharSequence text) {
        if (enabled) {
            ensureToast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(text);
            toast.show();
        }
    }

    public static void showRes(Context context, @StringRes int resId) {
        if (enabled) {
            ensureToast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(resId);
            toast.show();
        }
    }
}
