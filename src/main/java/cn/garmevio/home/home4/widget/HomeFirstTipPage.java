package cn.garmevio.home.home4.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

/**
 * The tip of the first start, over the home: a mask that leaves a circle free, the arrows that
 * point into it and an OK button, which ends the tip (the callback goes on with the next one).
 */
public class HomeFirstTipPage extends FrameLayout
{
	interface Listener
	{
		void onTipClick();
	}

	private ActionCallback callback;
	Listener listener = () -> {
		if(callback != null) callback.onTrigger();
	};

	public HomeFirstTipPage(Context context)
	{
		super(context);
		ImageView mask = new ImageView(context);
		mask.setImageResource(R.drawable.home4_frist_tip_circle_mask);
		mask.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(mask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ImageView arrows = new ImageView(context);
		arrows.setImageResource(R.drawable.home4_frist_tip_arrows);
		addView(arrows, new LayoutParams(ScreenUtils.scaleSize(300), ScreenUtils.scaleSize(120), Gravity.CENTER));
		ImageView ok = new ImageView(context);
		ok.setImageResource(R.drawable.home4_frist_tip_ok);
		ok.setOnTouchListener(new HomeFirstTipClickListener(this));
		LayoutParams lp = new LayoutParams(ScreenUtils.scaleSize(240), ScreenUtils.scaleSize(80), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		lp.bottomMargin = ScreenUtils.scaleSize(160);
		addView(ok, lp);
	}

	public void setCallback(ActionCallback callback)
	{
		this.callback = callback;
	}
}
