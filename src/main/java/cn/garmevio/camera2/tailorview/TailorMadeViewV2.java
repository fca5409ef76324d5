/*
 * Runs the panel's show and dismiss animations and keeps mDoingAnim true while one runs. ShowGuide
 * shows the guide, or, once the config says the guide was seen, goes straight to ShowAdjustArea. A
 * tap on the guide stores that tag, shrinks the guide and then slides the settings in.
 * DismissAdjustArea shrinks the settings and then hides this whole view. The page must set both
 * end points before a dismiss; otherwise the views shrink towards this view's top-left corner at
 * 0, 0.
 */
package cn.garmevio.camera2.tailorview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.camera.TailorMadeConfig;
import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

/**
 * The camera's tailor-made beauty panel over the preview: the settings (AdjustView) slide up from
 * the bottom and, dismissed, shrink into the top bar's button (SetDismissEndLoc); the first time,
 * a guide shows first, and a tap on it shrinks it into the button (SetTipsDismissEndLoc) and opens
 * the settings. The page hears each step (OnTailorMadeStateListener).
 */
public class TailorMadeViewV2 extends FrameLayout
{
	public interface OnTailorMadeStateListener
	{
		void onShowTailorMade();

		void onShowGuide();

		void onStartDismissGuide();

		void onDismissTailor();
	}

	TailorMadeConfig mConfig;
	OnTailorMadeStateListener mStateListener;
	final AdjustView mAdjustView;
	final TextView mGuide;
	/**
	 * Targets for shrinkTo, in this view's coordinates, since shrinkTo measures from each child's
	 * left and top.
	 */
	float mDismissX, mDismissY, mTipsDismissX, mTipsDismissY;
	/**
	 * Kept only for the page: nothing here reads it.
	 */
	boolean mPatchStateB4Anim;
	boolean mDoingAnim;
	Toast mToast;

