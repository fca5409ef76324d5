/*
 * Builds a clickable overlay that shows a single tip text in a bubble near the bottom center of
 * the screen.
 */
package cn.garmevio.camera2;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

public class StickerTipsForUse extends RelativeLayout
{
	private RelativeLayout container;

	public StickerTipsForUse(Context context)
	{
		super(context);
		initView();
	}

	private void initView()
	{
		// Because the overlay is clickable, it consumes taps so they do not reach the views
		// underneath.
		this.setClickable(true);
		// The context must be an Activity, since it is cast to one before the screen info is read.
		ScreenUtils.initScreenInfo((Activity)this.getContext());
		//content
		container = new RelativeLayout(this.getContext());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The container sits centered at the bottom, raised by 230 units converted by ScreenUtils.
		layoutParams.bottomMargin = ScreenUtils.PxToDpi_xhdpi(230);
		this.addView(container, layoutParams);

		//提示文字
		TextView tv = new TextView(this.getContext());
		tv.setBackgroundResource(R.drawable.camera_shutter_tips);
		tv.setText(this.getContext().getString(2131821141));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tv.setTextColor(0xffffffff);
		tv.setGravity(Gravity.CENTER);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		container.addView(tv, layoutParams);
	}
}
