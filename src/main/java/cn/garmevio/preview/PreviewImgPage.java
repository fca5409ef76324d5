/*
 * Full-screen preview page that shows either a video file or an image, chosen by the params passed
 * to initData. The constructor builds an image preview and a video view stacked at full size, and
 * initData then removes whichever one is not needed. In video mode, a content observer on the
 * system brightness setting copies manual brightness changes onto the hosting window. It is
 * registered in initData and onPageRefresh, and unregistered in onPageResume and onPageShow. Back
 * navigation hands control to the host site's launch.
 */
package cn.garmevio.preview;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.garmevio.display.SimplePreviewV2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.preview.site.PreviewSite;
import cn.garmevio.statistics.ResStatTracker;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.video.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

public class PreviewImgPage extends IPage
{
	protected PreviewSite host;
	protected SimplePreviewV2 imagePreview;
	protected VideoView videoView;
	private boolean videoShown;// 当前是否显示视频
	private ContentObserver brightnessObserver;// 监听手机系统亮度变化用
	/**
	 * The field initializer runs after the super constructor and before initViews, so the video
	 * view always receives a non-null callback; onPageShow later clears this field.
	 */
	private VideoView.PlaybackCallback videoCallback = new PlayerEventListener(this);


	public PreviewImgPage(Context context, BaseSite site)
	{
		super(context, site);
		host = (PreviewSite)site;
		initViews();
		ResStatTracker.startPageRes(getContext(), R.string.预览图片);// 统计上报
		setBackgroundColor(Color.WHITE);
	}

	@Override
	public void onPageShow()
	{
		ResStatTracker.endPageRes(getContext(), R.string.预览图片);// 统计上报
		// Releases and drops the video view, detaches the brightness observer if video mode
		// registered it, and clears both references, so no further callbacks reach this page.
		if(videoView != null)
		{
			videoView.release();
			videoView = null;
		}
		if(videoShown)
		{
			unregisterBrightnessObserver();
		}
		brightnessObserver = null;
		videoCallback = null;
		super.onPageShow();
	}

	@Override
	public void initData(HashMap<String,Object> params)
	{
		//isVideo 是否视频
		//isFullVideoScreen 是否全屏
		//hw 视频比例
		Boolean isVideo = (Boolean)params.get("isVideo");
		// A missing or false isVideo value selects image mode. The params map itself must be
		// non-null.
		if(isVideo != null && isVideo)
		{
			boolean isFullScreen = false;
			// The cast unboxes the value, so when the key is present it must map to a non-null
			// Boolean.
			if(params.containsKey("isFullVideoScreen")) isFullScreen = (Boolean)params.get("isFullVideoScreen");
			if(params.containsKey("hw"))
			{
				float hw = (Float)params.get("hw");
			}

			// This is set before the file check, so the lifecycle methods manage the brightness
			// observer even when the video file is missing.
			videoShown = true;
			removeView(imagePreview);
			String filepath = (String)params.get("img");

			// Playback starts only for a non-empty path to an existing file; otherwise a toast is
			// shown and the video view stays without a source.
			if(filepath != null && filepath.length() > 0 && new File(filepath).exists())
			{
				if(ScreenUtils.hasTopOffset)
				{
				}
				else
				{
					// 屏幕高宽比，计算结果暂未使用
					float ratio = (float)ScreenUtils.screenHeight / ScreenUtils.screenWidth;
					if(ratio > 16f / 9)
					{
					}
					else if(ratio == 16f / 9)
					{
					}
					else
					{
					}
				}

				videoView.setProgressViewShow(false);

				// Adaptation is on unless full-screen playback was requested.
				videoView.setAdaptation(!isFullScreen);
				videoView.reset();
				ArrayList<String> srcList = new ArrayList<>();
				srcList.add(filepath);
				videoView.setVideoPath(srcList);
				videoView.prepare();
				videoView.start();
			}
			else Toast.makeText(getContext(),R.string.share_video_not_found,Toast.LENGTH_LONG).show();

			// The listener is attached in both outcomes, including when the file was not found.
			videoView.setOnClickListener(new PrimaryClickListener(this));

			//监听系统亮度变化
			brightnessObserver = new BrightnessObserver(new Handler());
			registerBrightnessObserver();

		}
		else
		{
			//image
			removeView(videoView);
			// In image mode the video view is released and nulled, so the later lifecycle calls
			// skip it through their null checks.
			videoView.release();
			videoView = null;

			Object img = params.get("img");

			// A null img and a String path to a missing file show the same toast; the missing path
			// is still passed to setImage, and values that are not Strings go straight to
			// setImage.
			if(img == null)
			{
				Toast.makeText(getContext(),2131821926,Toast.LENGTH_LONG).show();
			}
			else
			{
				if(img instanceof String)
				{
					if(!new File((String)img).exists()) Toast.makeText(getContext(),2131821926,Toast.LENGTH_LONG).show();
				}
				imagePreview.setImage(img);
			}
			imagePreview.setOnClickListener(new SecondaryClickListener(this));
		}
	}


