/*
 * Sets a view's background and text appearance through reflection, picking the method name or
 * overload by SDK level. Lookup or invocation failures are swallowed, leaving the view unchanged.
 */
package com.elnenor.beautymall.views.swiprecyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Method;

public class ViewCompatUtils {
    public static void setBackgroundCompat(View view, Drawable background) {
        String methodName;
        // setBackground exists from API 16 (JELLY_BEAN); older levels only have
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setBackground";
        } else {
            methodName = "setBackgroundDrawable";
        }
        invokeBackgroundSetter(methodName, view, background);
    }

    public static void invokeBackgroundSetter(String setterName, View view, Drawable background) {
        try {
            // getMethod finds public methods including inherited ones, so any View subclass
            // resolves the View setter.
            Method method = view.getClass().getMethod(setterName, new Class[]{Drawable.class});
            method.setAccessible(true);
            method.invoke(view, new Object[]{background});
        } catch (Throwable ignored) {
            ;
        }
    }

    /**
     * Same reflective pattern as the background setter, choosing between the two setTextAppearance
     * overloads.
     */
    public static void setTextAppearanceCompat(TextView view, int resId) {
        Class clazz = view.getClass();
        int sdk = Build.VERSION.SDK_INT;

        try {
            Method method;
            // Below API 23 use the Context overload, API 23 and above the int-only overload.
            if (sdk < 23) {
                method = clazz.getMethod("setTextAppearance", new Class[]{Context.class, Integer.TYPE});
                method.setAccessible(true);
                method.invoke(view, new Object[]{view.getContext(), Integer.valueOf(resId)});
            } else {
                method = clazz.getMethod("setTextAppearance", new Class[]{Integer.TYPE});
                method.setAccessible(true);
                method.invoke(view, new Object[]{Integer.valueOf(resId)});
            }
        } catch (Throwable ignored) {
            ;
        }

    }
}
