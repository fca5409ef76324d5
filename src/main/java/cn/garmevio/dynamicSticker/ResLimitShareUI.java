/*
 * Builds, on first use, a full-screen overlay with a tappable backdrop and a centred rounded white
 * card holding a prompt line and two side-by-side text buttons. initUI must run before show, which
 * adds the overlay to a given FrameLayout and slides the card up from below. onCancel slides the
 * card back down and removes the overlay once the slide ends. Clicks go through one shared
 * listener to an optional callback, which receives the LimitRes set by setLimitRes. The flags
 * m_uiEnabled and m_animFinish keep a close from running twice and a show from starting while the
 * opening slide still runs.
 */
package cn.garmevio.dynamicSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.resource.LimitRes;
import cn.garmevio.tianutils.ShareData;

public class ResLimitShareUI
{
	protected Context mContext;
	/**
	 * Set true by show and cleared by the first onCancel, so repeated taps during the closing
	 * animation trigger only one close.
	 */
	protected boolean m_uiEnabled;
	/**
	 * Starts true so the first show may run; show sets it false and the end of the opening slide
	 * sets it back, and any show call in between is ignored.
	 */
	protected boolean m_animFinish = true;
	/**
	 * The FrameLayout passed to the latest show; isShow and the close path both look for
	 * rootLayout inside it.
	 */
	protected FrameLayout mParent;
	protected FrameLayout containerLayout;
	protected ImageView mBgView;

	protected TextView mOkBtn;
	protected TextView mCancelBtn;
	protected LinearLayout mResLimitShareLayout;
	protected FrameLayout rootLayout;
	protected int containerWidth;
	/**
	 * Backdrop bitmap held by this object; setViewBg recycles the previous one before replacing
	 * it.
	 */
	protected Bitmap mBgBmp;
	private OnResLimitShareClickListener mOnResLimitShareClickListener;

	protected LimitRes mLimitRes;

	public interface OnResLimitShareClickListener
	{
		void onClickCancel();

		void onClickOk(LimitRes limitRes);

	}

	public ResLimitShareUI(Context mContext)
	{
		this.mContext = mContext;
	}

