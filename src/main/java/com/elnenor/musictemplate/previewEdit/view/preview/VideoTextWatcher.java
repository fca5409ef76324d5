package com.elnenor.musictemplate.previewEdit.view.preview;

import android.text.Editable;
import android.text.TextWatcher;

class VideoTextWatcher implements TextWatcher {
    final VideoEditView view;
    VideoTextWatcher(VideoEditView view){
        this.view = view;
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Only the i3 newly inserted characters are checked. Pure deletions return early.
        CharSequence sub = charSequence.subSequence(i,i+ i3);
        if (i3 == 0){
            return;
        }
        if (view.hasInvalidChar(sub)){
            // Replacing the text runs this watcher again with the cleaned text. The caret is then
            // moved to the end.
            view.setText(view.removeInvalidChars(charSequence));
            view.setSelection(view.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (view.changeListener != null){
            // The tag holds the row position, or -1 if there is none. Invalid characters are
            // stripped again, so this listener always gets cleaned text.
            int position = view.getTag() != null ? (Integer)view.getTag():-1;
            String text = editable.toString();
            if (view.hasInvalidChar(text)){
                text = view.removeInvalidChars(text);
            }
            view.changeListener.onTextChanged(text,position);
        }
    }
}
