/*
 * Text watcher for an edit view that strips invalid characters as they are typed. After each
 * change it reports the cleaned text to the view's change listener, using the view's tag as the
 * position.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.text.Editable;
import android.text.TextWatcher;

class VideoTextWatcher implements TextWatcher {
    final VideoEditView view;
    VideoTextWatcher(VideoEditView view){
        this.view = view;
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Only the count newly inserted characters are checked. Pure deletions return early.
        CharSequence sub = charSequence.subSequence(start,start+ count);
        // The subSequence above runs before this check; with a count of 0 it yields an empty
        // sequence.
        if (count == 0){
            return;
        }
        if (view.hasInvalidChar(sub)){
            // setText fires this watcher again. The cursor is then moved to the end because
            // replacing the text drops the original cursor position.
            view.setText(view.removeInvalidChars(charSequence));
            view.setSelection(view.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (view.changeListener != null){
            // When the view has no tag, -1 is reported as the position.
            int position = view.getTag() != null ? (Integer)view.getTag():-1;
            String text = editable.toString();
            // Only the reported string is cleaned; the editable itself is left unchanged here.
            if (view.hasInvalidChar(text)){
                text = view.removeInvalidChars(text);
            }
            view.changeListener.onTextChanged(text,position);
        }
    }
}
