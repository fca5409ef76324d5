/*
 * Writes each edited row's text into the input layout's texts list, storing newlines as "$". For
 * example, "a", newline, "b" is stored as "a$b".
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

class TextChangeCallback implements VideoEditView.TextChangeListener {
    final int position;
    final EditCurTextInputLayout.MyAdapter adapter;
    TextChangeCallback(EditCurTextInputLayout.MyAdapter adapter,int pos){
        this.adapter = adapter;
        this.position = pos;
    }
    @Override
    public void onTextChanged(String text, int pos) {
        text = text.replace("\n","$");
        // The index fixed at construction is used, and the pos argument is ignored.
        adapter.layout.texts.set(position,text);
    }
}
