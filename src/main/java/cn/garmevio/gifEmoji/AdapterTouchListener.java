package cn.garmevio.gifEmoji;

import android.view.View;
import android.widget.TextView;

import cn.garmevio.utils.ScaleTouchListener;

/**
 * A tap on a caption row hands its text to the adapter's listener.
 */
class AdapterTouchListener extends ScaleTouchListener {

    final TextAdapter adapter;

    AdapterTouchListener(final TextAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null && v instanceof TextView) {
            adapter.listener.onTextClick(((TextView) v).getText().toString());
        }
    }
}
