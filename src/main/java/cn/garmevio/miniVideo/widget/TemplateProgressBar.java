/*
 * Draws a stretched background with a static icon in the center and, above it, a centered row
 * holding a rotating icon and a percentage label. setLoading swaps the static icon for the
 * spinning one and back, creating the rotation on first use. setProgress clamps the value to
 * 0..100 and shows the label only below 100. Only the background and static icon are visible at
 * first.
 */
package cn.garmevio.miniVideo.widget;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

public class TemplateProgressBar extends FrameLayout
{
	private ImageView rotateIcon;
	private ImageView staticIcon;
	private TextView percentText;

	private RotateAnimation rotateAnimation;

	public TemplateProgressBar(@NonNull Context context)
	{
		super(context);
		initViews();
	}

	/**
	 * 初始化旋转动画
	 */
	private void ensureAnimation()
	{
		// Built once and reused: one full turn per second at constant speed, repeating forever
		// around the icon's own center. Ending at 359.9 rather than 360 keeps the last frame from
		// matching the 0-degree first frame at each restart.
		if (rotateAnimation == null)
		{
			// 初始角度0
			// 结束角度359.9
			rotateAnimation = new RotateAnimation(0.0F, 359.9F,
					RotateAnimation.RELATIVE_TO_SELF, 0.5F,
					RotateAnimation.RELATIVE_TO_SELF, 0.5F);
			rotateAnimation.setDuration(1*1000);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
			rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
		}
	}

	private void initViews()
	{
		ImageView background = new ImageView(getContext());
		background.setScaleType(ImageView.ScaleType.FIT_XY);
		background.setImageResource(R.drawable._sti_07);
		FrameLayout.LayoutParams backgroundParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(background, backgroundParams);

		staticIcon = new ImageView(getContext());
		staticIcon.setImageResource(R.drawable._sti_10);
		FrameLayout.LayoutParams staticIconParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		staticIconParams.gravity = Gravity.CENTER;
		addView(staticIcon, staticIconParams);

		// The row is centered in the bar, so when the rotating icon is gone the label alone sits
		// in the middle.
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		addView(layout, layoutParams);

		rotateIcon = new ImageView(getContext());
		rotateIcon.setVisibility(GONE);
		rotateIcon.setImageResource(R.drawable._sti_09);
		LinearLayout.LayoutParams rotateIconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.addView(rotateIcon, rotateIconParams);

		percentText = new TextView(getContext());
		percentText.setVisibility(GONE);
		percentText.setTextColor(0xFF920624);
		percentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		LinearLayout.LayoutParams percentTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Negative left margin pulls the label toward, and slightly onto, the rotating icon's
		// right edge.
		percentTextParams.leftMargin = -ScreenUtils.px(10);
		layout.addView(percentText, percentTextParams);
	}

	/**
	 * 切换进度条的状态，是否是正在加载
	 */
	public void setLoading(boolean isLoading)
	{
		// The animation is created lazily on the first call, whichever state is requested.
		ensureAnimation();
		if (isLoading)
		{
			rotateIcon.setVisibility(VISIBLE);
			rotateIcon.startAnimation(rotateAnimation);
			staticIcon.setVisibility(GONE);
		}
		else
		{
			// The rotation is cleared before the spinning icon is hidden, and the static icon
			// takes its place.
			rotateIcon.clearAnimation();
			rotateIcon.setVisibility(GONE);
			staticIcon.setVisibility(VISIBLE);
		}
	}

	/**
	 * 设置进度条的百分比进度
	 *
	 * @param percent 进度 0-100
	 */
	public void setProgress(@IntRange(from = 0, to = 100) int percent)
	{
		// Out-of-range input is clamped instead of rejected: -5 shows "0%", 120 becomes 100.
		if (percent < 0)
		{
			percent = 0;
		}
		else if (percent > 100)
		{
			percent = 100;
		}

		String txt = percent + "%";
		percentText.setText(txt);

		// At exactly 100 the label is hidden even though its text was updated; any lower value
		// shows it again. The visibility checks avoid redundant setVisibility calls.
		if (percent == 100)
		{
			if (percentText.getVisibility() != GONE)
			{
				percentText.setVisibility(GONE);
			}
		}
		else
		{
			if (percentText.getVisibility() != VISIBLE)
			{
				percentText.setVisibility(VISIBLE);
			}
		}
	}
}
