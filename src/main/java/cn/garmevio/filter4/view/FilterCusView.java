/*
 * Builds a transparent vertical column of two horizontally centred StatusButton controls. Each
 * button shows a normal drawable and a pressed bitmap decoded from resources and tinted by
 * ImageUtils2.themeTintBitmap. Both buttons have distinct ids and share one touch listener, a
 * FilterCusViewClickAdapter constructed with this view. setmCB only stores a ClickCallback in a
 * field, and nothing in this class calls it.
 */
package cn.garmevio.filter4.view;

import my.zaldeZo.R;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.tianutils.StatusButton;
import cn.garmevio.utils.ScaleTouchListener;

public class FilterCusView extends LinearLayout
{
	public StatusButton firstButton, secondButton;

	public interface ClickCallback {
		public void onClick(View view);
	}

	ClickCallback clickCallback;

	public void setmCB(ClickCallback mCB) {
		this.clickCallback = mCB;
	}

	public FilterCusView(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		// Side padding is 30 scaled units on each side. Vertical padding stays zero, so the
		// column's height is the two buttons plus the gap between them.
		this.setPadding(ScreenUtils.scaleSize(30), 0, ScreenUtils.scaleSize(30), 0);


		firstButton = new StatusButton(context);
		firstButton.setId(R.id.filter_cus_title);
		firstButton.setContents(R.drawable.beautify_blur_btn_out, ImageUtils2.themeTintBitmap(
				context, BitmapFactory.decodeResource(getResources(), R.drawable.beautify_blur_btn_over)), ImageView.ScaleType.CENTER_INSIDE);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;

		firstButton.setLayoutParams(params);
		firstButton.setOnTouchListener(touchListener);
		this.addView(firstButton);

		secondButton = new StatusButton(context);
		secondButton.setContents(R.drawable.beautify_dark_btn_out, ImageUtils2.themeTintBitmap(
				context, BitmapFactory.decodeResource(getResources(), R.drawable.beautify_dark_btn_over)), ImageView.ScaleType.CENTER_INSIDE);
		secondButton.setId(R.id.filter_cus_submit_btn);
		LayoutParams param1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param1.gravity = Gravity.CENTER_HORIZONTAL;
		// Only the second button gets a top margin, which puts a 42-unit scaled gap between the
		// two.
		param1.topMargin = ScreenUtils.scaleSize(42);
		secondButton.setLayoutParams(param1);
		secondButton.setOnTouchListener(touchListener);
		this.addView(secondButton);
	}

	/**
	 * Instance initialisers run right after super(context) and before the constructor body. That
	 * is why this listener already exists when initViews attaches it, even though it is declared
	 * last.
	 */
	private ScaleTouchListener touchListener = new FilterCusViewClickAdapter(this);
}
