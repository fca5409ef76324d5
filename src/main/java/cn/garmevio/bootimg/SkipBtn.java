/*
 * A rounded, half-transparent label that counts down on its own View message queue. setShowTime
 * starts the count, and each tick lowers the seconds and posts the next tick until it reaches
 * zero.
 */
package cn.garmevio.bootimg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import cn.garmevio.tianutils.ScreenUtils;
import my.zaldeZo.R;

/**
 * The boot ad's skip button: "Skip" and the seconds that the ad still shows, counted down once a
 * second from setShowTime.
 */
public class SkipBtn extends TextView
{
	/**
	 * Seconds still to show; zero or less means the label shows no number and no tick is pending.
	 */
	int seconds;

	public SkipBtn(Context context)
	{
		super(context);
		setTextColor(0xffffffff);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		setGravity(Gravity.CENTER);
		setPadding(ScreenUtils.toPx(14), ScreenUtils.toPx(6), ScreenUtils.toPx(14), ScreenUtils.toPx(6));
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0x80000000);
		bg.setCornerRadius(ScreenUtils.toPx(16));
		setBackgroundDrawable(bg);
	}

	public void setShowTime(int seconds)
	{
		this.seconds = seconds;
		// Drops a tick already posted, so a second setShowTime does not leave two chains counting
		// down at once.
		removeCallbacks(tick);
		update();
	}

	void update()
	{
		setText(getResources().getString(R.string.bootimg_skip) + (seconds > 0 ? " " + seconds : ""));
		if(seconds > 0)
		{
			postDelayed(tick, 1000);
		}
	}

	final Runnable tick = new Runnable()
	{
		@Override
		public void run()
		{
			// With setShowTime(3), the label shows the skip text followed by 3, then 2, then 1. At
			// 0 it shows the bare text, and update posts no further tick.
			seconds--;
			update();
		}
	};
}
