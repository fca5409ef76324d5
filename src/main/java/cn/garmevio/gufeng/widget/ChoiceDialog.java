/*
 * A full-screen confirmation dialog that builds a vertical column in code: a single-line tip, a
 * rounded confirm button filled with the theme color, and a gray cancel text. Sizes scale against
 * a 720-wide, 1280-high design through ScreenAdapter, and text is slightly larger on small
 * screens. Both buttons share this class as their touch listener, which dims them while pressed,
 * and as their click listener, which reports the choice to the inherited clickListener and then
 * closes the dialog.
 */
package cn.garmevio.gufeng.widget;

import android.content.Context;
import android.graphics.Color;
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

public class ChoiceDialog extends FullscreenDialog implements View.OnClickListener , View.OnTouchListener
{
	private TextView confirmView;
	private TextView cancelView;
	/**
	 * Computed once in the constructor, before initViews reads it to choose text sizes.
	 */
	private final boolean smallScreen;

	public ChoiceDialog(Context context)
	{
		super(context);
		smallScreen = DeviceUtils2.isSmallScreen(context);
		initViews();
	}

	private void initViews()
	{
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView tipView = new TextView(getContext());
		tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,smallScreen ? 16f : 14f);
		tipView.setTextColor(Color.BLACK);
		tipView.setTypeface(Typeface.DEFAULT);
		tipView.setSingleLine(true);
		tipView.setText(R.string.gufeng_choice_tip);
		tipView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(520),ScreenAdapter.scaleFor1280(160));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		layout.addView(tipView,params);

		confirmView = new TextView(getContext());
		// The radius is set just before createBackground builds the confirm button's fill. It is
		// set again, to a smaller value, at the end of initViews.
		setCornerRadius(ScreenAdapter.scaleFor720(38));
		confirmView.setBackgroundDrawable(createBackground(ImageUtils2.getThemeColor()));
		confirmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,smallScreen ? 13f : 12f);
		confirmView.setTextColor(0xffffffff);
		confirmView.setTypeface(Typeface.DEFAULT_BOLD);
		confirmView.setSingleLine(true);
		confirmView.setText(R.string.sure);
		confirmView.setGravity(Gravity.CENTER);
		confirmView.setOnTouchListener(this);
		confirmView.setOnClickListener(this);
		params = new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(420),ScreenAdapter.scaleFor1280(80));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		layout.addView(confirmView,params);

		cancelView = new TextView(getContext());
		cancelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,smallScreen ? 13f : 12f);
		cancelView.setTextColor(Color.GRAY);
		cancelView.setTypeface(Typeface.DEFAULT);
		cancelView.setSingleLine(true);
		cancelView.setText(R.string.cancel);
		cancelView.setGravity(Gravity.CENTER);
		cancelView.setOnTouchListener(this);
		cancelView.setOnClickListener(this);
		params = new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(420),ScreenAdapter.scaleFor1280(120));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		layout.addView(cancelView,params);


		// Passes the finished column to FullscreenDialog; the corner radius is reset only after
		// this call.
		addContent(layout);
		setCornerRadius(ScreenAdapter.scaleFor720(20));
	}

	/**
	 * Cancel reports 1 and confirm reports 2. The dialog is dismissed on any click, even when no
	 * clickListener is set.
	 */
	@Override
	public void onClick(View v)
	{
		if (clickListener != null)
		{
			if (v == cancelView)
			{
				clickListener.onClick(this,1);
			}
			else if (v == confirmView)
			{
				clickListener.onClick(this,2);
			}
		}
		dismiss();
	}

	/**
	 * Sets alpha to 0.5 on press and back to 1.0 on release or cancel, so a drag that is cancelled
	 * does not leave the button dimmed. Returning false lets the event continue, so onClick still
	 * fires.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			v.setAlpha(0.5f);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			v.setAlpha(1.0f);
		}
		return false;
	}

	/**
	 * Outside-touch cancelling is turned on each time the dialog is shown, after the base show
	 * runs.
	 */
	@Override
	public void show()
	{
		super.show();
		setCanceledOnTouchOutside(true);
	}
}
