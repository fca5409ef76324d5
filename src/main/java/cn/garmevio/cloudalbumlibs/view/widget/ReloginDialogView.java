/*
 * Lays out a fixed-width vertical panel of a message text, a one-unit divider and a single
 * tappable text button, all 540 scaled units wide. Callers fill the message, the button text, its
 * background and its click listener through the setters after construction, since initViews sets
 * none of them.
 */
package cn.garmevio.cloudalbumlibs.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Gravity;

import cn.garmevio.tianutils.ScreenUtils;

public class ReloginDialogView extends LinearLayout {

	private TextView messageView;
	private View divider;
	private TextView buttonView;

	public ReloginDialogView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		// initViews runs in the constructor so the three views exist before any setter is called.
		initViews(context);
	}

	private void initViews(Context context) {
		LinearLayout.LayoutParams lp = null;
		messageView = new TextView(context);
		lp = new LinearLayout.LayoutParams(ScreenUtils.scale(540), ScreenUtils.scale(240));
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		messageView.setTextColor(0xff000000);
		messageView.setGravity(Gravity.CENTER);
		addView(messageView, lp);

		divider = new View(context);
		lp = new LinearLayout.LayoutParams(ScreenUtils.scale(540), ScreenUtils.scale(1));
		divider.setBackgroundColor(Color.parseColor("#f0f0f0"));
		addView(divider, lp);

		lp = new LinearLayout.LayoutParams(ScreenUtils.scale(540), ScreenUtils.scale(88));
		buttonView = new TextView(context);
		buttonView.setGravity(Gravity.CENTER);
		buttonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		buttonView.setTextColor(Color.parseColor("#32bea0"));
		addView(buttonView, lp);
	}

	public void setButtonText(CharSequence charSequence) {
		buttonView.setText(charSequence);
	}

	public void setClickButtonBackgroundResId(int resId) {
		buttonView.setBackgroundResource(resId);
	}

	public void setNotificationMessage(CharSequence message) {
		// Only this setter checks for a missing view; the others rely on initViews having already
		// run.
		if (messageView != null) {
			messageView.setText(message);
		} //if
	}

	public void setOnButtonClickListener(View.OnClickListener buttonClickListener) {
		buttonView.setOnClickListener(buttonClickListener);
	}

}
