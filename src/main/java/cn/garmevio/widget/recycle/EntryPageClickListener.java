/*
 * Click handler for entry-page item views. It reads the item index from the view's tag and reports
 * the index, the item and its image view to the adapter's listener.
 */
package cn.garmevio.widget.recycle;

import android.view.View;


class EntryPageClickListener implements View.OnClickListener {
    final EntryPageAdapter adapter;

    EntryPageClickListener(EntryPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // -1 remains when the tag is null or not an Integer, because the failed cast is caught;
        // that skips the callback.
        int index = -1;
        try {
            index = (int) view.getTag();
        } catch (Exception igoned) {
            igoned.printStackTrace();
        }
        if (adapter.listener != null && index >= 0) {
            adapter.listener.onItemClick(index, adapter.items.get(index), ((EntryPageAdapter.ItemView) view).getImageView());
        }
    }
}
