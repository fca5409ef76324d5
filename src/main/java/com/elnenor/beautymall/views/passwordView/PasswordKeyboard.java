/*
 * Loads the keypad layout into itself and registers itself as the click listener on every leaf
 * view, searching nested groups at any depth. A tap on a TextView with non-empty text passes that
 * text to onInput, and a tap on an ImageView calls onDelete; taps on other view types do nothing.
 * One listener receives both callbacks.
 */
package com.elnenor.beautymall.views.passwordView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnenor.beautymall.R;

public class PasswordKeyboard extends LinearLayout implements View.OnClickListener {

    private OnCustomerKeyboardListener listener;

    public PasswordKeyboard(Context context) {
        this(context, null);
    }

    public PasswordKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_keyboard_password, this); // 把键盘布局加载到当前布局中
        setChildViewOnclick(this);
    }

    /**
     * Only leaf views get the listener; the ViewGroups themselves do not, so a tap on the space
     * around the keys produces no callback.
     */
    private void setChildViewOnclick(ViewGroup root) {
        int count = root.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = root.getChildAt(i);
            if (childView instanceof ViewGroup) {
                // 递归为所有子View设置点击事件
                setChildViewOnclick((ViewGroup) childView);
            } else {
                childView.setOnClickListener(this);
            }
        }
    }

    /**
     * TextView is tested first, and Button extends TextView, so labelled buttons also arrive here;
     * keys with empty text are ignored.
     */
    @Override
    public void onClick(View v) {
        v.getId();
        if (v instanceof TextView) {
            TextView tv = (TextView) v ;
            String text = tv.getText().toString();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (listener != null) {
                listener.onInput(text);
            }
        } else if (v instanceof ImageView) {
            // 删除键响应的事件
            if (listener != null) {
                listener.onDelete();
            }
        }
    }

    /**
     * Only one listener is kept; without one, taps are silently dropped.
     */
    public void setOnCustomerKeyboardClickListener(OnCustomerKeyboardListener listener) {
        this.listener = listener;
    }

    // 写这个接口 提供对应键盘上面的 数字、删除操作
    public interface OnCustomerKeyboardListener {
        /**
         * Receives the tapped key's full label, which may be longer than one character.
         */
        void onInput(String number);
        void onDelete();
    }

}
