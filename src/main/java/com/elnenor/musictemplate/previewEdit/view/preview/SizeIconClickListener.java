/*
 * Handles a tap on a ratio icon whose tag holds its Integer index into ratios. For example, index
 * 2 reports ratios[2] and then marks icon 2 as selected.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;

class SizeIconClickListener implements View.OnClickListener {
    final SizeSelectView sizeView;

    SizeIconClickListener(SizeSelectView sizeView) {
        this.sizeView = sizeView;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof SizeSelectView.Icon) {
            int i = (int) v.getTag();
            // Without a callback, the selection is not updated either.
            if (this.sizeView.callback != null) {
                this.sizeView.callback.onRatioSelected(i, this.sizeView.ratios[i]);
                this.sizeView.updateSelection(i);
            }
        }
    }
}
