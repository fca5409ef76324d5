/*
 * Stacks a gradient background circle, a camera button image and a bottom ring, and plays the
 * transitions between a home screen and the camera on them. Four public start methods are gated by
 * one flag, mDisplayAnim. The first (button rises to centre as the background fades in) and the
 * third (camera state shown at once) need it false and set it. The second (background shrinks,
 * then drops onto the ring while the ring pops in) and the fourth (background closes to radius 0)
 * need it true and clear it. Callbacks report starts and ends, and restoreDate hides and resets
 * every child after the second and fourth finish.
 */
package cn.garmevio.home.home4.camaraAnimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import cn.garmevio.home.home4.introAnimation.Config;
import cn.garmevio.camera3.util.PercentUtil;
import cn.garmevio.home.home4.widget.CameraCirCleView;
import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

public class TransitionPage extends FrameLayout
{
	private static final String TAG = "TransitionPage";
	private BackGroundView mTransitionView;
	private CameraCirCleView mCameraCirCleView;
	private CameraRing mCameraRing;

	private HomeAnimationCallBack homeAnimationCallBack;
	private CameraAnimationCallBack cameraAnimationCallBack;
	private HomePageBack homePageBack;

	private static final int DURATION_TRANSLATE = 300;
	private static final int DURATION_DROP = 300;
	private static final int DURATION_SCALE = 300;
	private static final int DURATION_FADE_OUT = 300;
	private static final int DURATION_ADVANCE = 40;
	private static final int DURATION_CLOSE_SCALE = 300;
	private ValueAnimator mCloseCameraAnim;

	private int centerX;
	private int centerY;
	private int screenRadius;
	private int screenCloseRadius;
	private int dropY;
	private int startY;
	private int smallRadius;
	private int cameraTopMargin;
	private int backgroundRadius;
	private int normalRadius;
	private int maxRadius;
	private AnimatorSet translateAnimator;
	private AnimatorSet dropAnimator;
	private AnimatorSet scaleAnimator;
	private AnimatorSet fadeOutAnimator;
	/**
	 * True after the first or third start and until the second or fourth, so neither pair can run
	 * twice in a row.
	 */
	private boolean mDisplayAnim;

	public TransitionPage(Context context)
	{
		super(context);
		// initData must run before initUi, which reads cameraTopMargin and normalRadius, and
		// initUi before initAnimation, whose animators target the child views; restoreDate then
		// hides the page until a start call.
		initData();
		initUi();
		initAnimation();
		restoreDate();
	}

	private void initData()
	{
		centerX = ShareData.m_screenWidth / 2;
		centerY = ShareData.m_screenHeight / 2;
		// Distance from the screen centre to a corner: the radius at which the background circle
		// fills the screen.
		screenRadius = (int) Math.sqrt(centerX * centerX + centerY * centerY);
		cameraTopMargin = Config.CAMERA_CENTER_TOP_MARGIN;
		// The camera view is centred with this top margin, which FrameLayout adds to its centred
		// position, so startY is the camera's centre line.
		startY = centerY + cameraTopMargin;
		// Distance from the camera centre to a top corner; on a 1080x1920 screen with a 200 px
		// margin, startY is 1160 and this is sqrt(540²+1160²) ≈ 1279.
		screenCloseRadius = (int) Math.sqrt(centerX * centerX + startY * startY);

		backgroundRadius = PercentUtil.WidthPxToPercent(150);
		normalRadius = ShareData.PxToDpi_xhdpi(70);
		maxRadius = ShareData.PxToDpi_xhdpi(100);
		smallRadius = ShareData.PxToDpi_hdpi(40);
		// Without virtual keys this equals the ring's centre line from initUi (bottom margin plus
		// the ring's radius), so the drop ends on the ring.
		dropY = ShareData.m_screenHeight - ShareData.PxToDpi_xhdpi(160);
	}

