/*
 * An EditText with a 140-character limit by default, and a gray count TextView pinned to the
 * bottom-right over a white background. Typing is observed by a CountTextWatcher built with this
 * view. Clicks on the container go to an EditFocusClickListener.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrivex.utils.CommonUtils;

public class CountableEditText extends RelativeLayout
{
    /**
     * Read once by initViews to build the first filter. setLimit later replaces both the value and
     * the filter.
     */
    int maxLength = 140;
    EditText editText;
    TextView countView;


    public CountableEditText(Context context)
    {
        super(context);
        initViews(context);
    }

    public String getText()
    {
        return editText.getText().toString();
    }

    public void setHint(String hint)
    {
        editText.setHint(hint);
    }

    public void setHintColor(int color)
    {
        editText.setHintTextColor(color);
    }

    public void setLimit(int length)
    {
        // Replaces the whole filter array, so the length filter is the only one left. Example:
        // after setLimit(50), input is stopped at 50 characters.
        this.maxLength = length;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setText(String text)
    {
        editText.setText(text);
        // Setting text also moves focus to the field.
        editText.requestFocus();

    }

    public void setTextSize(float size)
    {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    private void initViews(final Context context)
    {
        setBackgroundColor(Color.WHITE);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.bottomMargin = CommonUtils.scaleWidth(10);
        editText = new EditText(context);
        // Side and top padding are scaled, with no bottom padding. Resource 0 removes the default
        // EditText background.
        editText.setPadding(CommonUtils.scaleWidth(30), CommonUtils.scaleWidth(25), CommonUtils.scaleWidth(30), 0);
        editText.setBackgroundResource(0);
        editText.setTextColor(Color.BLACK);
        InputFilter[] filter = {new InputFilter.LengthFilter(maxLength)};
        editText.setFilters(filter);
        editText.setFocusable(true);
        editText.setCursorVisible(true);

        addView(editText, layoutParams);

        // Attached after the view is added, and before countView exists, so the watcher holds this
        // layout rather than the TextView.
        editText.addTextChangedListener(new CountTextWatcher(this));

        // A new params object, so the EditText's params are not changed by the rules added here.
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(0, 0, CommonUtils.scaleWidth(30), CommonUtils.scaleWidth(30));

        countView = new TextView(context);
        countView.setTextColor(0xff999999);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(countView, layoutParams);
        // Taps anywhere on the white area, not just on the text line, reach
        // EditFocusClickListener.
        setOnClickListener(new EditFocusClickListener(this));
    }
}
