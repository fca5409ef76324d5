/*
 * EditText that shrinks its font so the whole text fits within its measured width. After the first
 * global layout it records that width and installs a TextWatcher. Every edit then calls autoResize
 * with 95% of the width, which starts again from a base size and steps down until the text fits.
 */
package com.elnenor.missionhall.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.elnenor.missionhall.R;

public class EditTextAutoResize extends EditText {

    private static final String TAG = "EditTextAutoResize";
    private EditTextAutoResize mEditTextAutoResize = this;
    private int measuredWidth;

    public EditTextAutoResize(Context context) {
        this(context, null);
    }

    /**
     * 根据字符宽度与控件宽度缩放字体大小（自适应文字大小）
     *
     * @param maxWidth   控件宽度
     * @param textString 显示文本字符串
     */
    public float autoResize(EditText editText, int maxWidth, String textString) {
        // Each call starts from the alipay_account_textsize_edit dimension, so the size can grow
        // back when text is deleted. The size steps down by 0.1 px and is applied before each
        // measurement, because measureText uses the paint's current size.
        float textSize = getResources().getDimensionPixelSize(R.dimen.alipay_account_textsize_edit);
        while (true) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            float textWidth = editText.getPaint().measureText(textString);
            if (textWidth <= maxWidth) {
                break;
            }
            textSize -= 0.1;
        }
        return textSize;
    }

    public EditTextAutoResize(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextAutoResize(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The width is read here because it is known only after layout, and it is not
                // updated on later layouts. The listener removes itself, so the watcher is added
                // only once.
                measuredWidth = getMeasuredWidth();
                addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The limit is 95% of the width: 600 px measured gives a maxWidth of 570
                        // px.
                        autoResize(mEditTextAutoResize, (int) (measuredWidth * 0.95f), s.toString());
                    }
                });
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }
}
