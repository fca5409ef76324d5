/*
 * Forwards taps on adapter items to the adapter's listener, passing the tapped MyButton1's
 * getRes() value. The listener is read from the adapter on every click, so a listener set later is
 * still used.
 */
package cn.garmevio.beautify4.adapter;

import android.view.View;

import cn.garmevio.beautify4.view.MyButton1;
import cn.garmevio.utils.ScaleTouchListener;

class ItemClickHandler extends ScaleTouchListener {
    final MyAdapter adapter;

    ItemClickHandler(MyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        MyAdapter.ItemListener listener = adapter.listener;
        if (listener != null && view instanceof MyButton1) {
            listener.onItemClick(((MyButton1) view).getRes());
        }
    }

    @Override
    public void onPressStateChanged(View view) {

    }

    @Override
    public void onPressed(View view) {

    }
}
