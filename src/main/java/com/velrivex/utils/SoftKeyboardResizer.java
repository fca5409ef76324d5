/*
 * Tracks the soft keyboard by watching global layout changes on a content view and comparing the
 * bottom edge of the window's visible frame with the last value it saw. If a callback is set, a
 * shrinking bottom is reported as the keyboard being shown, with the size of the drop, and any
 * other change is reported as hidden. With no callback, it resizes the view's height to the
 * visible bottom instead. attach must be called before any events arrive, and detach unregisters
 * and restores the height saved when attach was called.
 */
package com.velrivex.utils;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.RequiresApi;

import com.velrivex.common.callbacks.KeyboardCallback;

public class SoftKeyboardResizer {

    private View contentView;
    private int originalHeight;
    /**
     * This starts at 0, so the first layout always counts as a change and takes the hidden or
     * resize path.
     */
    private int lastVisibleBottom;
    private ViewGroup.LayoutParams originalLayoutParams;

    public KeyboardCallback callback;
    private boolean suppressCallback = false;

    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // Runs on every layout pass of the view tree, and most passes end early when the
            // visible bottom has not changed.
            dispatchLayoutChange();
        }
    }

    private GlobalLayoutListener layoutListener;

    // 获取可见区域高度 Get the visible screen height
    private int getVisibleBottom() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }

    private void dispatchLayoutChange() {
        if (layoutListener == null) {
            return;
        }
        int visibleBottom = getVisibleBottom();
        int lastBottom = lastVisibleBottom;

        if (visibleBottom == lastBottom) {
            return; // 暂时没有任何变化
        }

        if (callback != null) {
            if (lastBottom > visibleBottom && !suppressCallback) {
                // Example: the bottom moves from 1920 to 1080, so onKeyboardShown receives 840.
                callback.onKeyboardShown(lastBottom - visibleBottom); // 键盘弹出
            } else {
                // While suppressCallback is set, a drop is reported as a hide, and the flag is
                // cleared on that same report.
                suppressCallback = false;
                callback.onKeyboardHidden(); // 键盘收回
            }
        } else {
            // originalLayoutParams is the view's own LayoutParams object, so changing its height
            // resizes the view directly.
            originalLayoutParams.height = visibleBottom;
            contentView.requestLayout();
        }

        lastVisibleBottom = visibleBottom;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void detach() {
        if (layoutListener != null) {

            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
            callback = null;
            // 恢复原状 restore to original state
            contentView.getLayoutParams().height = originalHeight;
            contentView.requestLayout();
        }
    }

    public void attach(View contentView) {
        if (contentView != null) {
            this.contentView = contentView;
            this.originalHeight = contentView.getLayoutParams().height;
            if (layoutListener == null) {
                layoutListener = new GlobalLayoutListener();
                // 添加全局布局监听器
                this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                // Only the first attach records the params and registers the listener.
                originalLayoutParams = this.contentView.getLayoutParams();
            }
        }
    }

    public void suppressNextHide() {
        // the next layout change is reported as a keyboard hide
        suppressCallback = true;
    }

    public void setCallback(KeyboardCallback callback) {
        this.callback = callback;
    }
}
