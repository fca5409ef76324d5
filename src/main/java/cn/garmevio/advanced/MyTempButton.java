/*
 * Builds a tool button as a FrameLayout. InitButton creates every child view, so it must run
 * before SetNewFlag2. It stacks the icon over the name in a centred column and lays the new mark
 * over the button's top right corner. The press reaches the icon through duplicate-parent-state
 * links, so the StateListDrawable swaps pictures without any touch code.
 */
package cn.garmevio.advanced;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

/**
 * A tool button of the older photo editor's bar: its icon (the "over" picture while pressed) over
 * its name, with the "new" mark in the icon's corner while SetNewFlag2 holds it.
 */
public class MyTempButton extends FrameLayout
{
	protected ImageView m_icon;
	protected TextView m_name;
	protected ImageView m_newFlag;

	public MyTempButton(Context context)
	{
		super(context);
	}

	public void InitButton(int outRes, int overRes, String name, View.OnClickListener lst)
	{
		LinearLayout fr = new LinearLayout(getContext());
		fr.setOrientation(LinearLayout.VERTICAL);
		fr.setGravity(Gravity.CENTER_HORIZONTAL);
		// The column and the icon both need this: the press is set on this button, and each link
		// passes it down one level.
		fr.setDuplicateParentStateEnabled(true);
		addView(fr, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		StateListDrawable icon = new StateListDrawable();
		// The pressed entry goes first because StateListDrawable takes the first matching entry.
		// The empty set matches every state, so if it came earlier it would hide the pressed
		// picture.
		icon.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(overRes));
		icon.addState(new int[]{}, getResources().getDrawable(outRes));
		m_icon = new ImageView(getContext());
		m_icon.setImageDrawable(icon);
		m_icon.setDuplicateParentStateEnabled(true);
		fr.addView(m_icon);
		m_name = new TextView(getContext());
		m_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		m_name.setTextColor(0xff8c8c8c);
		m_name.setText(name);
		fr.addView(m_name);
		m_newFlag = new ImageView(getContext());
		m_newFlag.setImageResource(R.drawable.photofactory_adv_pendant_new);
		m_newFlag.setVisibility(View.GONE);
		// The mark is a direct child of this FrameLayout, not of the column, so it sits over the
		// top right corner while the column stays centred.
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
		fl.rightMargin = ShareData.PxToDpi_xhdpi(10);
		addView(m_newFlag, fl);
		setOnClickListener(lst);
	}

	public void SetNewFlag2(boolean show)
	{
		m_newFlag.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
