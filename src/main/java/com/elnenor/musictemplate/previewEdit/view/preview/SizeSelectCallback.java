/*
 * Passes ratio picks from the size selector to the toolbar. On each pick it swaps the ratio
 * button's icon and forwards the ratio to the toolbar's callback if one is set.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import com.elnenor.videotemplatelibs.template.bean.PictureRatio;

class SizeSelectCallback implements SizeSelectView.SizeSelectCallback {
    final Toolbar toolbar;
    SizeSelectCallback(Toolbar toolbar){
        this.toolbar = toolbar;
    }
    @Override
    public void onRatioSelected(int pos, PictureRatio ratio) {
        // pos is used as an index into toolbar.ratioIcons, so it must fall within that array.
        toolbar.ratioView.setImageResource(toolbar.ratioIcons[pos]);
        if (toolbar.callback != null){
            toolbar.callback.onRatioSelected(ratio);
        }
    }
}
