/*
 * Builds a fullscreen confirmation dialog in code: a dark panel with a title, a body text, a
 * tappable row of an icon and underlined text, and a confirm button. Clicks on the row or the
 * button set the checked flag and report to the listener inherited from FullscreenDialog with 0 or
 * 1. A listener can therefore read isChecked afterwards to learn which one was used.
 */
package cn.garmevio.camera2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.widget.FullscreenDialog;

import my.zaldeZo.R;

public class CameraConfirmDialog extends FullscreenDialog implements View.OnClickListener
{
	/**
	 * Starts true; onClick sets it to false for the row and true for the button, and setChecked
	 * can set it directly.
	 */
	private boolean checked = true;

	private LinearLayout checkRow;
	private TextView checkText;
	private Button confirmButton;

	public CameraConfirmDialog(Context context)
	{
		super(context);

		initViews();
	}

	private void initViews()
	{
		// The panel width is 82% of the screen width, truncated, e.g. 1080 px gives 885 px; the
		// button height is 86 units scaled by ScreenUtils.
		int contentWidth = (int)(ScreenUtils.m_screenWidth * 0.82f);
		int cancelButtonHeight = ScreenUtils.scaleSize(86);

		LayoutParams lp = new LayoutParams(contentWidth, LayoutParams.WRAP_CONTENT);
		LinearLayout contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setBackgroundColor(0xFF404040);
		addContent(contentLayout, lp);

		LinearLayout.LayoutParams llp;

		// 标题
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		TextView title = new TextView(getContext());
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		title.setTextColor(0xFFFFFFFF);
		title.getPaint().setFakeBoldText(true);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		title.setPadding(0, ScreenUtils.scaleSize(50), 0, ScreenUtils.scaleSize(50));
		title.setText(getContext().getString(2131821117));
		contentLayout.addView(title, lp);

		// 两行内容
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView text = new TextView(getContext());
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		text.setTextColor(0xFFDDDDDD);
		text.setPadding(ScreenUtils.scaleSize(40), 0, ScreenUtils.scaleSize(40), ScreenUtils.scaleSize(50));
		text.setText(getContext().getResources().getString(2131821112));
		contentLayout.addView(text, lp);

		// 单选框
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		checkRow = new LinearLayout(getContext());
		// The row, not the views inside it, carries the click listener, so a tap anywhere on the
		// row reports 0.
		checkRow.setOnClickListener(this);
		checkRow.setGravity(Gravity.CENTER_VERTICAL);
		checkRow.setPadding(ScreenUtils.scaleSize(40), 0, ScreenUtils.scaleSize(40), ScreenUtils.scaleSize(60));
		contentLayout.addView(checkRow, lp);
		// 选中图标
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ImageView img = new ImageView(getContext());
		img.setImageResource(R.drawable.camera_open_permissions_tip);
		checkRow.addView(img, llp);
		// 文字
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		checkText = new TextView(getContext());
		checkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		checkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		checkText.setTextColor(0xFFFFC433);
		checkText.setPadding(ScreenUtils.scaleSize(12), 0, 0, 0);
		checkText.setText(getContext().getResources().getString(2131821114));
		checkRow.addView(checkText, llp);
		// 确定按钮
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, cancelButtonHeight);
		confirmButton = new Button(getContext());
		confirmButton.setText(getContext().getResources().getString(2131821811));
		confirmButton.setTextColor(0xFFFFC433);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		confirmButton.setOnClickListener(this);
		confirmButton.setBackgroundDrawable(createStateBackground(0xFF262626, 0x7F262626));
		contentLayout.addView(confirmButton, lp);
	}

	public void setChecked(boolean b)
	{
		this.checked = b;
	}

	public boolean isChecked()
	{
		return checked;
	}

	@Override
	public void onClick(View v)
	{
		// Row click: checked becomes false and the listener gets 0. The flag is set before the
		// callback, so the listener already sees the new value.
		if(v == checkRow || v == checkText)
		{
			checked = false;
			if(clickListener != null)
			{
				clickListener.onClick(this, 0);
			}
		}
		else if(v == confirmButton)
		{
			// Confirm: checked becomes true and the listener gets 1; with no listener set, only
			// the flag changes.
			checked = true;
			if(clickListener != null)
			{
				clickListener.onClick(this, 1);
			}
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// A transparent window background keeps the default dialog window background from showing
		// around the panel.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 窗口背景透明
	}
}
