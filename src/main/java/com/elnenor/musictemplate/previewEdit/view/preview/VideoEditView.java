/*
 * An EditText that registers a VideoTextWatcher on itself at construction and holds the
 * TextChangeListener given to setOnTextChange. It also keeps a focused, scrollable box from losing
 * drags to its parent, and its two character helpers sort characters with isValidChar.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class VideoEditView extends EditText {

    TextChangeListener changeListener;
    private TextWatcher textWatcher = new VideoTextWatcher(this);

    public VideoEditView(Context context) {
        super(context);
        initTextWatcher();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the focused text can scroll, the parent is told not to intercept, so drags scroll
        // the text. The request is lifted on ACTION_UP, and super handles every event either way.
        if (isScrollable(this) && this.hasFocus()) {
            this.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnTextChange(TextChangeListener listener) {
        changeListener = listener;
    }

    public interface TextChangeListener {
        void onTextChanged(String text, int len);
    }

    final String removeInvalidChars(CharSequence text) {
        String str = "";
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!isValidChar(c)) {
                str += c;
            }
        }
        return str;
    }

    private void initTextWatcher() { this.addTextChangedListener(this.textWatcher); }

    private boolean isScrollable(EditText editText) {
        int offset = editText.getScrollY();
        // range is how much taller the text layout is than the box inside its compound padding; a
        // range of 0 means no scrolling.
        int range = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (range == 0) return false;
        // With range 200 and offset 0, the check 0 < 199 gives true; with a negative range, where
        // the text is shorter than the box, offset 0 gives false.
        return ((offset > 0) || (offset < range - 1));
    }

    boolean hasInvalidChar(CharSequence seq) {
        for (int i = 0; i < seq.length(); i++) {
            char c = seq.charAt(i);
            if (isValidChar(c)) {
                return true;
            }
        }
        return false;
    }

    // True for characters outside the accepted ranges, e.g. control characters,
    // U+263A and the surrogate halves of emoji.
    public static boolean isValidChar(char c) {
        return !(c == 0x0 ||
                 c == 0x9 ||
                 c == 0xa ||
                 c == 0xd ||
                 (c >= 0x20 && c <= 0xd7ff && c != 0x263a) ||
                 (c >= 0xe000 && c <= 0xfffd) ||
                 (c >= 0x10000 && c <= 0x10ffff));
    }
}
