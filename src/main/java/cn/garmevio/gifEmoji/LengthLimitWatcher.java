/*
 * Extends TextLimitHelper's watcher for EditPage's caption: the parent's afterTextChanged enforces
 * the character and byte limits first, then the clear icon follows the resulting text; release()
 * nulls the page and the limit listener.
 */
package cn.garmevio.gifEmoji;

import android.text.Editable;
import android.view.View;

import cn.garmevio.tianutils.TextLimitHelper;

/**
 * Keeps the caption within its limits and shows the clear icon while there is text.
 */
class LengthLimitWatcher extends TextLimitHelper.TextChangeWatcher {

    EditPage page;

    LengthLimitWatcher(final EditPage page, int charLimit, int byteLimit, TextLimitHelper.InputLimitListener listener) {
        super(charLimit, byteLimit, listener);
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        // Checking page matters after release(); an empty caption hides the icon (GONE), any text
        // shows it.
        if (page != null && page.clearIcon != null) {
            page.clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void release() {
        page = null;
        listener = null;
    }
}
