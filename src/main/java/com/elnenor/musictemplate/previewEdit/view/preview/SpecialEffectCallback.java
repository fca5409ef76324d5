/*
 * Listens to the effect draw view and forwards only item edits, as onChanged on the wrap's
 * callback when one is set; the other four events are ignored.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import cn.garmevio.character.special_effect.BaseDrawView;

class SpecialEffectCallback implements BaseDrawView.ControlListener {
    final SpecialEffectViewWrap wrap;

    SpecialEffectCallback(SpecialEffectViewWrap wrap) {
        this.wrap = wrap;
    }

    @Override
    public void onSelectionResult(boolean b) {
    }

    @Override
    public void onDeleteItem(int id) {
    }

    @Override
    public void onItemSelected(int id) {
    }

    @Override
    public void onEditItem() {
        if (this.wrap.wrapCallback != null) {
            this.wrap.wrapCallback.onChanged();
        }
    }

    @Override
    public void onMoveEnd() {
    }
}
