/*
 * Draws a bordered text button from two rounded fills stacked on each other. This frame's
 * background is the border colour, and the inner TextView's background is the inside colour.
 * Padding equal to the line width lets the border show as a ring of that thickness. Each fill is a
 * state drawable built from two rounded GradientDrawables, one for each colour of its pair. Each
 * drawable keeps the radius it was built with, so setRadius rebuilds both backgrounds from the
 * stored colours, while the colour setters use whatever radius is stored at that moment.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrivex.utils.CommonUtils;

public class LineEdgingButton extends FrameLayout
{
	public LineEdgingButton(Context context)
	{
		super(context);
		initViews(context);
	}

	public LineEdgingButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}

	public LineEdgingButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	/** 按钮文本控件 */
	private TextView textView;

	/** 描边颜色（状态一） */
	private int lineColorStart;
	/** 描边颜色（状态二） */
	private int lineColorEnd;
	/** 描边宽度 */
	private int lineWidth;
	/** 圆角半径 */
	private float cornerRadius;
	/** 内部填充颜色（状态一） */
	private int insideColorStart;
	/** 内部填充颜色（状态二） */
	private int insideColorEnd;

	private void initViews(Context context)
	{
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		flp.gravity = Gravity.CENTER;
		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		addView(textView, flp);
	}

	public CharSequence getText()
	{
		return textView.getText();
	}

	/**
	 * 设置内部填充颜色（两种状态相同）
	 * @param color 填充颜色
	 */
	public void setInsideColor(int color)
	{
		// One colour fills both states. The stored pair lets setRadius rebuild the same fill
		// later.
		insideColorStart = color;
		insideColorEnd = color;
		textView.setBackgroundDrawable(CommonUtils.createStateDrawable(this.getContext(),
				createRoundedDrawable(color, cornerRadius), createRoundedDrawable(color, cornerRadius)));
	}

	/**
	 * 设置内部填充颜色（两种状态）
	 * @param colorStart 状态一填充颜色
	 * @param colorEnd 状态二填充颜色
	 */
	public void setInsideColor(int colorStart, int colorEnd)
	{
		insideColorStart = colorStart;
		insideColorEnd = colorEnd;
		textView.setBackgroundDrawable(CommonUtils.createStateDrawable(this.getContext(),
				createRoundedDrawable(insideColorStart, cornerRadius), createRoundedDrawable(insideColorEnd, cornerRadius)));
	}

	/**
	 * 设置描边颜色（两种状态）
	 * @param colorStart 状态一描边颜色
	 * @param colorEnd 状态二描边颜色
	 */
	public void setLineColor(int colorStart, int colorEnd)
	{
		lineColorStart = colorStart;
		lineColorEnd = colorEnd;
		setBackgroundDrawable(CommonUtils.createStateDrawable(this.getContext(),
				createRoundedDrawable(lineColorStart, cornerRadius), createRoundedDrawable(lineColorEnd, cornerRadius)));
	}

	/**
	 * 设置描边宽度（以四边等值的内边距实现）
	 *
	 * @param lineWidth 描边宽度
	 */
	public void setLineWitdth(int lineWidth)
	{
		this.lineWidth = lineWidth;
		// For example, 3 px of padding on each side insets the TextView, so a 3 px band of the
		// border background shows around it.
		setPadding(this.lineWidth, this.lineWidth, this.lineWidth, this.lineWidth);
	}

	/**
	 * 设置圆角半径
	 * @param radius 圆角半径值
	 */
	public void setRadius(float radius)
	{
		// Called before any colour setter, this rebuilds both layers with colour 0, which is fully
		// transparent, until colours are set.
		cornerRadius = radius;
		setBackgroundDrawable(CommonUtils.createStateDrawable(this.getContext(),
				createRoundedDrawable(lineColorStart, this.cornerRadius), createRoundedDrawable(lineColorEnd, this.cornerRadius)));
		textView.setBackgroundDrawable(CommonUtils.createStateDrawable(this.getContext(),
				createRoundedDrawable(insideColorStart, this.cornerRadius), createRoundedDrawable(insideColorEnd, this.cornerRadius)));
	}

    public void setSingleLine()
    {
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }
    
    public void setText(String text)
	{
		textView.setText(text);
		textView.invalidate();
	}

	public void setTextColor(int colorStart, int colorEnd)
	{
		textView.setTextColor(CommonUtils.createColorStateList(colorStart, colorEnd));
	}

	/**
	 * 设置文本对齐方式
	 * @param gravity 对齐方向（如 Gravity.CENTER）
	 */
	public void setTextGravity(int gravity)
	{
		textView.setGravity(gravity);
		textView.invalidate();
	}

    public void setTextLeftRightPadding(int padding)
    {
        textView.setPadding(padding, 0, padding, 0);
    }

    public void setTextSize(float size)
	{
		// Size is read as dp, not the sp of TextView.setTextSize(float), so it does not follow the
		// user's font scale.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}

	/**
	 * 创建带圆角的 GradientDrawable（内部工具方法）
	 *
	 * @param color       填充颜色
	 * @param radius      圆角半径
	 * @return 配置好圆角和颜色的 GradientDrawable 实例
	 */
	private GradientDrawable createRoundedDrawable(int color, float radius)
	{
		GradientDrawable drawable = new GradientDrawable();
		// A new drawable is made per call, so the two states and the two layers never share one
		// instance. The shape stays the default rectangle.
		drawable.setCornerRadius(radius);
		drawable.setColor(color);
		return drawable;
	}
}
