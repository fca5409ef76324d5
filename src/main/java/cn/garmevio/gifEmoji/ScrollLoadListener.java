/*
 * EditPage registers this on its caption list; it only reacts to scroll state changes.
 */
package cn.garmevio.gifEmoji;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Dragging the caption list puts the keyboard away.
 */
class ScrollLoadListener extends RecyclerView.OnScrollListener {

    final EditPage page;

    ScrollLoadListener(final EditPage page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the start of a drag counts, not settling or idle, and nothing happens while the
        // page has no edit text.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && page.editText != null) {
            page.hideKeyboard();
        }
    }
}
