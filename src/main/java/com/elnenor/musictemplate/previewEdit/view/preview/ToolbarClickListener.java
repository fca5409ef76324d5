/*
 * Dispatches toolbar clicks. Back goes to the callback, save goes to the callback only when
 * canSave returns true, and the ratio button toggles the size selector while hiding or showing the
 * preview. sizeShown records which state the selector is in, so each ratio tap flips between the
 * two branches.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;

import com.elnenor.videotemplatelibs.R;

import app.util.toast.ToastUtils2;

class ToolbarClickListener implements View.OnClickListener {
    final Toolbar toolbar;
    ToolbarClickListener(Toolbar toolbar){
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        if (v == toolbar.backView){
            if (toolbar.callback != null){
                toolbar.callback.onBackClick(toolbar);
            }
        } else if (v == toolbar.saveView){
            if (toolbar.callback != null){
                // When canSave returns false, nothing is logged and nothing is saved.
                if (toolbar.callback.canSave()){
                    ToastUtils2.onEvent(toolbar.getContext(), R.string.照片视频编辑_保存照片视频);
                    toolbar.callback.onSaveClick(toolbar);
                }
            }
        } else if (v == toolbar.ratioView){
            // The ratio tap is logged whether it opens or closes the selector.
            ToastUtils2.onEvent(toolbar.getContext(), R.string.照片视频编辑_画幅);
            if (!toolbar.sizeShown){
                toolbar.sizeSelectView.setVisibility(true,true);
                toolbar.activity.onPreviewHide();
                // The flag is set only after the selector and preview calls have been made.
                toolbar.sizeShown = true;
            }else{
                toolbar.sizeSelectView.setVisibility(false,true);
                toolbar.activity.onPreviewShow();
                toolbar.sizeShown = false;
            }
        }
    }
}