	/**
	 * One listener for the backdrop and both buttons, told apart by identity. A backdrop tap
	 * closes without calling the callback. Cancel and Ok call the callback first and then close,
	 * and Ok passes whatever mLimitRes holds, which stays null if setLimitRes was never called.
	 */
	protected View.OnClickListener mOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (v == mBgView)
			{
				closeView();
			}
			else if (v == mCancelBtn)
			{
				if (mOnResLimitShareClickListener != null)
				{
					mOnResLimitShareClickListener.onClickCancel();
				}
				closeView();
			}
			else if (v == mOkBtn)
			{
				if (mOnResLimitShareClickListener != null)
				{
					mOnResLimitShareClickListener.onClickOk(mLimitRes);
				}
				closeView();
			}

		}
	};


	/**
	 * Builds the view tree only while rootLayout is still null, so later calls do nothing and keep
	 * the existing views. A bitmap given to setViewBg beforehand becomes the backdrop; otherwise a
	 * flat colour is used.
	 */
	public void initUI()
	{
		if (rootLayout == null)
		{
			// ShareData must be initialised before its screen size and pixel-scaling helpers are
			// read below.
			ShareData.InitData(mContext);

			//container
			containerWidth = ShareData.PxToDpi_xhdpi(611);

			//fullscreen
			rootLayout = new FrameLayout(mContext);

			mBgView = new ImageView(mContext);
			if (mBgBmp != null)
			{
				mBgView.setBackgroundDrawable(new BitmapDrawable(mBgBmp));
			}
			else
			{
				mBgView.setBackgroundColor(0xdeffffff);
			}
			mBgView.setOnClickListener(mOnClickListener);
			// The backdrop is sized to the full screen from ShareData, not to the parent, so it
			// covers everything behind the card.
			FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(ShareData.m_screenWidth, ShareData.m_screenHeight);
			fParams.gravity = Gravity.LEFT | Gravity.TOP;
			rootLayout.addView(mBgView, fParams);

			//containerLayout
			containerLayout = new FrameLayout(mContext);
			// The card column has a fixed width and spans the full height; the card inside it is
			// centred vertically by fParams2.
			FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(containerWidth, ViewGroup.LayoutParams.FILL_PARENT);
			fl1.gravity = Gravity.CENTER_HORIZONTAL;
			fl1.bottomMargin = ShareData.getRealPixel_720P(30);
			rootLayout.addView(containerLayout, fl1);

			//mResLimitShareLayout
			mResLimitShareLayout = new LinearLayout(mContext);
			mResLimitShareLayout.setOrientation(LinearLayout.VERTICAL);
			// The card background is a rounded rectangle from getShapeDrawable, with every corner
			// sharing the same radius.
			mResLimitShareLayout.setBackgroundDrawable(getShapeDrawable(ShareData.getRealPixel_720P(30), 0xFFFFFFFF));

			FrameLayout.LayoutParams fParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			fParams2.gravity = Gravity.CENTER;
			containerLayout.addView(mResLimitShareLayout, fParams2);

			//mResLimitShareText

			TextView mResLimitShareText = new TextView(mContext);
			mResLimitShareText.setTextColor(0xff4c4c4c);
			mResLimitShareText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			mResLimitShareText.setLineSpacing(18f, 1f);
			mResLimitShareText.setGravity(Gravity.CENTER_HORIZONTAL);
			mResLimitShareText.setText("分享到微信朋友圈，就能激活这个模版哦！");

			// The prompt is capped at three lines and ends with an ellipsis if it runs longer.
			mResLimitShareText.setMaxLines(3);
			mResLimitShareText.setEllipsize(TextUtils.TruncateAt.END);
			mResLimitShareText.setPadding(ShareData.getRealPixel_720P(20), 0, ShareData.getRealPixel_720P(20), 0);


			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lParams.topMargin = ShareData.getRealPixel_720P(72);
			lParams.bottomMargin = ShareData.getRealPixel_720P(40);
			mResLimitShareLayout.addView(mResLimitShareText, lParams);


			//mPressedBtnLinerlayout
			LinearLayout pressedBtnLinerlayout = new LinearLayout(mContext);
			pressedBtnLinerlayout.setOrientation(LinearLayout.HORIZONTAL);
			pressedBtnLinerlayout.setBackgroundColor(Color.TRANSPARENT);
			LinearLayout.LayoutParams lParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lParams1.gravity = Gravity.CENTER_VERTICAL;
			lParams1.bottomMargin = ShareData.getRealPixel_720P(40);
			mResLimitShareLayout.addView(pressedBtnLinerlayout, lParams1);

			//ok
			mOkBtn = new TextView(mContext);
			mOkBtn.setOnClickListener(mOnClickListener);
			mOkBtn.setBackgroundColor(Color.TRANSPARENT);
			mOkBtn.setTextColor(Color.parseColor("#1582f9"));
			mOkBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mOkBtn.setText("分享");
			mOkBtn.setGravity(Gravity.CENTER);

			LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			lParams2.gravity = Gravity.CENTER_VERTICAL;
			// Both buttons get weight 1 in the horizontal row, so they split its width evenly, Ok
			// on the left and Cancel on the right.
			lParams2.weight = 1;
			pressedBtnLinerlayout.addView(mOkBtn, lParams2);

			//cancel
			mCancelBtn = new TextView(mContext);
			mCancelBtn.setOnClickListener(mOnClickListener);
			mCancelBtn.setBackgroundColor(Color.TRANSPARENT);
			mCancelBtn.setTextColor(Color.parseColor("#1582f9"));
			mCancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mCancelBtn.setText("取消");
			mCancelBtn.setGravity(Gravity.CENTER);

			LinearLayout.LayoutParams lParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			lParams3.gravity = Gravity.CENTER_VERTICAL;
			lParams3.weight = 1;
			pressedBtnLinerlayout.addView(mCancelBtn, lParams3);


		}
	}

	public void setLimitRes(LimitRes limitRes)
	{
		mLimitRes = limitRes;
	}

	/**
	 * Each corner takes two values (x and y) in the eight-entry array. Passing null for the inset
	 * and inner radii yields a solid rounded rectangle filled with the given colour.
	 */
	protected ShapeDrawable getShapeDrawable(int radius, int color)
	{
		float[] outerR = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
		RoundRectShape rr = new RoundRectShape(outerR, null, null);

		ShapeDrawable drawable = new ShapeDrawable(rr);
		drawable.getPaint().setColor(color);
		drawable.getPaint().setStyle(Paint.Style.FILL);
		return drawable;

	}

	/**
	 * State order matters: a StateListDrawable picks the first matching entry, so the pressed
	 * entry comes before the enabled one; otherwise a pressed, enabled view would always show the
	 * normal colour.
	 */
	protected final StateListDrawable getShapePressedDrawable(int radius, int nomarl_color, int pressed_color)
	{
		StateListDrawable dw = new StateListDrawable();
		dw.addState(new int[]{android.R.attr.state_pressed},
				getShapeDrawable(radius, pressed_color));
		dw.addState(new int[]{android.R.attr.state_enabled},
				getShapeDrawable(radius, nomarl_color));
		return dw;
	}

	/**
	 * Takes over bkBmp. The backdrop drawable is detached before the old bitmap is recycled, so
	 * the view never draws a recycled bitmap. If the views are not built yet, the bitmap is only
	 * stored for initUI.
	 */
	public void setViewBg(Bitmap bkBmp)
	{
		if (mBgView != null)
		{
			mBgView.setBackgroundDrawable(null);
		}
		if (mBgBmp != null)
		{
			mBgBmp.recycle();
			mBgBmp = null;
		}
		mBgBmp = bkBmp;
		if (mBgView != null)
		{
			mBgView.setBackgroundDrawable(new BitmapDrawable(mBgBmp));
		}
	}

	public void setViewText(String title, String content, String okBtnText, String cancelBtnText)
	{

	}

	/**
	 * Returns true only when rootLayout is a direct child of the parent from the last show, found
	 * by scanning that parent's children.
	 */
	public boolean isShow()
	{
		boolean out = false;

		if (mParent != null && rootLayout != null)
		{
			int len = mParent.getChildCount();
			for (int i = 0; i < len; i++)
			{
				if (mParent.getChildAt(i) == rootLayout)
				{
					out = true;
					break;
				}
			}
		}

		return out;
	}

	/**
	 * Does nothing before initUI or while the opening slide runs. Removing rootLayout before
	 * adding it again keeps a repeated show on the same parent from adding it twice.
	 */
	public void show(final FrameLayout parent)
	{
		if (m_animFinish)
		{
			if (rootLayout != null)
			{
				mParent = parent;
				m_uiEnabled = true;
				if (mParent != null && rootLayout != null)
				{
					mParent.removeView(rootLayout);
					FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ShareData.m_screenWidth, ShareData.m_screenHeight);
					rootLayout.setLayoutParams(fl);
					mParent.addView(rootLayout);
					m_animFinish = false;
					// The listener marks the open as finished when the card's slide ends, which
					// lets show run again.
					setCancelAnim(true, true, new Animation.AnimationListener()
					{
						@Override
						public void onAnimationStart(Animation animation)
						{

						}

						@Override
						public void onAnimationRepeat(Animation animation)
						{

						}

						@Override
						public void onAnimationEnd(Animation animation)
						{
							m_animFinish = true;
						}
					});
				}
			}
		}
	}

	/**
	 * Plays the card slide and the backdrop fade together over 350 ms. Opening moves the card from
	 * one parent height below its place up to its place and fades the backdrop in; closing does
	 * the reverse. The listener sits only on the card's set, so its end callback follows the
	 * slide. Without animation, onAnimationEnd is called at once with null, so listeners must not
	 * use that argument. If initUI has not built containerLayout, nothing happens and the listener
	 * is never called.
	 */
	protected void setCancelAnim(boolean isOpen, boolean hasAnimation, Animation.AnimationListener l)
	{
		if (containerLayout != null)
		{
			// A close that starts during the opening slide replaces that slide instead of running
			// on top of it.
			containerLayout.clearAnimation();
			mBgView.clearAnimation();

			TranslateAnimation ta = null;
			AlphaAnimation aa = null;
			if (isOpen)
			{
				containerLayout.setVisibility(View.VISIBLE);
				if (hasAnimation)
				{
					ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0);
					aa = new AlphaAnimation(0.0f, 1.0f);
				}
			}
			else
			{
				containerLayout.setVisibility(View.GONE);
				if (hasAnimation)
				{
					ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, 1.0f);
					aa = new AlphaAnimation(1.0f, 0.0f);
				}
			}

			if (hasAnimation)
			{
				AnimationSet as = new AnimationSet(true);
				ta.setDuration(350);
				as.addAnimation(ta);
				as.setAnimationListener(l);
				containerLayout.startAnimation(as);

				aa.setDuration(350);
				mBgView.startAnimation(aa);
			}
			else
			{
				if (l != null)
				{
					l.onAnimationEnd(null);
				}
			}
		}
	}

	/**
	 * Only the first call after a show runs. The overlay is removed from mParent in the listener,
	 * so with hasAnim true it stays attached until the slide ends, and with false it is removed
	 * before onCancel returns.
	 */
	public void onCancel(boolean hasAnim)
	{
		if (m_uiEnabled)
		{
			m_uiEnabled = false;
			setCancelAnim(false, hasAnim, new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{

				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					if (mParent != null && rootLayout != null)
					{
						mParent.removeView(rootLayout);
						if (containerLayout != null)
							containerLayout.clearAnimation();
						if (mBgView != null)
							mBgView.clearAnimation();
					}
				}
			});
		}
	}

	private void closeView()
	{
		onCancel(true);
	}


	/**
	 * Releases the backdrop bitmap through setViewBg, which recycles it.
	 */
	public void ClearAll()
	{
		setViewBg(null);
	}

	public void setOnResLimitShareClickListener(OnResLimitShareClickListener onResLimitShareClickListener)
	{
		mOnResLimitShareClickListener = onResLimitShareClickListener;
	}
}
