/*
 * Click handler for the input layout's back and finish buttons. Back calls onBack and finish hands
 * the layout's texts list to onTextFinish; both do nothing if no callback is set.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;

class InputClickListener implements View.OnClickListener {
    final EditCurTextInputLayout layout;
    InputClickListener(EditCurTextInputLayout layout){
        this.layout = layout;
    }
    @Override
    public void onClick(View v) {
        if (v == layout.backButton){
            if (layout.callback != null){
                layout.callback.onBack();
            }
        }else if (v == layout.finishButton){
            if (layout.callback != null){
                // The list object is passed as is, with no copy made here.
                layout.callback.onTextFinish(layout.texts);
            }
        }
    }
}
