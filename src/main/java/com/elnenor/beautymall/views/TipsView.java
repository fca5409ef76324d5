/*
 * A text label with a checked flag and a state of INITIAL, EDIT or NORMAL, starting as NORMAL. A
 * click on the view flips its own flag. setCheck changes the flag only in NORMAL or EDIT state and
 * then reports the change to the TipsCheckChangeListener.
 */
package com.elnenor.beautymall.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class TipsView extends AppCompatTextView implements View.OnClickListener {
    private static final String TAG = "TipsView";
    private boolean checked;
    private TipsCheckChangeListener checkChangeListener;
    private mTipsViewState state = mTipsViewState.NORMAL;

    public TipsView(Context context) {
        this(context, null);
    }

    public TipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A parent that sets its own click listener on this view replaces this one, and clicks
        // then no longer flip the flag here.
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return checked;
    }

    public TipsView.mTipsViewState getState() {
        return state;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TipsView) {
            // A click flips the flag without calling the listener, unlike setCheck.
            checked = !checked;
        }
    }


    public void setCheck(boolean checked) {
        // In INITIAL state the call is ignored and no callback is made. Otherwise the listener is
        // called even if the value did not change, so it must be set first.
        if ((state == mTipsViewState.NORMAL) || (state == mTipsViewState.EDIT)) {
            this.checked = checked;
            checkChangeListener.onCheckChanged(this.checked, TipsView.this);
        }
    }

    public void setState(mTipsViewState state) {
        this.state = state;
    }

    public void setTipsCheckChangeListener(TipsCheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    public interface TipsCheckChangeListener {
        void onCheckChanged(boolean checked, TipsView tips);
    }

    public enum mTipsViewState {
        INITIAL, EDIT, NORMAL
    }
}
