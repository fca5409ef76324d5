/*
 * Builds a white settings row in code: a title on the left, a check icon and an arrow that share
 * the right edge, and a bottom divider. setChecked and setSelectedState together decide which
 * right-side icon shows, with the selected flag remembered for when the check is cleared.
 */
package cn.garmevio.login;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.tianutils.ScreenUtils;

public class ChooseItem extends FrameLayout
{
	public TextView titleText;
	public ImageView checkIcon;
	protected ImageView arrowIcon;
	/**
	 * Remembered so that unchecking can bring the arrow back if the row is still selected.
	 */
	protected boolean selected;
	public ChooseItem(Context context)
	{
		super(context);
		titleText = new TextView(getContext());
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleText.setTextColor(0xff333333);
		LayoutParams llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		llp.leftMargin = ScreenUtils.scalePx(30);
		titleText.setLayoutParams(llp);
		addView(titleText);

		// Hidden at first; setChecked(true) is what shows it.
		checkIcon = new ImageView(getContext());
		checkIcon.setVisibility(View.GONE);
		checkIcon.setImageResource(R.drawable.login_02_0_5_n);
		llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		llp.rightMargin = ScreenUtils.scalePx(28);
		checkIcon.setLayoutParams(llp);
		addView(checkIcon);
		// The check icon is tinted to the theme colour after it has been added.
		ImageUtils2.applyThemeTint(getContext(), checkIcon);

		arrowIcon = new ImageView(getContext());
		arrowIcon.setImageResource(R.drawable.res_03_11_2);
		llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		llp.rightMargin = ScreenUtils.scalePx(14);
		arrowIcon.setLayoutParams(llp);
		addView(arrowIcon);

		ImageView divider = new ImageView(getContext());
		divider.setBackgroundColor(0xFFF6F6F5);
		// Two raw pixels high, not scaled, and inset on the left by the same 30 scaled px as the
		// title.
		llp = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
		llp.gravity = Gravity.BOTTOM | Gravity.LEFT;
		llp.leftMargin = ScreenUtils.scalePx(30);
		divider.setLayoutParams(llp);
		addView(divider);
		setBackgroundColor(0xffffffff);
	}

	/**
	 * The check and the arrow never show together. Unchecking hides the check and shows the arrow
	 * only if setSelectedState(true) was called last.
	 */
	public void setChecked(boolean checked)
	{
		if (checked)
		{
			checkIcon.setVisibility(View.VISIBLE);
			arrowIcon.setVisibility(View.GONE);
		} else {
			if (selected)
			{
				arrowIcon.setVisibility(View.VISIBLE);
			} else {
				arrowIcon.setVisibility(View.GONE);
			}
			checkIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * This only drives the arrow and leaves the check icon as it is.
	 */
	public void setSelectedState(boolean isSelected)
	{
		selected = isSelected;
		if (selected)
		{
			arrowIcon.setVisibility(View.VISIBLE);
		} else {
			arrowIcon.setVisibility(View.GONE);
		}
	}

	public void setText(String text)
	{
		titleText.setText(text);
	}
}
