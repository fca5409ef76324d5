/*
 * Shows a full-screen dimmed overlay with a centred card holding the picture and a confirm and a
 * cancel button. Both buttons share one HomeLoginTipClickListener. The listener field turns
 * confirm and cancel into calls on the Callback given to setCallBack. Sizes are scaled with
 * ScreenUtils.scaleSize.
 */
package cn.garmevio.home.home4.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

/**
 * The login tip over the home: the tip's picture on a card with a confirm button, which goes on
 * to the login, and a cancel button.
 */
public class HomeLoginTipPage extends FrameLayout
{
	public interface Callback
	{
		void onLoginTipConfirmed();

		void onLoginTipCancelled();
	}

	interface Listener
	{
		void onConfirm();

		void onCancel();
	}

	private Callback callback;
	TextView confirmButton;
	TextView cancelButton;
	/**
	 * Each method checks callback for null, so a confirm or cancel before setCallBack does
	 * nothing.
	 */
	Listener listener = new Listener()
	{
		@Override
		public void onConfirm()
		{
			if(callback != null) callback.onLoginTipConfirmed();
		}

		@Override
		public void onCancel()
		{
			if(callback != null) callback.onLoginTipCancelled();
		}
	};

	public HomeLoginTipPage(Context context)
	{
		super(context);
		// The alpha 0xb3 is 179 of 255, about 70% black over the home.
		setBackgroundColor(0xb3000000);
		LinearLayout card = new LinearLayout(context);
		card.setOrientation(LinearLayout.VERTICAL);
		card.setGravity(Gravity.CENTER_HORIZONTAL);
		card.setBackgroundResource(R.drawable.home4_tip_circle_bk);
		// The card is a fixed scaled width of 560 and as tall as its picture and two 90-high
		// buttons.
		addView(card, new LayoutParams(ScreenUtils.scaleSize(560), LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		ImageView logo = new ImageView(context);
		logo.setImageResource(R.drawable.home4_login_tip_logo);
		card.addView(logo, new LinearLayout.LayoutParams(ScreenUtils.scaleSize(300), ScreenUtils.scaleSize(300)));
		HomeLoginTipClickListener click = new HomeLoginTipClickListener(this);
		confirmButton = makeButton(context, R.string.two_button_dialog_confirm, click);
		card.addView(confirmButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(90)));
		cancelButton = makeButton(context, R.string.two_button_dialog_cancel, click);
		card.addView(cancelButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(90)));
	}

	private static TextView makeButton(Context context, int text, HomeLoginTipClickListener click)
	{
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		tv.setGravity(Gravity.CENTER);
		// This is a touch listener, not a click listener, so the shared listener gets each
		// MotionEvent of either button.
		tv.setOnTouchListener(click);
		return tv;
	}

	public void setCallBack(Callback callback)
	{
		this.callback = callback;
	}
}
