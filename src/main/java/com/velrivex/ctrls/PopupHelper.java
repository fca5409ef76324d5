/*
 * Shows a full-screen PopupWindow at the bottom of an anchor view's window and animates the host
 * window's alpha down to 0.5 as it opens. showPopup is guarded by a static flag shared by every
 * instance. It wires a dismiss listener and, when the content view implements ViewActionCallback,
 * gives it a DismissForwarder so the content can close the popup itself. dismiss resets a
 * drawable's color and closes the window.
 */
package com.velrivex.ctrls;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.callbacks.DismissListener;
import com.velrivex.ctrls.callbacks.ViewActionCallback;

/**
 * 可以让窗口背景变灰的窗口对象
 */
public class PopupHelper implements DismissListener
{
    /**
     * Static, so while it is true, showPopup on any PopupHelper returns without showing anything.
     */
    static boolean popupShowing;
    PopupWindow popupWindow;

    DismissListener dismissListener;
    Context context;

    public PopupHelper(Context context)
    {
        this.context = context;
    }

    final void animateAlpha(boolean dark)
    {
        ValueAnimator valueAnimator;
        if (dark)
        {
            // Dimming runs from 1 to 0.5 over 300 ms. Restoring runs from 0.5 to 1 over 400 ms,
            // linearly, so the midpoint 0.75 is reached at 200 ms.
            valueAnimator = ObjectAnimator.ofFloat(1f, 0.5f);
            valueAnimator.setDuration(300);
        } else
        {
            valueAnimator = ObjectAnimator.ofFloat(0.5f, 1f);
            valueAnimator.setDuration(400);
        }
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new PopupAlphaListener(this));
        valueAnimator.start();
    }

    @Override
    public void onDismiss()
    {
        dismiss();
    }

    public void dismiss()
    {
        ((GradientDrawable) (context.getResources().getDrawable(R.drawable.shape_dialog_confirm_bgk))).setColor(context.getResources().getColor(R.color.social_app_main_color));
        if (popupWindow != null)
        {
            popupWindow.dismiss();
        }
    }

    public void showWithDefaultAnim(View anchorview, View view)
    {
        showPopup(anchorview, view, R.style.popwin_anim_style);
    }

    public void showPopup(View anchorView, View view, int animStyleId)
    {
        if (popupShowing)
        {
            return;
        }
        popupShowing = true;
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets touches outside the content close the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(animStyleId);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        animateAlpha(true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        // If the content view does not implement ViewActionCallback, the cast throws and a toast
        // is shown. The popup stays open and dimmed, and only the window's own dismiss paths
        // remain.
        try
        {
            ((ViewActionCallback) view).setOnViewActionCallBack(new DismissForwarder(this));
        } catch (Exception e)
        {
            Toast.makeText(context, "内容View需要先实现ViewActionCallBack接口", Toast.LENGTH_SHORT).show();
        }
    }
}
