package cn.garmevio.business;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.business.site.FullScreenADSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.admasterlibs.data.AbsBootAdRes;

import java.util.HashMap;

import my.zaldeZo.R;

/**
 * The full-screen ad (FullScreenADSite, opened with the ad as "business"): the ad's downloaded image
 * over the whole screen with a close button. It comes in growing from 0.85, fading in and rising
 * into place (FullScreenFadeListener, FullScreenAnimUpdateListener, which report the progress to
 * fadeListener). A tap on the ad opens its link, close goes back (FullScreenClickListener); taps
 * wait until the animation is over.
 */
public class FullScreenADPage extends IPage
{
	public interface ProgressListener
	{
		void onFadeStart();

		void onFadeProgress(float value);

		void onFadeEnd();
	}

	public interface AdListener
	{
		void onScaleStart();

		void onScaleProgress(float value);

		void onScaleEnd();
	}

	FullScreenADSite site;
	AbsBootAdRes adRes;
	ImageView adView;
	ImageView closeView;
	ProgressListener fadeListener;
	AdListener scaleListener;
	int animMax = 100;
	int animValue;
	int startY;
	int deltaY;
	int currentY;
	boolean animating;
	boolean animDone = true;

	public FullScreenADPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (FullScreenADSite)site;
		FullScreenClickListener listener = new FullScreenClickListener(this);
		adView = new ImageView(context);
		adView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		adView.setOnClickListener(listener);
		addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		closeView = new ImageView(context);
		closeView.setImageResource(R.drawable.tooltip_dialog_close_btn);
		closeView.setOnClickListener(listener);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		lp.setMargins(0, ScreenUtils.screenHeight / 20, ScreenUtils.screenWidth / 20, 0);
		addView(closeView, lp);
	}

	@Override
	public void initData(HashMap<String, Object> params)
	{
		if(params != null && params.get("business") instanceof AbsBootAdRes)
		{
			adRes = (AbsBootAdRes)params.get("business");
			if(adRes.mAdm != null && adRes.mAdm.length > 0)
			{
				adView.setImageBitmap(BitmapFactory.decodeFile(adRes.mAdm[0]));
			}
		}
		// In: from a twentieth of the screen lower up into place.
		startY = ScreenUtils.screenHeight / 20;
		deltaY = -startY;
		ValueAnimator in = ValueAnimator.ofInt(0, animMax);
		in.addUpdateListener(new FullScreenAnimUpdateListener(this));
		in.addListener(new FullScreenFadeListener(this));
		in.setDuration(400);
		in.start();
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		if(animating)
		{
			canvas.translate(0, currentY);
		}
		super.dispatchDraw(canvas);
	}

	@Override
	public void onBack()
	{
		site.goBack(getContext());
	}
}
