/*
 * Lays out one settings row: a title on the left, a right-aligned container for an optional
 * control, and a faint divider line along the bottom. Every constructor runs initViews first. The
 * title-and-view constructor, which SettingGroup.addItem uses, then sets the text and, when the
 * view is not null, places it through setButton. Each setButton call clears the container, so it
 * then holds only the new control.
 */
package cn.garmevio.setting;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ScreenUtils;

public class SettingItem extends RelativeLayout
{
	RelativeLayout button_container;
	TextView title;

	public SettingItem(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews(context);
	}

	public SettingItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}

	public SettingItem(Context context)
	{
		super(context);
		initViews(context);
	}

	public SettingItem(Context context, String title, View btn)
	{
		super(context);
		initViews(context);
		setText(title);
		if(btn != null)
		{
			setButton(btn);
		}
	}

	protected void initViews(Context context)
	{
		// The context must be an Activity, or the cast throws. The divider width below reads
		// ScreenUtils.screenWidth after this call.
		ScreenUtils.initScreen((Activity) context);

		android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int p;

		params.addRule(RelativeLayout.CENTER_VERTICAL);
		title = new TextView(context);
		addView(title, params);
		// The title size is 15 dip, set directly rather than through scaleSize.
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		title.setTextColor(0xff333333);
		p = ScreenUtils.scaleSize(78);
		title.setPadding(p, 0, 0, 0);

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		button_container = new RelativeLayout(context);
		addView(button_container, params);
		p = ScreenUtils.scaleSize(26);
		button_container.setPadding(0, 0, p, 0);

		// bottom divider line, right-aligned, 8/9 of the screen width
		int line_w = ScreenUtils.screenWidth * 8 / 9;
		// For a screen 1080 pixels wide, the width above is 1080 * 8 / 9 = 960. Multiplying before
		// dividing keeps integer division from truncating 8/9 to 0. Both alignment rules pin the
		// line to the bottom-right corner.
		int line_h = ScreenUtils.scaleSize(1);

		params = new RelativeLayout.LayoutParams(line_w, line_h);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		View line = new View(getContext());
		// The alpha byte 0x19 makes this roughly ten percent opaque black.
		line.setBackgroundColor(0x19000000);
		addView(line, params);
	}

	public void setButton(View btn)
	{
		// Clearing first means repeated calls replace the control instead of stacking views.
		button_container.removeAllViews();

		LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// Android's addView throws IllegalStateException if btn already has a parent, so a view
		// can be placed in only one row.
		button_container.addView(btn, params);
	}

	public void setText(String label)
	{
		title.setText(label);
	}
}
