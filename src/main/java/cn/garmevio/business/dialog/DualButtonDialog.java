/*
 * Builds a non-cancelable dialog with a single-line tip, a theme-coloured confirm button and a
 * grey text-only cancel button stacked vertically. Either button dims while pressed and then
 * reports to the inherited clickListener, with code 2 for confirm or 1 for cancel. Every click
 * then dismisses the dialog.
 */
package cn.garmevio.business.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.utils.DeviceUtils2;
import cn.garmevio.widget.FullscreenDialog;

import my.zaldeZo.R;

public class DualButtonDialog extends FullscreenDialog implements View.OnClickListener, View.OnTouchListener
{
	/**
	 * Read once in the constructor; small screens get the larger text sizes, 16 instead of 14 for
	 * the tip and 13 instead of 12 for the buttons.
	 */
	private final boolean smallScreen;
	private TextView confirmButton;
	private TextView cancelButton;

	public DualButtonDialog(Context context)
	{
		super(context);
		this.smallScreen = DeviceUtils2.isSmallScreen(context);
		initViews();
	}

	private void initViews()
	{
		LinearLayout container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		{
			TextView textView = new TextView(getContext());
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smallScreen ? 16f : 14f);
			textView.setTextColor(0xff000000);
			textView.setTypeface(Typeface.DEFAULT);
			// Single-line mode keeps the tip on one row inside its fixed-height box.
			textView.setSingleLine(true);
			textView.setText(R.string.gufeng_face_invalid_tip);
			textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(520), ScreenAdapter.scaleFor1280(160));
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			container.addView(textView, lp);
		}
		{
			this.confirmButton = new TextView(getContext());
			// The radius is set to scaleFor720(38) just before createBackground builds the confirm
			// background, and set again to scaleFor720(20) after addContent, so the smaller value
			// is the one left in place.
			setCornerRadius(ScreenAdapter.scaleFor720(38));
			this.confirmButton.setBackgroundDrawable(createBackground(ImageUtils2.getThemeColor()));
			this.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smallScreen ? 13f : 12f);
			this.confirmButton.setTextColor(0xffffffff);
			this.confirmButton.setTypeface(Typeface.DEFAULT_BOLD);
			this.confirmButton.setSingleLine(true);
			this.confirmButton.setText(R.string.gufeng_face_go_on);
			this.confirmButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			this.confirmButton.setOnTouchListener(this);
			this.confirmButton.setOnClickListener(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(420), ScreenAdapter.scaleFor1280(80));
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			container.addView(this.confirmButton, lp);
		}
		{
			this.cancelButton = new TextView(getContext());
			this.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smallScreen ? 13f : 12f);
			this.cancelButton.setTextColor(0xff888888);
			this.cancelButton.setTypeface(Typeface.DEFAULT);
			this.cancelButton.setSingleLine(true);
			this.cancelButton.setText(R.string.gufeng_face_leave);
			this.cancelButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			this.cancelButton.setOnTouchListener(this);
			// Both buttons share this dialog as touch and click listener, and onClick tells them
			// apart by reference.
			this.cancelButton.setOnClickListener(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(420), ScreenAdapter.scaleFor1280(120));
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			container.addView(this.cancelButton, lp);
		}
		addContent(container);
		setCornerRadius(ScreenAdapter.scaleFor720(20));
	}

	@Override
	public void dismiss()
	{
		// Clearing the listener and both handlers before super.dismiss means a repeated tap on a
		// dialog that is already going away calls no one; a new clickListener must be set before
		// any later click can be reported.
		clickListener = null;
		confirmButton.setOnClickListener(null);
		cancelButton.setOnClickListener(null);
		super.dismiss();
	}

	@Override
	public void onClick(View v)
	{
		// With no listener set, a click still dismisses the dialog.
		if (clickListener != null) {
			if (v == cancelButton) {
				clickListener.onClick(DualButtonDialog.this, 1);
			}
			else if (v == confirmButton) {
				clickListener.onClick(DualButtonDialog.this, 2);
			}
		}
		dismiss();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Returning false leaves the event unconsumed, so the click still fires after the press
		// dims the view to half alpha; up or cancel restores full alpha.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setAlpha(0.5f);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			v.setAlpha(1.0f);
		}
		return false;
	}

	@Override
	public void show()
	{
		// Neither the back key nor a touch outside closes the dialog, so it goes away only through
		// a button or an explicit dismiss.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		super.show();
	}


}
