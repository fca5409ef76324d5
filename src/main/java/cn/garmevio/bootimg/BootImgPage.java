package cn.garmevio.bootimg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elnenor.admasterlibs.BootView;
import com.elnenor.admasterlibs.data.AbsAdRes;
import com.elnenor.admasterlibs.data.AbsBootAdRes;

import java.util.HashMap;

import cn.garmevio.ad2.AdHelper;
import cn.garmevio.bootimg.site.BootImgSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import my.zaldeZo.R;

/**
 * The boot ad: asks for it (AdHelper.requestBootAd) and shows it over the whole screen
 * (BootView, with the app's logo and the skip button at its foot) for its show time; a tap opens
 * its link through the home's link handling (AdJumpCallback). Without an ad, at its end or on
 * skip, the boot goes on to the home with the ad (BootImgSite.startBootImg).
 */
public class BootImgPage extends IPage
{
	BootImgSite site;
	BootView bootView;
	BootViewCallback bootCallback;
	AbsAdRes adInfo;
	AbsBootAdRes bootAdRes;
	String clickUrl;
	boolean clickable;
	boolean showSkipBtn;
	boolean jumpedToPage;
	boolean jumpedToUrl;
	boolean finished;
	FrameLayout defaultView;
	ImageView loadingImg;
	SkipBtn skipBtn;
	int bottomLogoRes = R.drawable.home4_logo;
	ImageView bottomLogo;
	final Handler handler = new Handler(Looper.getMainLooper());

	public BootImgPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (BootImgSite)site;
		setBackgroundColor(0xffffffff);
		bootView = new BootView(context);
		addView(bootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		bootCallback = new BootViewCallback(this);
		setOnTouchListener(new BootImgClickListener(this));
		AdHelper.requestBootAd(context, new AdResCallback(this));
	}

	/**
	 * Shows bootAdRes: its image or video (url_adm, else mAdm), for mShowTime seconds (3 when it
	 * names none), with the skip button when it has a show time.
	 */
	void showBootAd()
	{
		adInfo = bootAdRes;
		clickUrl = bootAdRes.mClick;
		clickable = !TextUtils.isEmpty(clickUrl);
		showSkipBtn = bootAdRes.mShowTime > 0;
		String[] sources = bootAdRes.url_adm != null && bootAdRes.url_adm.length > 0 ? bootAdRes.url_adm : bootAdRes.mAdm;
		bootView.show(sources != null && sources.length > 0 ? sources[0] : null, true, "fill".equals(bootAdRes.mContentMode), bootCallback);
		AdHelper.reportTjs(getContext(), bootAdRes.mShowTjs);
		handler.postDelayed(new SkipTimeoutTask(this), (showSkipBtn ? bootAdRes.mShowTime : 3) * 1000L);
	}

	/**
	 * A tap on the ad: its link opens (BootViewCallback.onDismiss).
	 */
	void onAdClick()
	{
		bootCallback.onDismiss();
	}

	/**
	 * The boot goes on to the home, once.
	 */
	void finishBoot()
	{
		if(finished)
		{
			return;
		}
		finished = true;
		handler.removeCallbacksAndMessages(null);
		bootView.release();
		site.startBootImg(getContext(), bootAdRes != null, bootAdRes);
	}

	@Override
	public void initData(HashMap<String, Object> params)
	{
	}

	@Override
	public void onBack()
	{
		finishBoot();
	}

	@Override
	public void onPause()
	{
		bootView.pause();
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		bootView.resume();
	}
}