	@Override
	public void onPageResume()
	{
		ResStatTracker.endEventRes(getContext(), R.string.预览图片);// 统计上报
		// Pauses playback and stops following brightness changes; onPageRefresh reverses both.
		if(videoView != null) videoView.pause();
		if(videoShown)
		{
			unregisterBrightnessObserver();
		}
		super.onPageResume();
	}

	@Override
	public void onPageRefresh()
	{
		ResStatTracker.startEventRes(getContext(), R.string.预览图片);// 统计上报
		if(videoView != null) videoView.resume();
		if(videoShown)
		{
			registerBrightnessObserver();
		}
		super.onPageRefresh();
	}

	@Override
	public void onBack()
	{
		// With no host, a back press does nothing.
		if(host != null) host.launch(getContext());
	}

	protected void initViews()
	{
		imagePreview = new SimplePreviewV2(getContext());
		imagePreview.mode = 0;
		addView(imagePreview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		videoView = new VideoView(getContext());
		videoView.setCallback(videoCallback);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// Only the video view is pushed down by the top offset; the image preview keeps filling
		// the whole page.
		if(ScreenUtils.hasTopOffset == true)
		{
			params.topMargin = ScreenUtils.topOffset;
		}
		else
		{
			params.topMargin = 0;
		}
		addView(videoView,params);
	}

	public void registerBrightnessObserver()
	{
		if(brightnessObserver != null)
		{
			// notifyForDescendants is true. This does nothing until initData has created the
			// observer in video mode.
			getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, brightnessObserver);
		}
	}

	public void unregisterBrightnessObserver()
	{
		if(brightnessObserver != null)
		{
			getContext().getContentResolver().unregisterContentObserver(brightnessObserver);
		}
	}


	private class BrightnessObserver extends ContentObserver
	{
		public BrightnessObserver(Handler handler)
		{
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange)
		{
			super.onChange(selfChange);
			if(getContext() == null) return;

			// If either setting lookup throws, brightnessMode stays -1, which matches no mode, so
			// the window is left unchanged.
			int brightnessMode = -1;
			int curBrightness = 0;
			try
			{
				brightnessMode = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);

				curBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

			}
			catch(Settings.SettingNotFoundException e)
			{
				e.printStackTrace();
			}

			// Only manual mode is mirrored; in automatic mode the window's brightness is not
			// touched.
			if(brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
			{
				if(getContext() != null)
				{
					// This cast requires the page's context to be an Activity.
					Window lp = ((Activity)getContext()).getWindow();
					WindowManager.LayoutParams params = lp.getAttributes();
					// System brightness runs from 0 to 255 while window brightness runs from 0 to
					// 1; for example, 128 becomes about 0.502.
					params.screenBrightness = curBrightness / 255f;
					lp.setAttributes(params);
				}
			}
			else
			{
				//不处理，使用系统亮度
			}

		}
	}


}
