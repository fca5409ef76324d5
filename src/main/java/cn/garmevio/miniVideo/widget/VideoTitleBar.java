/*
 * Builds a padded title bar with a square back button on the left, a square right button and a
 * single-line centered title. The right button and title start hidden and appear once setRightRes
 * or setTitle gives them content. Every constructor, including the two that take XML attributes,
 * runs the same initViews. setVisible shows or hides the whole bar and can first start a short
 * alpha animation built by animate.
 */
package cn.garmevio.miniVideo.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

/**
 * 小视频页标题栏
 */
public class VideoTitleBar extends FrameLayout
{
	private ImageView leftBtn;                      // 返回按钮
	private ImageView rightBtn;
	private TextView titleView;                     // 标题文字

	public VideoTitleBar(@NonNull Context context)
	{
		super(context);
		initViews();
	}

	private void initViews()
	{
		// 四周的边距
		setPadding(ScreenUtils.px(30), ScreenUtils.px(30), ScreenUtils.px(30), ScreenUtils.px(30));
		// ********************* 添加 返回按钮 ********************
		leftBtn = new ImageView(getContext());
		leftBtn.setImageResource(R.drawable._sti_00);
		FrameLayout.LayoutParams backButtonParams = new FrameLayout.LayoutParams(ScreenUtils.px(150), ScreenUtils.px(150));// 正方形
		backButtonParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		addView(leftBtn, backButtonParams);

		// ********************* 添加 右侧 按钮 ********************
		rightBtn = new ImageView(getContext());
		// No image is set here; setRightRes supplies one and makes the button visible.
		rightBtn.setVisibility(GONE);
		FrameLayout.LayoutParams rightBtnParams = new FrameLayout.LayoutParams(ScreenUtils.px(150), ScreenUtils.px(150));// 正方形
		rightBtnParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
		addView(rightBtn, rightBtnParams);

		// ********************* 添加 标题 ********************
		titleView = new TextView(getContext());
		titleView.setVisibility(GONE);
		titleView.setSingleLine();
		// The title is capped at 20 ems on one line and cut with a trailing ellipsis when longer.
		titleView.setMaxEms(20);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleView.setTextColor(0xFFF84C00);
		FrameLayout.LayoutParams titleViewParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		titleViewParams.gravity = Gravity.CENTER;
		addView(titleView, titleViewParams);
	}

	/**
	 * Getters hand out the inner views themselves, so changes made by callers act on the bar
	 * directly.
	 */
	public ImageView getLeftBtn()
	{
		return leftBtn;
	}

	public ImageView getRightBtn()
	{
		return rightBtn;
	}

	public TextView getTitleView()
	{
		return titleView;
	}

	/**
	 * Setting a resource or title also forces that view visible; no method here hides an
	 * individual button or the title again.
	 */
	public void setLeftRes(int resid)
	{
		leftBtn.setImageResource(resid);
		leftBtn.setVisibility(VISIBLE);
	}

	public void setRightRes(int resid)
	{
		rightBtn.setImageResource(resid);
		rightBtn.setVisibility(VISIBLE);
	}

	public void setTitle(String title)
	{
		titleView.setText(title);
		titleView.setVisibility(VISIBLE);
	}

	public void setVisible(boolean visible, boolean animate)
	{
		if (animate)
		{
			if (visible)
			{
				// Showing fades alpha from 0 to 1 over 100 ms and hiding from 1 to 0 over 150 ms;
				// both pass 0 for the Y offsets, so the bar does not move.
				animate(this, 100, 0.0f, 1.0f, 0.0f, 0.0f, null);
			}
			else
			{
				animate(this, 150, 1.0f, 0.0f, 0.0f, 0.0f, null);
			}
		}
		// Visibility is set immediately after the animation starts, whether or not one was
		// started.
		setVisibility(visible ? VISIBLE : GONE);
	}

	public VideoTitleBar(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	public VideoTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initViews();
	}

	/**
	 * 透明度与纵向位移同时变化的动画
	 */
	public void animate(View view, long duration, float fromAlpha, float toAlpha, float fromY, float toY, Animator.AnimatorListener listener)
	{
		// The set's duration applies to both animators, which run together on translationY and
		// alpha; an optional listener is attached to the set, not to either animator.
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(duration);
		animatorSet.playTogether(
				ObjectAnimator.ofFloat(view, "translationY", fromY, toY),
				ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha));
		if (listener != null)
		{
			animatorSet.addListener(listener);
		}
		animatorSet.start();
	}
}
