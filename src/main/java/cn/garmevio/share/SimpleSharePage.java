/*
 * Builds a dimmed full-screen frame holding the screenshot near the top and a white strip at the
 * bottom with one equal-width button per share type. init builds the views once and posts a task;
 * show and setShareList both go through it, so they can be called in any order. setScreenshots may
 * come before or after init: the bitmap and height wait in fields until the views exist.
 * shareListener is shared by the default buttons and the HiddenCallback wrapper, and both read it
 * at call time, so release() silences them. showFrame slides the strip by its own height.
 */
package cn.garmevio.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ScreenUtils;

import java.util.List;

/**
 * The share panel that a page lays over itself: the page's screenshot on top and a row of share
 * platforms that slides in from the bottom. A tap on a platform hands its type to the page's
 * SharePlatformCallback; a tap outside the panel slides it out, and then the callback gets null
 * (the page closes the panel without sharing).
 */
public class SimpleSharePage extends FrameLayout
{
	/**
	 * Each button's label is the constant's name(), so renaming a constant changes the text the
	 * user sees.
	 */
	public enum ShareType
	{
		wechat, wechat_friends_circle, sina, qq, qzone, facebook, twitter, instagram, community
	}

	public interface SharePlatformCallback
	{
		void onShare(ShareType type);
	}

	public interface HiddenCallback
	{
		void onHidden(ShareType type);
	}

	/**
	 * Read when a tap happens, not when a listener is built, so setShareList or release changes
	 * where later taps go.
	 */
	SharePlatformCallback shareListener;
	HiddenCallback callback;
	boolean animating;
	/**
	 * Non-null once init has run; init uses it as its guard against building twice.
	 */
	FrameLayout shareFrame;
	LinearLayout contentView;
	private LinearLayout buttonRow;
	private ImageView screenshotView;
	private Bitmap screenshot;
	/**
	 * Pixels; kept so init can apply it when the screenshot arrives before the views.
	 */
	private int screenshotHeight;

	public SimpleSharePage(Context context)
	{
		super(context);
	}

	/**
	 * Builds the panel and slides it in.
	 */
	public void init()
	{
		// A second init, from show or setShareList, stops here, so views are not added twice and
		// no second task is posted.
		if(shareFrame != null)
		{
			return;
		}
		// One listener instance serves both the dim frame and the white strip.
		SharePageClickListener outside = new SharePageClickListener(this);

		shareFrame = new FrameLayout(getContext());
		// Black at alpha 0x99 (153 of 255, about 60 percent) dims the page underneath.
		shareFrame.setBackgroundColor(0x99000000);
		shareFrame.setVisibility(View.INVISIBLE);
		shareFrame.setOnClickListener(outside);
		addView(shareFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		screenshotView = new ImageView(getContext());
		screenshotView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		lp.topMargin = ScreenUtils.dp(40);
		// Without a screenshot yet the view stays WRAP_CONTENT; setScreenshots later sets the
		// height.
		if(screenshot != null)
		{
			screenshotView.setImageBitmap(screenshot);
			lp.height = screenshotHeight;
		}
		shareFrame.addView(screenshotView, lp);

		contentView = new LinearLayout(getContext());
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setBackgroundColor(0xFFFFFFFF);
		// With its own click listener the strip takes its taps instead of letting them fall
		// through to shareFrame. Both go to the same listener.
		contentView.setOnClickListener(outside);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.BOTTOM;
		shareFrame.addView(contentView, lp);

		buttonRow = new LinearLayout(getContext());
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setGravity(Gravity.CENTER);
		int pad = ScreenUtils.dp(16);
		buttonRow.setPadding(pad, pad, pad, pad);
		contentView.addView(buttonRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Posted, not run, so the task runs from the UI thread's queue after init returns.
		post(new ShowShareFrameTask(this));
	}

	public void show()
	{
		init();
	}

	/**
	 * The page's screenshot, shown height pixels high above the panel.
	 */
	public void setScreenshots(Bitmap bmp, int height)
	{
		screenshot = bmp;
		screenshotHeight = height;
		if(screenshotView != null)
		{
			screenshotView.setImageBitmap(bmp);
			// This is the lp from init, so the height is in pixels. Changing the field alone does
			// not re-measure; requestLayout does.
			screenshotView.getLayoutParams().height = height;
			screenshotView.requestLayout();
		}
	}

	public void setShareList(List<ShareType> types, final SharePlatformCallback listener)
	{
		shareListener = listener;
		callback = new HiddenCallback()
		{
			@Override
			public void onHidden(ShareType type)
			{
				if(shareListener != null)
				{
					shareListener.onShare(type);
				}
			}
		};
		// Called before show, this builds the panel itself and posts the same task.
		if(buttonRow == null)
		{
			init();
		}
		// A second call replaces the row instead of appending. An empty list leaves an empty row.
		buttonRow.removeAllViews();
		for(ShareType type : types)
		{
			TextView btn = new TextView(getContext());
			btn.setText(type.name());
			btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			btn.setTextColor(0xFF333333);
			btn.setGravity(Gravity.CENTER);
			btn.setBackgroundColor(0xFFE8E8E8);
			btn.setOnClickListener(clickListenerFor(type));
			// Width 0 with weight 1 splits the row evenly. Example: a 360 dp row less 32 dp
			// padding leaves 328. Five buttons take 4 dp of margin each, 20 in all, so each is
			// (328 - 20) / 5 = 61.6 dp wide.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ScreenUtils.dp(56), 1);
			lp.leftMargin = lp.rightMargin = ScreenUtils.dp(2);
			buttonRow.addView(btn, lp);
		}
	}

	public void setShareTypes(List<ShareType> types, SharePlatformCallback listener)
	{
		setShareList(types, listener);
	}

	private View.OnClickListener clickListenerFor(final ShareType type)
	{
		// Five types (qq, qzone, facebook, instagram, twitter) get their own listener classes.
		// wechat, wechat_friends_circle, sina and community fall to the default, which passes the
		// type straight to shareListener.
		switch(type)
		{
			case qq:
				return new QqClickListener(this);
			case qzone:
				return new QzoneClickListener(this);
			case facebook:
				return new FacebookClickListener(this);
			case instagram:
				return new InstagramClickListener(this);
			case twitter:
				return new TwitterClickListener(this);
			default:
				return new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if(shareListener != null)
						{
							shareListener.onShare(type);
						}
					}
				};
		}
	}

	/**
	 * Slides the panel in (show) or out; the end of the slide clears animating, and a slide out
	 * tells the callback.
	 */
	void showFrame(boolean show)
	{
		// Before init there is no strip, so hide and closeWithAnim do nothing.
		if(contentView == null)
		{
			return;
		}
		animating = true;
		// Offsets are fractions of the strip's own height: a slide in goes from 1 (fully below its
		// place) to 0, and a slide out does the reverse.
		Animation anim = show
				? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0)
				: new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		anim.setDuration(250);
		// Only a slide out keeps its end position. A slide in ends at offset 0, which is where
		// layout puts the strip anyway.
		anim.setFillAfter(!show);
		anim.setAnimationListener(new SharePageAnimationListener(this, show));
		contentView.startAnimation(anim);
	}

	public void hide()
	{
		showFrame(false);
	}

	public void closeWithAnim()
	{
		hide();
	}

	/**
	 * Drops the references from the view and the field; the bitmap itself is not recycled here.
	 */
	public void releaseMem()
	{
		if(screenshotView != null)
		{
			screenshotView.setImageBitmap(null);
		}
		screenshot = null;
	}

	public void release()
	{
		releaseMem();
		shareListener = null;
		callback = null;
	}
}
