package cn.garmevio.gifEmoji;

import android.view.View;
import android.widget.TextView;

import cn.garmevio.utils.ScaleTouchListener;

/**
 * TextAdapter's shared touch listener: a tap on a row's text hands that text to the adapter's
 * OnTextClickListener.
 */
class AdapterTouchListener extends ScaleTouchListener {
    private final TextAdapter adapter;

    AdapterTouchListener(TextAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null && v instanceof TextView) {
            adapter.listener.onTextClick(((TextView) v).getText().toString());
        }
    }
}
