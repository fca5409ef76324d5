/*
 * Click handler for a text-editing layout's finish button. It logs an event with a string
 * resource, then calls the layout's onFinish callback when one is set.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;

import com.elnenor.videotemplatelibs.R;

import app.util.toast.ToastUtils2;

class FinishClickListener implements View.OnClickListener {
    final EditTextLayout layout;
    FinishClickListener(EditTextLayout layout){
        this.layout = layout;
    }
    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored, with no event logged.
        if (v == layout.finishButton) {
            ToastUtils2.onEvent(layout.getContext(), R.string.照片视频标题_完成标题);
            if (layout.callback != null){
                layout.callback.onFinish();
            }
        }
    }
}
