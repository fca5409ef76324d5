package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnefen.circle.CommunityLayout;
import com.velrivex.framework.BasePage;

/**
 * A popup page that stacks its buttons at the bottom over a dimmed screen, with a cancel button
 * below them. A tap on the dimmed part, on cancel or the back key closes it; a button's own
 * listener decides whether its tap closes the page.
 */
public class BottomDialogPage extends BasePage
{
	private final LinearLayout mButtons;

	public BottomDialogPage(Context context)
	{
		super(context);
		setBackgroundColor(0x80000000);
		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBack();
			}
		});
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(0xffe5e5e5);
		mButtons = new LinearLayout(context);
		mButtons.setOrientation(LinearLayout.VERTICAL);
		panel.addView(mButtons);
		TextView cancel = makeButton("取消", false);
		cancel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBack();
			}
		});
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50));
		cancelParams.topMargin = dp(6);
		panel.addView(cancel, cancelParams);
		LayoutParams panelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		panelParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(panel, panelParams);
	}

	/**
	 * Buttons are added in call order; a top element is drawn in the warning colour.
	 */
	public void addCustomBtn(String text, boolean isTopElement, OnClickListener listener)
	{
		TextView button = makeButton(text, isTopElement);
		button.setOnClickListener(listener);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50));
		if(mButtons.getChildCount() > 0)
			params.topMargin = 1;
		mButtons.addView(button, params);
	}

	private TextView makeButton(String text, boolean isTopElement)
	{
		TextView button = new TextView(getContext());
		button.setText(text);
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		button.setTextColor(isTopElement ? 0xffe75f5f : Color.BLACK);
		button.setGravity(Gravity.CENTER);
		button.setBackgroundColor(Color.WHITE);
		return button;
	}

	private int dp(int value)
	{
		return (int)(value * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public boolean onBack()
	{
		CommunityLayout.main.closePopupPage(this);
		return true;
	}
}
