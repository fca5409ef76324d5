/*
 * Builds a share entry by layering views in a frame: a theme-tinted background image at the
 * top-left, and above it a horizontal row with an icon and a white title. The row is centered
 * vertically and indented from the left.
 */
package cn.garmevio.share;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

public class ShareButton extends FrameLayout
{
	public ShareButton(Context context)
	{
		super(context);
	}

	/**
	 * New child views are added on every call, so calling this twice on one button stacks a second
	 * set. id is the icon's drawable resource, and l is attached to the background image only.
	 */
	public void initItem(int id, String title, View.OnTouchListener l)
	{
		// background
		ImageView bg = new ImageView(getContext());
		bg.setImageResource(R.drawable.share_button_bg);
		FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp.gravity = Gravity.TOP | Gravity.LEFT;
		this.addView(bg, fl_lp);
		ImageUtils2.applyThemeTint(getContext(), bg);
		bg.setOnTouchListener(l);

		// icon
		LinearLayout ll = new LinearLayout(getContext());
		ll.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams fl_lp01 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp01.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		// The left indent is scaled by ScreenUtils.scaleSize from a base of 54, and the gap
		// between icon and text from a base of 17.
		fl_lp01.leftMargin = ScreenUtils.scaleSize(54);
		this.addView(ll, fl_lp01);

		ImageView imageView = new ImageView(getContext());
		imageView.setImageResource(id);
		LinearLayout.LayoutParams ll_lp01 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_lp01.gravity = Gravity.TOP | Gravity.LEFT;
		ll.addView(imageView, ll_lp01);

		// text
		TextView textView = new TextView(getContext());
		textView.setText(title);
		textView.setTextColor(0xffffffff);
		// Text size is in density-independent pixels, unlike the margins, which go through
		// ScreenUtils.scaleSize.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		LinearLayout.LayoutParams ll_lp02 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_lp02.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		ll_lp02.leftMargin = ScreenUtils.scaleSize(17);
		ll.addView(textView, ll_lp02);
	}

}
