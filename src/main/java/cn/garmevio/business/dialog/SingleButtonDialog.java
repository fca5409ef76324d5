/*
 * Builds a non-cancelable dialog with a wrapping tip and one theme-coloured confirm button that
 * dims while pressed. A confirm click passes code 2 to the inherited clickListener when one is
 * set, and always dismisses. Unlike the two-button dialog, dismiss here keeps clickListener, so
 * the same listener still receives clicks after the dialog is shown again.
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
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.DeviceUtils2;
import cn.garmevio.widget.FullscreenDialog;

import my.zaldeZo.R;

public class SingleButtonDialog extends FullscreenDialog implements View.OnClickListener, View.OnTouchListener
{
	/**
	 * Read once in the constructor; small screens get 16 instead of 14 for the tip and 13 instead
	 * of 12 for the button text.
	 */
	private final boolean smallScreen;
	private TextView confirmButton;

	public SingleButtonDialog(Context context)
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
			textView.setText(R.string.gufeng_no_face_tip);
			textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			// Without single-line mode the tip can wrap; each line gets extra spacing of
			// ScreenUtils.scalePixel(16) with a multiplier of 1, inside a box of fixed height.
			textView.setLineSpacing(ScreenUtils.scalePixel(16), 1);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(520), ScreenAdapter.scaleFor1280(200));
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			container.addView(textView, lp);
		}
		{
			confirmButton = new TextView(getContext());
			// The radius is set just before createBackground and replaced by scaleFor720(20) at
			// the end of initViews.
			setCornerRadius(ScreenAdapter.scaleFor720(38));
			confirmButton.setBackgroundDrawable(createBackground(ImageUtils2.getThemeColor()));
			confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smallScreen ? 13f : 12f);
			confirmButton.setTextColor(0xffffffff);
			confirmButton.setTypeface(Typeface.DEFAULT_BOLD);
			confirmButton.setSingleLine(true);
			confirmButton.setText(R.string.gufeng_no_face_ok);
			confirmButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			confirmButton.setOnTouchListener(this);
			confirmButton.setOnClickListener(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(420), ScreenAdapter.scaleFor1280(80));
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			// The bottom margin leaves space below the button, the last child in the column.
			lp.bottomMargin = ScreenAdapter.scaleFor1280(40);
			container.addView(confirmButton, lp);
		}
		addContent(container);
		setCornerRadius(ScreenAdapter.scaleFor720(20));
	}

	@Override
	public void dismiss()
	{
		// The button's click listener is dropped before dismissing, so no later click reaches the
		// caller. show attaches it again.
		confirmButton.setOnClickListener(null);
		super.dismiss();
	}

	@Override
	public void onClick(View v)
	{
		// A click still dismisses when no listener is set.
		if (clickListener != null) {
			if (v == confirmButton) {
				clickListener.onClick(SingleButtonDialog.this, 2);
			}
		}
		dismiss();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Returning false lets the click fire after the half-alpha press feedback; up or cancel
		// restores full alpha.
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
		// Neither the back key nor an outside touch can close the dialog.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		confirmButton.setOnClickListener(this);
		super.show();
	}


}
