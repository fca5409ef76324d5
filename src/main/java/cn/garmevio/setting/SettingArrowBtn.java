/*
 * Builds the trailing part of a settings row: an arrow image pinned to the right edge and
 * vertically centred, with a text label placed just left of it. Every constructor builds these
 * views through initViews, and callers then change only the label's text or colour.
 */
package cn.garmevio.setting;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ScreenUtils;
import my.zaldeZo.R;

public class SettingArrowBtn extends RelativeLayout
{
	ImageView icon;
	TextView label;

	public SettingArrowBtn(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews(context);
	}

	public SettingArrowBtn(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}

	public SettingArrowBtn(Context context)
	{
		super(context);
		initViews(context);
	}

	protected void initViews(Context context)
	{
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException here. This call comes before the scaleSize call below.
		ScreenUtils.initScreen((Activity) context);

		android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int p;

		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		icon = new ImageView(context);
		icon.setImageResource(R.drawable.setting_arrow);
		addView(icon, params);
		// The label's LEFT_OF rule refers to this id. RelativeLayout resolves rules when it lays
		// out its children, so setting the id after addView still works.
		icon.setId(R.id.setting_bgbtn_arrow_id);

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.LEFT_OF, R.id.setting_bgbtn_arrow_id);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		label = new TextView(context);
		addView(label, params);
		label.setTextColor(0xFF000000);
		p = ScreenUtils.scaleSize(26);
		// The scaled right padding keeps a gap between the label text and the arrow.
		label.setPadding(0, 0, p, 0);
	}

	public void setText(String label_str)
	{
		label.setText(label_str);
	}

	public void setTextColor(int color)
	{
		label.setTextColor(color);
	}
}
