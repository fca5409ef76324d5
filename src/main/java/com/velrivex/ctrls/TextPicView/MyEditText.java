/*
 * EditText that attaches an EditKeyListener to itself in every constructor and keeps an optional
 * outside KeyEventListener.
 */
package com.velrivex.ctrls.TextPicView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class MyEditText extends EditText {

    /**
     * Set through setOnNewOnkeyListener and stays null until then.
     */
    KeyEventListener keyListener;

    public MyEditText(Context context) {
        super(context);
        initKeyListener(context);
    }

    private void initKeyListener(Context context) {
        // Replaces any key listener set earlier on this view with one bound to this field.
        this.setOnKeyListener(new EditKeyListener(this));
    }

    public void setOnNewOnkeyListener(KeyEventListener keyListener) {
        this.keyListener = keyListener;
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initKeyListener(context);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initKeyListener(context);
    }

    /**
     * Same signature as View.OnKeyListener.onKey.
     */
    public interface KeyEventListener {
        public boolean onKey(View v, int keyCode, KeyEvent event);
    }
}
