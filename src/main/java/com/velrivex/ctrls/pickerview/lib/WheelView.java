package com.velrivex.ctrls.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import com.velrivex.ctrls.pickerview.adapter.WheelAdapter;
import com.velrivex.ctrls.pickerview.listener.OnItemSelectedListener;

/**
 * A wheel of the items of a WheelAdapter (the platform's NumberPicker underneath): the current item
 * is its index in the adapter, and a cyclic wheel turns from the last item to the first.
 */
public class WheelView extends NumberPicker {
    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCustomTextSize;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mListener != null) {
                    mListener.onItemSelected(newVal);
                }
            }
        });
    }

    /** Shows the adapter's items; the current item stays where it was, or on the last one. */
    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        String[] labels = new String[Math.max(count, 1)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            labels[i] = String.valueOf(adapter.getItem(i));
        }
        int current = getValue();
        // The old labels must go before the range shrinks below them.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setValue(Math.min(current, labels.length - 1));
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /** Lets setTextSize change the wheel's text size (left at the platform's otherwise). */
    public void setCustomTextSizeEnable(boolean enable) {
        mCustomTextSize = enable;
    }

    /** The text size in sp, once setCustomTextSizeEnable(true) has been called. */
    @Override
    public void setTextSize(float size) {
        if (mCustomTextSize) {
            super.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        }
    }
}
