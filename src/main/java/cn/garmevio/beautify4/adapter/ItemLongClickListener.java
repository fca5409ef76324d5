/*
 * Routes long presses on MyButton1 items to the adapter's listener only when the listener exists
 * and canLongClick() is true. Returning true then consumes the event; otherwise false lets the
 * press continue.
 */
package cn.garmevio.beautify4.adapter;

import android.view.View;

import cn.garmevio.beautify4.view.MyButton1;

class ItemLongClickListener implements View.OnLongClickListener {
    final MyAdapter adapter;

    ItemLongClickListener(MyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        MyAdapter.ItemListener listener = adapter.listener;
        if (listener != null && view instanceof MyButton1) {
            if (listener.canLongClick()) {
                adapter.listener.onItemLongClick((MyButton1) view);
                return true;
            }
        }
        return false;
    }
}
