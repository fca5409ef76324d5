/*
 * Shows a full-width popup inflated from a layout and dims the activity window while it is open.
 * show builds the popup, makes it focusable and dismissable by an outside touch, and fades the
 * window alpha from 1.0 to 0.3. The dismiss listener runs the reverse fade back to 1.0. wmHidden
 * drives each fade with a 200 ms value animator that writes the animated alpha into the window
 * attributes on every frame.
 */
package com.elnenor.missionhall.views;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

@Deprecated
public class CustomPopupWindow {

    public static PopupWindow show(View parent, final Activity activity, @LayoutRes int resource, int gravity, int animationStyle) {
        View view = View.inflate(activity, resource, null);
        PopupWindow popWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        popWindow.setTouchable(true);
        popWindow.setOutsideTouchable(true);//点外部后消失
        popWindow.setBackgroundDrawable(new BitmapDrawable());

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //改变窗口的透明度
                wmHidden(0.3f, 1.0f, activity);
            }
        });

        //改变窗口的透明度
        wmHidden(1.0f, 0.3f, activity);

        // Zero keeps the popup's default animation.
        if (animationStyle != 0) {
            popWindow.setAnimationStyle(animationStyle);
        }
        popWindow.showAtLocation(parent, gravity, 0, 0);
        return popWindow;
    }

    private static void wmHidden(float fromAlpha, float toAlpha, final Activity activity) {
        // The same attributes object is changed and reapplied on each animation frame.
        final WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        final ValueAnimator mAnimator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                activity.getWindow().setAttributes(lp);
            }
        });
        mAnimator.setDuration(200);
        mAnimator.start();
    }
}
