/*
 * Builds a modal consent overlay. A half-transparent black layer fills the parent. A centred white
 * card with rounded corners stacks a bold title, a two-part styled statement, a welcome paragraph
 * and a wide rounded button. The whole tree is created in code once, from the constructor, and
 * every size passes through ScreenUtils.scaleSize. Taps are handed to AgreeViewClickListener on
 * the statement and AgreeViewSafeClickListener on the button, each given this view;
 * setClickListener only stores a listener in the field.
 */
package cn.garmevio.home.home4;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.tianutils.ScreenUtils;
import my.zaldeZo.R;

public class AgreeView extends RelativeLayout
{

	View.OnClickListener clickListener;

	public AgreeView(Context context)
	{
		super(context);

		// 0x80000000 is black at alpha 0x80, about half opacity, so it dims whatever lies beneath
		// the overlay.
		this.setBackgroundColor(0x80000000);
		this.setClickable(true);   //擦窗口穿透

		buildLayout();
	}

	public void setClickListener(OnClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	private void buildLayout()
	{
		// The card has a fixed scaled width of 568, its height wraps its children, and it is
		// centred both ways in this layout.
		RelativeLayout.LayoutParams bg_lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleSize(568), LayoutParams.WRAP_CONTENT);
		bg_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout bg = new LinearLayout(getContext());
		bg.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg_drawable = new GradientDrawable();
		bg_drawable.setCornerRadius(ScreenUtils.scaleSize(30));
		bg_drawable.setColor(0xffffffff);
		bg.setBackground(bg_drawable);
		addView(bg, bg_lp);

		LinearLayout.LayoutParams title_lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_lp.gravity = Gravity.CENTER_HORIZONTAL;
		title_lp.topMargin = ScreenUtils.scaleSize(52);
		TextView title = new TextView(getContext());
		title.getPaint().setFakeBoldText(true);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		title.setTextColor(0xff333333);
		title.setText(getContext().getString(R.string.agree_title));
		bg.addView(title, title_lp);

		// Accent colour for the second part of the statement, asked from ImageUtils.getSkinColor
		// with 0xffe75887 passed in.
		int color = ImageUtils.getSkinColor(0xffe75887);

		LinearLayout.LayoutParams url_str_lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		url_str_lp.topMargin = ScreenUtils.scaleSize(25);

		url_str_lp.leftMargin = url_str_lp.rightMargin = ScreenUtils.scaleSize(60);

		String url_str_one = getContext().getString(R.string.agree_str_one);
		String url_str_two = getContext().getString(R.string.agree_str_two);
		TextView url_str = new TextView(getContext());
		// Span offsets below follow this concatenation: part one covers [0, len1) and part two
		// covers [len1, len1+len2). For example, with 10 and 6 characters, grey spans 0–10, the
		// accent colour and bold span 10–16, and the 14dip size spans 0–16.
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at a boundary from taking either style.
		SpannableString contentStr = new SpannableString(url_str_one + url_str_two);
		contentStr.setSpan(new ForegroundColorSpan(0xff333333), 0, url_str_one.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		contentStr.setSpan(new ForegroundColorSpan(color), url_str_one.length(), url_str_one.length() + url_str_two.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// AbsoluteSizeSpan with dip set to true gives the whole text 14dip, since the TextView's
		// own text size is never set here.
		contentStr.setSpan(new AbsoluteSizeSpan(14, true), 0, url_str_one.length() + url_str_two.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
		contentStr.setSpan(styleSpan, url_str_one.length(), url_str_one.length() + url_str_two.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		url_str.setText(contentStr);
		// The listener sits on the whole TextView, so a tap on either part of the statement
		// reaches it, not only on the accent-coloured part.
		url_str.setOnClickListener(new AgreeViewClickListener(this));
		bg.addView(url_str, url_str_lp);

		LinearLayout.LayoutParams welcome_str_lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		welcome_str_lp.topMargin = ScreenUtils.scaleSize(25);
		welcome_str_lp.leftMargin = welcome_str_lp.rightMargin = ScreenUtils.scaleSize(60);
		TextView welcome_str = new TextView(getContext());
		welcome_str.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		welcome_str.setTextColor(0xff333333);
		welcome_str.setText(getContext().getString(R.string.welcome_str));
		bg.addView(welcome_str, welcome_str_lp);

		GradientDrawable start_btn_normal = new GradientDrawable();
		start_btn_normal.setColor(ImageUtils.getThemeColor());
		start_btn_normal.setCornerRadius(ScreenUtils.scaleSize(39));

		LinearLayout.LayoutParams start_btn_lp = new LinearLayout.LayoutParams(ScreenUtils.scaleSize(418), ScreenUtils.scaleSize(78));
		start_btn_lp.gravity = Gravity.CENTER_HORIZONTAL;
		start_btn_lp.topMargin = ScreenUtils.scaleSize(20);
		start_btn_lp.bottomMargin = ScreenUtils.scaleSize(40);
		Button start_btn = new Button(getContext());

		// setStateListAnimator exists only from API 21. Passing null drops the default pressed
		// elevation animation, so the flat rounded background shows without a raised shadow.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			start_btn.setStateListAnimator(null);
		}

		start_btn.setBackground(start_btn_normal);
		start_btn.setTextColor(0xffffffff);
		start_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		start_btn.getPaint().setFakeBoldText(true);
		start_btn.setText(getContext().getString(R.string.agree_and_continue));
		// The button reacts through an OnTouchListener rather than a click listener.
		start_btn.setOnTouchListener(new AgreeViewSafeClickListener(this));
		bg.addView(start_btn, start_btn_lp);
	}
}
