/*
 * Builds and animates a full-screen popup. It has a tinted or image backdrop and a centered
 * rounded panel holding a thumbnail (or a spinner while loading), a confirm button and a cancel
 * text. buildViews creates the hierarchy once and must run before showIn, which adds it to a
 * FrameLayout and slides the panel in. hide slides the panel out, and HideAnimationListener then
 * removes it. Small listener classes handle clicks and animation ends, read this object's
 * protected fields directly and report through PromptCallback.
 */
package cn.garmevio.prompt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.MathUtils;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.DrawableUtils;

import my.zaldeZo.R;

/**
 * Banner弹出窗
 */
public class PromptView
{
	protected Activity activity;
	/**
	 * Full-screen container for the backdrop and the panel. It is null until buildViews runs, and
	 * a non-null value is what marks the views as built.
	 */
	protected FrameLayout rootLayout;
	/**
	 * Set by showIn and used later to detach rootLayout.
	 */
	protected FrameLayout parentLayout;
	protected FrameLayout spinnerHolder;
	protected FrameLayout contentFrame;
	protected ProgressBar loadingBar;
	protected ImageView thumbView;
	protected ImageView backgroundView;
	protected TextView confirmText;
	protected LinearLayout confirmButton;
	protected TextView cancelText;
	protected ProgressBar buttonProgressBar;

	protected PromptCallback callback;

	/**
	 * True from showIn until hide starts, so hide acts only once per show.
	 */
	protected boolean attached;
	/**
	 * Cleared while the show animation runs and restored by ShowAnimationListener, so showIn is
	 * ignored in the middle of that animation.
	 */
	protected boolean canShow = true;

	/**
	 * Scaled from 30 design units. It is passed to createRoundRectDrawable for the panel and
	 * halved for MathUtils.roundCorners on the thumb.
	 */
	private int margin;

	protected int panelWidth;
	protected int panelHeight;

	protected int imageWidth;
	protected int imageHeight;

	/**
	 * Last state applied by setState. It stays 0, which matches neither constant, until setState
	 * runs. buildViews reapplies it, so a state set before the views existed still takes effect.
	 */
	protected int state;
	protected static final int STATE_READY = 1;
	protected static final int STATE_LOADING = 2;

	/**
	 * setThumb recycles thumbBitmap when it replaces it. backgroundBitmap is only referenced here
	 * and is never recycled by this class.
	 */
	protected Bitmap thumbBitmap;
	protected Bitmap backgroundBitmap;

	/**
	 * 确认/取消事件
	 */
	protected View.OnClickListener clickListener = new ButtonClickListener(PromptView.this);