	public TailorMadeViewV2(Context context)
	{
		super(context);
		mAdjustView = new AdjustView(context);
		mAdjustView.setVisibility(GONE);
		addView(mAdjustView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		mGuide = new TextView(context);
		mGuide.setText(R.string.camerapage_camera_intelligent_tips_default);
		mGuide.setBackgroundColor(0xe0e91e63);
		mGuide.setTextColor(0xffffffff);
		mGuide.setPadding(ShareData.PxToDpi_xhdpi(30), ShareData.PxToDpi_xhdpi(20), ShareData.PxToDpi_xhdpi(30), ShareData.PxToDpi_xhdpi(20));
		mGuide.setVisibility(GONE);
		mGuide.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismissGuide();
			}
		});
		addView(mGuide, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void SetTailorConfig(TailorMadeConfig config)
	{
		mConfig = config;
		mAdjustView.SetTailorConfig(config);
	}

	public void SetOnStateListener(OnTailorMadeStateListener listener)
	{
		mStateListener = listener;
	}

	public void SetAdjustParamsListener(AdjustView.OnParamsListener listener)
	{
		mAdjustView.SetOnParamsListener(listener);
	}

	public void SetAdjustUIEnable(boolean enable)
	{
		mAdjustView.SetAdjustUIEnable(enable);
	}

	public void SetDismissEndLoc(float x, float y)
	{
		mDismissX = x;
		mDismissY = y;
	}

	public void SetTipsDismissEndLoc(float x, float y)
	{
		mTipsDismissX = x;
		mTipsDismissY = y;
	}

	/** Whether the page hid its calibration button when the panel opened (to show it again after). */
	public void SetPathStateB4Anim(boolean state)
	{
		mPatchStateB4Anim = state;
	}

	public boolean GetPatchStateB4Anim()
	{
		return mPatchStateB4Anim;
	}

	public boolean isDoingAnim()
	{
		return mDoingAnim;
	}

	/** The settings or the guide are showing. */
	public boolean isTailorMadeAlive()
	{
		// Both checks are needed because ShowGuide and ShowAdjustArea make this view visible along
		// with one child, and each shrink hides its child.
		return getVisibility() == VISIBLE && (mAdjustView.getVisibility() == VISIBLE || mGuide.getVisibility() == VISIBLE);
	}

	public void UpdateSeekerBarProgress()
	{
		mAdjustView.UpdateProgress();
	}

	public void ResetSelIndex()
	{
		mAdjustView.SetSelIndex(0);
	}

	public void ShowAdjustArea(boolean anim)
	{
		setVisibility(VISIBLE);
		mAdjustView.UpdateProgress();
		mAdjustView.setVisibility(VISIBLE);
		// A previous shrink left the scale at 0 and a translation towards the button, so these are
		// reset before the view shows again.
		mAdjustView.setScaleX(1f);
		mAdjustView.setScaleY(1f);
		mAdjustView.setTranslationX(0);
		if(mStateListener != null) mStateListener.onShowTailorMade();
		if(anim)
		{
			// Starts 400 xhdpi px below its place and slides up to 0 over 300 ms; the null end
			// leaves nothing to run afterwards.
			mAdjustView.setTranslationY(ShareData.PxToDpi_xhdpi(400));
			animate(mAdjustView.animate().translationY(0), null);
		}
		else
		{
			mAdjustView.setTranslationY(0);
		}
	}

	/** The guide, once (TailorMadeConfig's guide tag); else the settings at once. */
	public void ShowGuide()
	{
		// A null config counts as a first time, so the guide shows.
		if(mConfig != null && !mConfig.isShowGuide())
		{
			ShowAdjustArea(true);
			return;
		}
		setVisibility(VISIBLE);
		mGuide.setVisibility(VISIBLE);
		mGuide.setScaleX(1f);
		mGuide.setScaleY(1f);
		mGuide.setTranslationX(0);
		mGuide.setTranslationY(0);
		if(mStateListener != null) mStateListener.onShowGuide();
	}

	private void dismissGuide()
	{
		// Taps during an animation are ignored, so a double tap cannot save the tag or start the
		// shrink twice.
		if(mDoingAnim) return;
		if(mConfig != null)
		{
			// The tag is stored as soon as the guide is tapped, before any animation starts.
			mConfig.setGuideTag();
			mConfig.saveTag();
		}
		if(mStateListener != null) mStateListener.onStartDismissGuide();
		shrinkTo(mGuide, mTipsDismissX, mTipsDismissY, new Runnable()
		{
			@Override
			public void run()
			{
				ShowAdjustArea(true);
			}
		});
	}

	/** The settings shrink into the top bar's button; then the panel is gone. */
	public void DismissAdjustArea()
	{
		shrinkTo(mAdjustView, mDismissX, mDismissY, new Runnable()
		{
			@Override
			public void run()
			{
				// The whole panel is hidden only after the settings have shrunk, and then the page
				// is told.
				setVisibility(GONE);
				if(mStateListener != null) mStateListener.onDismissTailor();
			}
		});
	}

	private void shrinkTo(final View v, float x, float y, final Runnable end)
	{
		// Offset from the view's centre to the target. For example, a view at left 0 that is 720
		// wide has its centre at 360, so a target x of 600 gives dx = 240.
		float dx = x - (v.getLeft() + v.getWidth() / 2f);
		float dy = y - (v.getTop() + v.getHeight() / 2f);
		animate(v.animate().scaleX(0f).scaleY(0f).translationX(dx).translationY(dy), new Runnable()
		{
			@Override
			public void run()
			{
				// The child is hidden before end runs; end must not be null, and both callers pass
				// one.
				v.setVisibility(GONE);
				end.run();
			}
		});
	}

	private void animate(android.view.ViewPropertyAnimator anim, final Runnable end)
	{
		mDoingAnim = true;
		anim.setDuration(300).setListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				// Cleared before end runs, because end may start the next animation
				// (dismissGuide's ShowAdjustArea), which sets it true again; in the other order it
				// would stay false during that slide.
				mDoingAnim = false;
				if(end != null) end.run();
			}
		}).start();
	}

	public void showOpenSwitchToast()
	{
		showToast(R.string.tailor_made_switch_on_tips);
	}

	public void showCloseSwitchToast()
	{
		showToast(R.string.tailor_made_switch_off_tips);
	}

	private void showToast(int text)
	{
		// Only one toast shows at a time: a new one cancels the last, so quick switch flips do not
		// queue messages.
		CancelToast();
		mToast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
		mToast.show();
	}

	public void CancelToast()
	{
		if(mToast != null)
		{
			mToast.cancel();
			mToast = null;
		}
	}
}
