/*
 * Turns dismiss() into a request: it only calls the listener set through setOnDismissListener, and
 * the popup stays on screen until realDismiss() runs the base close.
 */
package com.elnenor.missionhall.views;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 自定义popupWindow，主要处理dismiss不可控的问题
 * <p>
 * dismiss只通知消失回调接口，并不实际关闭窗口，需调用realDismiss关闭
 *
 */
public class NewPopupWindow extends PopupWindow
{
    /**
     * 窗口请求消失时的回调
     */
    private OnDismissListener onDismissListener;

    public NewPopupWindow(View contentView, int width, int height)
    {
        super(contentView, width, height);
    }

    @Override
    public void dismiss()
    {
        // With no listener set, the request is simply ignored and the popup stays shown.
        if (onDismissListener != null)
        {
            onDismissListener.onDismiss();
        }
    }

    /**
     * 真正dismiss窗口
     */
    public void realDismiss()
    {
        super.dismiss();
    }

    /**
     * Takes this class's own listener type, so it overloads the base PopupWindow setter rather
     * than overriding it.
     */
    public void setOnDismissListener(
            OnDismissListener onDismissListener)
    {
        this.onDismissListener = onDismissListener;
    }

    public interface OnDismissListener
    {
        void onDismiss();
    }
}
