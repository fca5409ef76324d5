/*
 * Supplies the boot ad view's layers and reacts to its events. createView builds the page's
 * default layer: a white frame with a tinted loading image, an optional skip button and an
 * optional bottom logo. onDismiss follows the page's click URL through ClickHandler with an
 * AdJumpCallback. onAdStateChanged passes the ad view's state on to the page's visibility while
 * the skip button is on.
 */
package cn.garmevio.bootimg;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.command.ClickHandler;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.admasterlibs.BootView;

import my.zaldeZo.R;

class BootViewCallback implements BootView.AdListener
{
	final BootImgPage page;
	BootViewCallback(BootImgPage page){this.page = page;}

	@Override
	public View createView(Context context)
	{
		// Built only while defaultView is null, so later calls return the same view without adding
		// its children twice.
		if(page.defaultView == null)
		{
			page.defaultView = new FrameLayout(page.getContext());
			page.defaultView.setBackgroundColor(Color.WHITE);

			page.loadingImg = new ImageView(page.getContext());
			page.loadingImg.setImageResource(R.drawable.bootimg_loading);
			page.loadingImg.setScaleType(ImageView.ScaleType.CENTER);
			ImageUtils2.applyThemeTint(page.getContext(), page.loadingImg);
			{
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				page.defaultView.addView(page.loadingImg, params);
			}

			if(page.showSkipBtn)
			{
				page.skipBtn = new SkipBtn(page.getContext());
				{
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
					params.rightMargin = ScreenUtils.toPx(24);
					page.defaultView.addView(page.skipBtn, params);
				}
				page.skipBtn.setOnTouchListener(new SkipTouchListener(BootViewCallback.this));
				// Needs page.bootAdRes set before this view is built whenever the skip button is
				// on; the ad's show time is handed to the button.
				page.skipBtn.setShowTime(page.bootAdRes.mShowTime);
			}

			// A bottomLogoRes of 0 means no logo is added.
			if(page.bottomLogoRes != 0)
			{
				page.bottomLogo = new ImageView(page.getContext());
				page.bottomLogo.setImageResource(page.bottomLogoRes);
				page.bottomLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
				{
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.toPxLarge(342), ScreenUtils.toPxLarge(134));
					params.gravity = Gravity.BOTTOM | Gravity.LEFT;
					page.defaultView.addView(page.bottomLogo, params);
				}
			}
		}
		return page.defaultView;
	}

	@Override
	public void onDismiss()
	{
		try
		{
			// Jumps only when the ad was clickable and has a non-empty URL; otherwise dismissing
			// just closes.
			if(page.clickable && !TextUtils.isEmpty(page.clickUrl))
			{
				StatTracker.trackResId(page.getContext(), R.integer.首页_开机画面);

				ClickHandler.handle(page.getContext(), page.clickUrl, new AdJumpCallback(this));
			}
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onAdStateChanged(int state)
	{
		if(page.showSkipBtn)
		{
			// The state is passed through unchanged and used as a View visibility value.
			page.setVisibility(state);
		}
	}
}
