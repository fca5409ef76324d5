/*
 * Title bar built in code: a fixed-height RelativeLayout holding a centred title, a back icon on
 * the left, and a text confirm button and an icon button on the right, both hidden until a setter
 * shows them. Construction runs init, which paints a white background, builds the children and
 * only then applies the theme, so the children exist before any setter or refreshTheme is called.
 * Theme values come from CommonUtils, and when hasBaseWidth reports true they override the bar
 * background, the icon filters and both text colours. The remaining public methods pass their
 * arguments straight to the matching child view.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;

public class TitleBarView extends LinearLayout {

	private RelativeLayout	container;
	private TextView		titleView;
	private ImageView		backButton;
	private TextView		okButton;
	private ImageView		moreButton;

	public TitleBarView(Context context) {
		super(context);
		init(context);
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Reapplies the theme to the existing children without rebuilding them.
	 */
	public void refreshTheme() {
		this.applyTheme(this.getContext());
	}

	private void applyTheme(Context context) {
		// The default filters run first so both icons have a tint even when no theme is present;
		// the themed filters follow only in the themed case.
		CommonUtils.applyDefaultFilter(context, this.backButton);
		CommonUtils.applyDefaultFilter(context, this.moreButton);
		if (CommonUtils.hasBaseWidth()) {
			// The bar background takes the value returned by getBaseWidth, and the confirm and
			// title texts both take the accent colour.
			this.setBackgroundColor(CommonUtils.getBaseWidth());
			CommonUtils.applyThemeFilter(context, this.backButton);
			CommonUtils.applyThemeFilter(context, this.moreButton);

			this.okButton.setTextColor(CommonUtils.getAccentColor());
			this.titleView.setTextColor(CommonUtils.getAccentColor());
		}
	}

	private void initViews(Context context) {
		this.container = new RelativeLayout(context);
		{
			// Height comes from the custom_titlebar_height dimension, and width fills the bar.
			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT, (int) this.getResources()
							.getDimension(R.dimen.custom_titlebar_height));
			this.container.setLayoutParams(params);
		}

		// 1. title
		this.titleView = new TextView(context);
		// The title spans the full width and centres its text, so it stays centred whatever the
		// widths of the side buttons. Those buttons are added after it and so draw on top of it.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		this.titleView.setTextColor(0xff666666);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		this.titleView.setGravity(Gravity.CENTER);
		this.container.addView(this.titleView, params);

		// 2. back button
		this.backButton = new ImageView(context);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// 0xffffff has a zero alpha byte, so this background is fully transparent.
		backButton.setBackgroundColor(0xffffff);
		this.backButton.setImageResource(R.drawable.framework_back_normal);
		CommonUtils.applyDefaultFilter(context, backButton);
		this.backButton.setOnTouchListener(CommonUtils.getTouchListener());
		this.container.addView(this.backButton, params);

		// 4. ok button
		this.okButton = new TextView(context);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.rightMargin = CommonUtils.scaleBaseWidth(28);
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		okButton.setBackgroundColor(0xf4d160);
		this.okButton.setTextColor(0xff96a8d0);
		// The button starts at half opacity, the same look setOkBtnClickable(false) gives; this
		// changes only its appearance, not whether it takes clicks.
		this.okButton.setAlpha(0.5f);
		// A circleType of 4 picks the theme colour and any other value picks the default colour; a
		// returned colour of 0 keeps the fixed 0xff96a8d0 text colour.
		if (CircleConfig.circleType == 4) {
			if (CommonUtils.getThemeColor() != 0x00000000) {
				okButton.setTextColor(CommonUtils.getThemeColor());
			}
		} else {
			if (CommonUtils.getDefaultColor() != 0x00000000) {
				okButton.setTextColor(CommonUtils.getDefaultColor());
			}
		}
		
		this.okButton.setText("完成");
		// Hidden until setOkBtn is called with visible set to true.
		this.okButton.setVisibility(GONE);
		this.container.addView(this.okButton, params);

		// 5. more button
		this.moreButton = new ImageView(context);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.rightMargin = CommonUtils.scaleBaseWidth(5);
		this.moreButton.setImageResource(R.drawable.framework_home_icon);
		CommonUtils.applyDefaultFilter(context, moreButton);
		this.moreButton.setVisibility(GONE);
		this.container.addView(this.moreButton, params);

		this.addView(this.container);
	}

	private void init(Context context) {
		this.setBackgroundColor(0xffffffff);
		this.initViews(context);
		this.initListeners(context);
		// applyTheme must come after initViews, because it reaches into the child views that
		// initViews creates.
		this.applyTheme(context);
	}

	private void initListeners(Context context) {

	}

	public void setBackBtnVisibility(int visibility) {
		this.backButton.setVisibility(visibility);
	}

	public void setBtnMoreIcon(int resId) {
		// A resource id of 0 is ignored, so the current icon stays.
		if (resId == 0)
			return;
		this.moreButton.setImageResource(resId);
	}

	/*
	 * 是否显示右边的more btn ps: 默认是不显示的
	 */
	public void setMoreBtnVisibility(boolean visible) {
		if (visible)
			this.moreButton.setVisibility(View.VISIBLE);
		else
			this.moreButton.setVisibility(View.GONE);
	}

	/**
	 * With visible false the call leaves both the visibility and the text unchanged; it does not
	 * hide the button.
	 */
	public void setOkBtn(String text, boolean visible) {
		if (visible) {
			this.okButton.setVisibility(View.VISIBLE);
			this.okButton.setText(text);
		}
	}

	/**
	 * Only the alpha changes, to 1.0 or 0.5; the button still receives clicks either way.
	 */
	public void setOkBtnClickable(boolean clickable) {
		if(clickable){
			this.okButton.setAlpha(1.0f);
		}else{
			this.okButton.setAlpha(0.5f);
		}
	}

	public void setOkBtnColor(int color) {
		this.okButton.setTextColor(color);
	}

	public void setOkBtnTextSize(int textSize) {
		this.okButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
	}

	public void setOnBackBtnClickListener(OnClickListener listener) {
		this.backButton.setOnClickListener(listener);
	}

	public void setOnMoreBtnClickListener(OnClickListener listener) {
		this.moreButton.setOnClickListener(listener);
	}

	public void setOnOkBtnClickListener(OnClickListener listener) {
		this.okButton.setOnClickListener(listener);
	}

	public void setTitle(String title) {
		this.titleView.setText(title);
	}

	public void setTitleColor(int color) {
		this.titleView.setTextColor(color);
	}

	/**
	 * The one-argument TextView.setTextSize uses scaled pixels, unlike the dip unit the title was
	 * built with.
	 */
	public void setTitleTextSize(float size) {
		this.titleView.setTextSize(size);
	}

	public void setTitleTextSize(int unit, float size) {
		this.titleView.setTextSize(unit, size);
	}
}