	private void initAnimation()
	{
		//相机图片移动动画
		ObjectAnimator translateCamera = ObjectAnimator.ofFloat(mCameraCirCleView, "translationY", 0, (centerY-startY)*1f);
		//背景渐显动画
		ObjectAnimator transitionBgFadeIn = ObjectAnimator.ofFloat(mTransitionView, "alpha", 0f, 1f);
		// The button moves from 0 to centerY - startY, that is up by cameraTopMargin, so its
		// centre reaches the screen centre while the background fades in over the same 300 ms.
		translateAnimator = new AnimatorSet();
		translateAnimator.setDuration(DURATION_TRANSLATE);
		translateAnimator.play(translateCamera).with(transitionBgFadeIn);
		translateAnimator.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				TransitionPage.this.setVisibility(VISIBLE);
				mCameraCirCleView.setVisibility(VISIBLE);
				mTransitionView.setVisibility(VISIBLE);
				if(homeAnimationCallBack != null) {
					homeAnimationCallBack.onStart();
				}
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				if(homeAnimationCallBack != null) {
					homeAnimationCallBack.onEnd();
				}
			}
		});

		//背景缩小动画
		ObjectAnimator scaleBackground = ObjectAnimator.ofInt(mTransitionView, "radius", screenRadius, backgroundRadius);
		// Shrinks the background from full screen to backgroundRadius; its end listener starts the
		// drop and the ring pop-in together.
		scaleAnimator = new AnimatorSet();
		scaleAnimator.setDuration(DURATION_SCALE);
		scaleAnimator.play(scaleBackground);
		scaleAnimator.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				dropAnimator.start();
				fadeOutAnimator.start();
			}

			@Override
			public void onAnimationStart(Animator animation)
			{
				if(cameraAnimationCallBack != null){
					cameraAnimationCallBack.onStart();
				}
			}
		});

		//下坠动画
		ObjectAnimator translateBackground = ObjectAnimator.ofInt(mTransitionView, "centerY", centerY, dropY);
		ObjectAnimator fadeOut = ObjectAnimator.ofInt(mTransitionView, "radius", backgroundRadius, smallRadius);
		ObjectAnimator alpha = ObjectAnimator.ofFloat(mTransitionView, "alpha", 1f, 0.5f);
		// Moves the background centre from centerY to dropY while its radius falls to smallRadius
		// and its view alpha to 0.5, speeding up toward the ring.
		dropAnimator = new AnimatorSet();
		dropAnimator.play(translateBackground).with(alpha).with(fadeOut);
		dropAnimator.setDuration(DURATION_DROP);
		dropAnimator.setInterpolator(new AccelerateInterpolator());
		dropAnimator.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				// The button is hidden by alpha, not visibility; restoreDate sets it back to 1.
				mCameraCirCleView.setAlpha(0);
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				mCameraRing.setVisibility(VISIBLE);
				mTransitionView.setVisibility(GONE);
			}
		});

		//渐显动画
		float maxScale = maxRadius*1f/normalRadius;
		// The ring scales 0 → maxRadius/normalRadius → 1, overshooting to about 100/70 ≈ 1.43
		// before settling, while it fades in.
		ObjectAnimator fadeInAlpha = ObjectAnimator.ofFloat(mCameraRing, "alpha", 0, 1f);
		ObjectAnimator fadeInScaleX = ObjectAnimator.ofFloat(mCameraRing, "scaleX", 0, maxScale, 1f);
		ObjectAnimator fadeInScaleY = ObjectAnimator.ofFloat(mCameraRing, "scaleY", 0, maxScale, 1f);
		fadeOutAnimator = new AnimatorSet();
		fadeOutAnimator.play(fadeInAlpha).with(fadeInScaleX).with(fadeInScaleY);
		fadeOutAnimator.setDuration(DURATION_FADE_OUT);
		// The 260 ms delay starts the pop-in 40 ms before the 300 ms drop ends, so the two
		// overlap.
		fadeOutAnimator.setStartDelay(260);
		fadeOutAnimator.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				// The camera callback hears the end before restoreDate hides the page and the
				// ring.
				if(cameraAnimationCallBack != null){
					cameraAnimationCallBack.onEnd();
				}
				restoreDate();
			}
		});

		if (mCloseCameraAnim == null) {
			mCloseCameraAnim = ValueAnimator.ofInt(screenCloseRadius, 0);
			mCloseCameraAnim.setDuration(DURATION_CLOSE_SCALE);
			mCloseCameraAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int val = (Integer)animation.getAnimatedValue();
					// setRadius already invalidates; postInvalidate asks for another redraw
					// through the message queue.
					mTransitionView.setRadius(val);
					mTransitionView.postInvalidate();
				}
			});
			mCloseCameraAnim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// homePageBack is the callback given to the latest startFourthAnimation, or
					// null after removeAllHomeCallBack.
					if (homePageBack != null) {
						homePageBack.onEnd();
					}
					restoreDate();
				}

				@Override
				public void onAnimationStart(Animator animation) {
					if(homeAnimationCallBack != null) {
						homeAnimationCallBack.onStart();
					}
				}
			});
		}
	}

	private void restoreDate()
	{
		// Returns every child to the state the first animation expects: background centred, view
		// alpha 0 and full-screen radius; button unmoved and opaque, drawing its centre without a
		// ring; ring at scale 1. All of them are left GONE.
		setVisibility(GONE);
		if (mTransitionView != null) {
			mTransitionView.setCenterY(centerY);
			mTransitionView.setPaintAlpha(0);
			mTransitionView.setRadius(screenRadius);
			mTransitionView.setVisibility(GONE);
		}

		if(mCameraRing != null)
		{
			mCameraRing.setScaleX(1);
			mCameraRing.setScaleY(1);
			mCameraRing.setVisibility(GONE);
			mCameraRing.setTranslationY(0f);
		}

		if(mCameraCirCleView != null)
		{
			mCameraCirCleView.setTranslationY(0f);
			mCameraCirCleView.setAlpha(1f);
			mCameraCirCleView.setVisibility(GONE);
			mCameraCirCleView.setDrawRing(false);
			mCameraCirCleView.setDrawCenter(true);
		}
	}

	@Override protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Recomputes the geometry fields, but the animators built in initAnimation keep the start
		// and end values they got at construction; only restoreDate and startThirdAnimation read
		// the new fields.
		initData();
	}

	private void initUi()
	{
		FrameLayout.LayoutParams backgroundLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mTransitionView = new BackGroundView(getContext());
		mTransitionView.setVisibility(GONE);
		addView(mTransitionView, backgroundLayoutParams);

		FrameLayout.LayoutParams params = new LayoutParams(
				Config.RADIUS_BIG_CIRCLE*2, Config.RADIUS_BIG_CIRCLE*2);
		params.gravity = Gravity.CENTER;
		params.topMargin = cameraTopMargin;
		mCameraCirCleView = new CameraCirCleView(getContext());
		mCameraCirCleView.setVisibility(GONE);
		Bitmap bitmapCenter = BitmapFactory.decodeResource(getResources(), R.drawable.home4_camera_center);
		// The centre image is scaled to a square sized from 140 px through PercentUtil before the
		// view receives it.
		bitmapCenter = Bitmap.createScaledBitmap(bitmapCenter, PercentUtil.WidthPxToPercent(140), PercentUtil.WidthPxToPercent(140), true);
		mCameraCirCleView.setBitmapCenter(bitmapCenter);
		mCameraCirCleView.setDrawRing(false);
		addView(mCameraCirCleView, params);

		params = new LayoutParams(normalRadius*2, normalRadius*2);
		params.gravity = Gravity.BOTTOM|Gravity.CENTER;
		// The context must be an Activity, or this cast throws.
		int virtualKeyHeight = ShareData.getCurrentVirtualKeyHeight((Activity) getContext());
		if (virtualKeyHeight > 0) {
			// The ring's centre sits 160 scaled px above the bottom; with virtual keys the margin
			// shrinks by their height.
			params.bottomMargin = ShareData.PxToDpi_xhdpi(160) - virtualKeyHeight -normalRadius;
		} else {
			params.bottomMargin = ShareData.PxToDpi_xhdpi(160) -normalRadius;
		}
		mCameraRing = new CameraRing(getContext());
		mCameraRing.setVisibility(GONE);
		// Alpha starts at 0 so the pop-in fades the ring in from nothing.
		mCameraRing.setAlpha(0);
		addView(mCameraRing, params);
	}

	public void startFirstAnimation()
	{
		// Ignored while already displayed, so repeated calls do not restart the rise.
		if(!mDisplayAnim)
		{
			setVisibility(VISIBLE);
			mCameraCirCleView.setVisibility(VISIBLE);
			mCameraCirCleView.setDrawRing(false);
			mCameraCirCleView.setDrawCenter(true);
			translateAnimator.start();
			mDisplayAnim = true;
		}
	}

	public boolean startSecondAnimation()
	{
		// Does nothing and returns false unless the first or third start ran last.
		if(mDisplayAnim)
		{
			scaleAnimator.start();
			mDisplayAnim = false;
			return true;
		}
		return false;
	}

	public void startThirdAnimation()
	{
		if(!mDisplayAnim)
		{
			// Sets the open-camera state directly, with no animation: a full-screen circle centred
			// on the camera at full alpha, and the button drawing both ring and centre.
			mDisplayAnim = true;
			if(cameraAnimationCallBack != null){
				cameraAnimationCallBack.onStart();
			}
			setVisibility(VISIBLE);
			if (mTransitionView != null) {
				mTransitionView.setCenterY(startY);
				mTransitionView.setPaintAlpha(255);
				mTransitionView.setRadius(screenCloseRadius);
				mTransitionView.setVisibility(VISIBLE);
			}
			if(mCameraCirCleView != null)
			{
				mCameraCirCleView.setVisibility(VISIBLE);
				mCameraCirCleView.setDrawCenter(true);
				mCameraCirCleView.setDrawRing(true);
			}
			if(cameraAnimationCallBack != null) {
				// onEnd follows 10 ms later on the view's queue; the callback is checked again
				// because it may be removed in between, and nothing is posted if it was null at
				// the start.
				postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						if(cameraAnimationCallBack != null) {
							cameraAnimationCallBack.onEnd();
						}
					}
				}, 10);
			}
		}
	}

	public void startFourthAnimation(HomePageBack callBack)
	{
        // Stored before the check so the close animator's end listener can reach it.
        this.homePageBack = callBack;
		if(mDisplayAnim)
		{
			mDisplayAnim = false;
			// Shrinks the circle from screenCloseRadius to 0 around the camera's centre.
			mCloseCameraAnim.start();
		}else {
            // With nothing to close, the caller is told at once; restoreDate is not run on this
            // path.
            if (callBack != null) {
                callBack.onEnd();
            }
        }
	}

	public void setHomeAnimationCallBack(HomeAnimationCallBack callBack)
	{
		this.homeAnimationCallBack = callBack;
	}

	public void setCameraAnimationCallBack(CameraAnimationCallBack camCallBack){
		this.cameraAnimationCallBack = camCallBack;
	}


	/**
	 * onStart fires when the rise or the close shrink begins, and onEnd when the rise ends.
	 */
	public interface HomeAnimationCallBack
	{
		void onStart();

		void onFadeOut(float percent);

		void onEnd();
	}



	/**
	 * onStart fires when the second sequence's shrink begins or the third start runs; onEnd fires
	 * after the ring pop-in, or 10 ms after the third start.
	 */
	public interface CameraAnimationCallBack{
		void onStart();
		void onEnd();
	}

    public interface HomePageBack {
        void onEnd();

        void onStart();
    }

	/**  颜色更换的方法   */
	public void changeColor() {
		// Neither child redraws here; the new colours appear on each one's next draw.
		mTransitionView.changeColor();
		mCameraRing.changeColor();
	}

	/** 移除所有的相机回调 */
	public void removeAllCameraCallBack(){
		// Every listener tests for null before calling, so clearing a callback mid-animation only
		// silences the notifications still to come.
		this.cameraAnimationCallBack = null;
	}

	/** 移除所有的Home页面的回调 */
	public void removeAllHomeCallBack(){
		this.homeAnimationCallBack = null;
		this.homePageBack = null;
	}

}
