/*
 * Connects the input layout's callback to the text layout. Back calls finishInput with null and
 * finish passes the edited texts, so a null argument is what tells back apart from finish.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import java.util.ArrayList;

class LayoutCallback implements EditCurTextInputLayout.EditCurTextLayoutCallback {
    final EditTextLayout layout;
    LayoutCallback(EditTextLayout layout){
        this.layout = layout;
    }
    @Override
    public void onBack() {
        layout.finishInput(null);
    }

    @Override
    public void onTextFinish(ArrayList<String> texts) {
        layout.finishInput(texts);
    }
}
