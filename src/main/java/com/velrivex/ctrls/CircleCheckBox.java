/*
 * An ImageView used as a round check box that shows its state through background drawables:
 * checked (tinted), unchecked, and a gray drawable for the disabled look. initView binds a click
 * listener that holds this view. setGray flips boxClickable and either shows the gray drawable or
 * redraws from the stored checked flag. The registered CheckedChangeListener is kept in a field
 * for that click handling.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

public class CircleCheckBox extends ImageView
{
    /**
     * Changed through setBoxClickable and setGray; setChecked does not read it.
     */
    boolean boxClickable = true;

    public boolean checked = false;

    CheckedChangeListener checkedListener;
    public CircleCheckBox(Context context)
    {
        super(context);
        initView();
    }

    public CircleCheckBox(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public CircleCheckBox(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 是否让checbox可以点击
     */
    public void setBoxClickable(boolean boxClickable)
    {
        this.boxClickable = boxClickable;
    }

    /**
     * 设置是否选中
     */
    public void setChecked(boolean checked)
    {
        // The flag is stored and both drawable layers are cleared first. When View.isClickable()
        // is false, the view is left blank but still records the new value.
        this.checked = checked;
        setBackgroundResource(0);
        setImageDrawable(null);
        if (isClickable() == false)
        {
            return;
        }
        if (this.checked)
        {
            setBackgroundResource(R.drawable.cupid_check_btn_check);
            // The tint is applied only in the checked branch.
            CommonUtils.applyDefaultFilter(getContext(), this);
        } else
        {
            setBackgroundResource(R.drawable.checkbox_unchecked);
        }
    }

    /**
     * 设置是否为可点击状态
     */
    public void setGray(boolean gray)
    {
        setBoxClickable(!gray);
        if (gray)
        {
            setBackgroundResource(0);
            // The gray look replaces whatever checked or unchecked background was showing; the
            // checked flag itself is left unchanged.
            setBackgroundResource(R.drawable.checkbox_normal);
        }
        else
        {
            // Leaving gray redraws from the stored flag, so the earlier checked state returns.
            setChecked(checked);
        }
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener)
    {
        this.checkedListener = listener;
    }

    private void initView()
    {
        setBackgroundResource(R.drawable.checkbox_unchecked);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(new CheckBoxClickListener(this));
    }

    public interface CheckedChangeListener
    {
        void onCheckedChanged(boolean isChecked);
    }
}
