/*
 * Routes text-selection events to the text layout. Edit opens the input, delete clears the preview
 * effect, and a new choice applies that title as the effect and then scrolls the list to it.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

class TextSelectCallback implements TextSelectAdapter.TextSelectListener {
    final EditTextLayout layout;
    TextSelectCallback(EditTextLayout layout){
        this.layout = layout;
    }
    @Override
    public void onEdit() {
        layout.showInput();
    }

    @Override
    public void onDelete() {
        layout.previewLayout.specialEffectView.clearEffect();
    }

    @Override
    public void onTextChanged(int pos, String text) {
        layout.previewLayout.specialEffectView.setEffectByTitle(text);
        // pos is used unchanged as the index to scroll to.
        layout.scrollToIndex(pos);
    }
}