	public PromptView(Activity activity, PromptCallback callback)
	{
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * Detaches the old drawable before swapping the reference. If the views are not built yet, the
	 * bitmap is only stored and buildViews applies it later.
	 */
	public void setBackgroundImage(Bitmap bitmap)
	{
		if (backgroundView != null)
		{
			backgroundView.setBackgroundDrawable(null);
		}
		backgroundBitmap = null;
		backgroundBitmap = bitmap;
		if (backgroundView != null)
		{
			backgroundView.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
		}
	}

	/**
	 * Sizes come from ScreenUtils.scale. For example, the panel is 570 by 874 design units and the
	 * image area is a 570 square, so the text strip placed at top margin 530 overlaps the bottom
	 * of the image area.
	 */
	public void buildViews()
	{
		if (rootLayout == null)
		{
			ScreenUtils.init(activity);

			panelWidth = ScreenUtils.scale(570);
			panelHeight = ScreenUtils.scale(874);

			imageWidth = ScreenUtils.scale(570);
			imageHeight = ScreenUtils.scale(570);

			margin = ScreenUtils.scale(30);

			rootLayout = new FrameLayout(activity);

			backgroundView = new ImageView(activity);
			if (backgroundBitmap != null)
			{
				backgroundView.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
			}
			else
			{
				backgroundView.setBackgroundColor(0xeeffffff);
			}
			// The backdrop spans the full screen size recorded by ScreenUtils, not the parent's
			// size.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.screenWidth, ScreenUtils.screenHeight);
			params.gravity = Gravity.LEFT | Gravity.TOP;
			backgroundView.setLayoutParams(params);
			rootLayout.addView(backgroundView);
			backgroundView.setOnClickListener(new PromptImageClickListener(PromptView.this));

			contentFrame = new FrameLayout(activity);
			contentFrame.setBackgroundDrawable(DrawableUtils.createRoundRectDrawable(0xffffffff, margin));
			params = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			params.gravity = Gravity.CENTER;
			contentFrame.setLayoutParams(params);
			rootLayout.addView(contentFrame);

			spinnerHolder = new FrameLayout(activity);
			params = new FrameLayout.LayoutParams(imageWidth, imageHeight);
			params.gravity = Gravity.LEFT | Gravity.TOP;
			spinnerHolder.setLayoutParams(params);
			contentFrame.addView(spinnerHolder);

			loadingBar = new ProgressBar(activity);
			// The spinner starts hidden and only appears through setState(STATE_LOADING).
			loadingBar.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.unlock_progress));
			loadingBar.setVisibility(View.GONE);
			params = new FrameLayout.LayoutParams(ScreenUtils.scale(46), ScreenUtils.scale(46));
			params.gravity = Gravity.CENTER;
			loadingBar.setLayoutParams(params);
			spinnerHolder.addView(loadingBar);

			thumbView = new ImageView(activity);
			thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER;
			thumbView.setLayoutParams(params);
			spinnerHolder.addView(thumbView);

			LinearLayout bannerLayer;
			LinearLayout.LayoutParams linearParams;
			bannerLayer = new LinearLayout(activity);
			bannerLayer.setOrientation(LinearLayout.VERTICAL);
			bannerLayer.setBackgroundResource(R.drawable.beautify_unlock_text_bg);
			params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.LEFT | Gravity.TOP;
			params.topMargin = ScreenUtils.scale(530);
			// This strip is added after spinnerHolder, so it is drawn over the lower part of the
			// thumb.
			contentFrame.addView(bannerLayer, params);

			LinearLayout buttonColumn = new LinearLayout(activity);
			buttonColumn.setOrientation(LinearLayout.VERTICAL);
			params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = ScreenUtils.scale(60);
			params.rightMargin = ScreenUtils.scale(60);
			params.topMargin = ScreenUtils.scale(24);
			params.gravity = Gravity.BOTTOM;
			// Anchored to the bottom of the panel with 60-unit side margins. It holds the confirm
			// button above the cancel text.
			contentFrame.addView(buttonColumn, params);

			confirmButton = new LinearLayout(activity);
			Bitmap buttonBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.unlock_download_bg);
			// The button image is tinted for the theme and wrapped in a pressed-state drawable,
			// with 0.86f passed as the pressed factor.
			confirmButton.setBackgroundDrawable(DrawableUtils.createPressedDrawable(activity, ImageUtils2.themeTintBitmap(activity, buttonBitmap), 0.86f));
			confirmButton.setGravity(Gravity.CENTER);
			confirmButton.setOnClickListener(clickListener);
			linearParams = new LinearLayout.LayoutParams(ScreenUtils.scale(450), ScreenUtils.scaleVertical(80));
			buttonColumn.addView(confirmButton, linearParams);

