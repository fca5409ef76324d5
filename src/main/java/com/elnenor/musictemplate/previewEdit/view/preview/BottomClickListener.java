/*
 * Dispatches clicks from the bottom layout's three icons by identity. The change and revise icons
 * only report an event and pass the layout to its callback. The edit-text icon swaps the bottom
 * content for the text editor. That swap turns effect refresh off, shows the editor, saves the
 * effect view state and enables the view, then posts a ReflashRunnable that turns refresh back on
 * 360 ms later.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.elnenor.videotemplatelibs.R;

import cn.garmevio.utils.ScaleTouchListener;
import app.util.toast.ToastUtils2;

class BottomClickListener extends ScaleTouchListener {
    final BottomLayout layout;

    BottomClickListener(BottomLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // A view that matches none of the three icons falls through with no effect.
        if (view == this.layout.changeIcon) {
            ToastUtils2.onEvent(this.layout.getContext(), R.string.照片视频编辑_替换照片);
            if (this.layout.callback != null) {
                this.layout.callback.onLayoutAttached(this.layout);
            }
        } else {
            if (view == this.layout.reviseIcon) {
                ToastUtils2.onEvent(this.layout.getContext(), R.string.照片视频编辑_调整照片);
                if (this.layout.callback != null) {
                    this.layout.callback.onLayoutDetached(this.layout);
                }
            } else {
                if (view == this.layout.editTextIcon) {
                    ToastUtils2.onEvent(this.layout.getContext(), R.string.照片视频编辑_添加标题);
                    this.layout.previewLayout.activity.onPreviewHide();
                    this.layout.contentLayout.setVisibility(View.GONE);
                    this.layout.previewLayout.specialEffectView.setReflash(false);
                    if (this.layout.callback != null) {
                        this.layout.callback.onControlVisibilityChanged(false, true);
                    }
                    this.layout.editTextLayout.refreshSelection();
                    this.layout.editTextLayout.setVisibility(true, true);
                    this.layout.previewLayout.specialEffectView.saveState();
                    this.layout.previewLayout.setSpecialEffectViewEnable(true);
                    // The runnable keeps this listener and reads the layout through it when it
                    // runs on the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new ReflashRunnable(this), 360L);
                }
            }
        }
    }
}
