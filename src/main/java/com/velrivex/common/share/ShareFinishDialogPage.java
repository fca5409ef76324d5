/*
 * Lays out a white box 280dp wide in the center of a dimmed page, with the text above an OK
 * button. The OK button and the back key both end in close, which hands the page to
 * CommunityLayout.main to remove. The text stays empty until setAPPText is called.
 */
package com.velrivex.common.share;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrivex.framework.BasePage;
import com.garnefen.circle.CommunityLayout;

/**
 * The dialog that CommunityLayout pops up when a share from another app has been published: it
 * shows the server's text (setAPPText) over a dimmed page, and its button or the back key closes it.
 */
public class ShareFinishDialogPage extends BasePage
{
	private TextView mText;

	public ShareFinishDialogPage(Context context)
	{
		super(context);
		// The alpha of 0x99 is 153 of 255, so the black backdrop is about 60% opaque.
		setBackgroundColor(0x99000000);
		// A clickable root consumes taps on the dimmed area, so they do not reach the views
		// beneath.
		setClickable(true);
		// The sizes are in dp. At density 3, the box is 840px wide with 60px padding.
		float dp = context.getResources().getDisplayMetrics().density;
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER_HORIZONTAL);
		box.setBackgroundColor(Color.WHITE);
		int pad = (int)(20 * dp);
		box.setPadding(pad, pad, pad, pad);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams((int)(280 * dp), LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(box, rl);

		mText = new TextView(context);
		mText.setTextColor(0xff333333);
		// With no unit given, the size of 16 is in sp.
		mText.setTextSize(16);
		mText.setGravity(Gravity.CENTER);
		box.addView(mText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		Button ok = new Button(context);
		ok.setText("OK");
		LinearLayout.LayoutParams bl = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bl.topMargin = pad;
		box.addView(ok, bl);
		ok.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				close();
			}
		});
	}

	public void setAPPText(String text)
	{
		mText.setText(text);
	}

	@Override
	public boolean onBack()
	{
		close();
		// Returning true marks the back press as handled by this dialog.
		return true;
	}

	private void close()
	{
		// When CommunityLayout.main is null, nothing happens and the dialog stays open.
		if(CommunityLayout.main != null)
		{
			CommunityLayout.main.closePopupPage(this);
		}
	}
}