			{
				LinearLayout buttonContent;
				buttonContent = new LinearLayout(activity);
				buttonContent.setGravity(Gravity.CENTER_VERTICAL);
				linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				confirmButton.addView(buttonContent, linearParams);

				buttonProgressBar = new ProgressBar(activity);
				buttonProgressBar.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.unlock_progress));
				buttonProgressBar.setVisibility(View.GONE);
				linearParams = new LinearLayout.LayoutParams(ScreenUtils.scale(24), ScreenUtils.scale(24));
				linearParams.gravity = Gravity.CENTER_VERTICAL;
				buttonContent.addView(buttonProgressBar, linearParams);

				confirmText = new TextView(activity);
				confirmText.setText(R.string.beautify_unlock_download);
				// Keeping the label non-clickable lets taps on it reach confirmButton's listener.
				confirmText.setClickable(false);
				confirmText.getPaint().setFakeBoldText(true);
				confirmText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				confirmText.setTextColor(DrawableUtils.createColorStateList(0xffffffff, 0x99ffffff));
				linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				linearParams.gravity = Gravity.CENTER_VERTICAL;
				buttonContent.addView(confirmText, linearParams);
			}

			cancelText = new TextView(activity);
			cancelText.setText(R.string.prompt_banner_cancel);
			cancelText.getPaint().setFakeBoldText(true);
			cancelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			cancelText.setTextColor(DrawableUtils.createColorStateList(0xffa0a0a0, 0x99a0a0a0));
			cancelText.setGravity(Gravity.CENTER);
			// Shares clickListener with confirmButton; ButtonClickListener tells the two apart by
			// reference.
			cancelText.setOnClickListener(clickListener);
			linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scale(90));
			cancelText.setLayoutParams(linearParams);
			buttonColumn.addView(cancelText);

			// Making the panel clickable means it consumes taps, so they do not fall through to
			// the backdrop and cancel the prompt.
			contentFrame.setOnClickListener(new EmptyClickListener(PromptView.this));
			// Reapplies any state set before the views existed. With the default value 0, nothing
			// changes.
			setState(state);
		}
	}

	/**
	 * Scans the parent's direct children for rootLayout. It returns false when showIn was never
	 * called or the root has been removed, whatever the attached flag says.
	 */
	public boolean isAttachedToParent()
	{
		boolean result = false;
		if (parentLayout != null && rootLayout != null)
		{
			int len = parentLayout.getChildCount();
			for (int i = 0; i < len; i++)
			{
				View v = parentLayout.getChildAt(i);
				if (v == rootLayout)
				{
					result = true;
					break;
				}
			}
		}
		return (result);
	}

	/**
	 * Clears the previous thumb first and recycles its bitmap, so setThumb(null) just empties the
	 * image. A non-null source is decoded within imageWidth by imageHeight, scaled to that size,
	 * and the intermediate bitmap is recycled.
	 */
	public void setThumb(Object obj)
	{
		if (thumbBitmap != null)
		{
			thumbBitmap.recycle();
			thumbBitmap = null;
		}
		if (thumbView != null)
		{
			thumbView.setImageBitmap(null);
		}
		if (obj != null)
		{
			Bitmap tmp = Utils.DecodeImage(activity, obj, 0, -1, imageWidth, imageHeight);
			thumbBitmap = BitmapScaler.scale(tmp, imageWidth, imageHeight, -1, 0, Bitmap.Config.ARGB_8888);
			tmp.recycle();

			if (thumbView != null)
			{
				// Rounding happens only when the views exist. thumbBitmap is kept either way, so a
				// later call can still recycle it.
				Bitmap process = MathUtils.roundCorners(thumbBitmap, margin/2);

				thumbView.setImageBitmap(process);
			}
		}
	}

	public void setMessage(String message)
	{
		if (confirmText != null)
		{
			confirmText.setText(message);
		}
	}

	/**
	 * Switches between spinner and thumb. Values other than the two constants are ignored and
	 * leave the stored state unchanged.
	 */
	public void setState(int state)
	{
		switch (state)
		{
			case STATE_READY:
			{
				if (loadingBar != null)
				{
					loadingBar.setVisibility(View.GONE);
				}
				if (thumbView != null)
				{
					thumbView.setVisibility(View.VISIBLE);
				}
				this.state = state;
			}
			break;
			case STATE_LOADING:
			{
				if (loadingBar != null)
				{
					loadingBar.setVisibility(View.VISIBLE);
				}
				if (thumbView != null)
				{
					thumbView.setVisibility(View.GONE);
				}
				this.state = state;
			}
		}
	}

	public void showIn(FrameLayout parent)
	{
		// Does nothing before buildViews has run or while a show animation is running.
		if (canShow && rootLayout != null)
		{
			parentLayout = parent;
			attached = true;
			if (parentLayout != null && rootLayout != null)
			{
				// Removing the root first keeps addView from throwing when the root is already a
				// child of this parent, so showing twice in the same parent re-adds it.
				parentLayout.removeView(rootLayout);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.screenWidth, ScreenUtils.screenHeight);
				rootLayout.setLayoutParams(params);
				parentLayout.addView(rootLayout);
				canShow = false;
				// canShow is restored when the slide-in ends.
				animatePanel(true, true, new ShowAnimationListener(PromptView.this));
			}
		}
	}

	/**
	 * Sets the target visibility of the panel, cancel text and backdrop, then optionally animates
	 * them over 350 ms. The listener is attached only to the panel's animation set, so its
	 * onAnimationEnd marks the end of the panel animation. Without animation, the listener is
	 * called at once with null.
	 */
	protected void animatePanel(boolean show, boolean anim, Animation.AnimationListener listener)
	{
		if (contentFrame != null)
		{
			contentFrame.clearAnimation();
			// cancelText and backgroundView are used without null checks; buildViews creates them
			// together with contentFrame.
			cancelText.clearAnimation();
			backgroundView.clearAnimation();

			Animation dialogAnim = null;
			Animation logoAlpha = null;
			if (show)
			{
				contentFrame.setVisibility(View.VISIBLE);
				cancelText.setVisibility(View.VISIBLE);
				backgroundView.setVisibility(View.VISIBLE);
				if (anim)
				{
					// The panel enters from one parent height above its place: Y goes from -1
					// relative to the parent to 0 relative to itself.
					dialogAnim = new MyElasticAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_PARENT, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
					logoAlpha = new AlphaAnimation(0, 1);
				}
			}
			else
			{
				contentFrame.setVisibility(View.GONE);
				cancelText.setVisibility(View.GONE);
				backgroundView.setVisibility(View.GONE);
				if (anim)
				{
					// The panel leaves by moving down one parent height.
					dialogAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_PARENT, 1);
					logoAlpha = new AlphaAnimation(1, 0);
				}
			}
			if (anim)
			{
				AnimationSet logoSet = new AnimationSet(true);
				dialogAnim.setDuration(350);
				logoSet.addAnimation(dialogAnim);
				logoSet.setAnimationListener(listener);
				contentFrame.startAnimation(logoSet);
				logoAlpha.setDuration(350);
				if (show)
				{
					cancelText.startAnimation(logoAlpha);
				}
				else
				{
					// On hide the cancel text moves with the panel it sits in and fades with its own
					// animation.
					Animation cancelFade = new AlphaAnimation(1, 0);
					cancelFade.setDuration(350);
					cancelText.startAnimation(cancelFade);
				}
				// In the show case, the same fade-in instance drives both the cancel text and the
				// backdrop.
				backgroundView.startAnimation(logoAlpha);
			}
			else
			{
				if (listener != null)
				{
					listener.onAnimationEnd(null);
				}
			}
		}
	}

	/**
	 * Acts once per showIn. With anim false, HideAnimationListener removes the view synchronously
	 * inside this call.
	 */
	public void hide(boolean anim)
	{
		if (attached)
		{
			attached = false;
			animatePanel(false, anim, new HideAnimationListener(PromptView.this));
		}
	}

	/**
	 * Drops the background reference and recycles the thumb; the view tree itself stays.
	 */
	public void clearImages()
	{
		setBackgroundImage(null);
		setThumb(null);
	}

	/**
	 * onCancel and onConfirm come from clicks; onDismissed follows the end of a hide.
	 */
	public interface PromptCallback
	{
		void onCancel();

		void onDismissed();

		void onConfirm();
	}
}
