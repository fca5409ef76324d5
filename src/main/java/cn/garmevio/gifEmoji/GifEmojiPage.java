package cn.garmevio.gifEmoji;

import android.content.Context;
import android.widget.FrameLayout;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.gifEmoji.route.GifEmojiSite;

import java.util.HashMap;

/**
 * The GIF emoji page of GifEmojiSite: the preview of the recorded clip ("video_path") with its
 * caption editor (GifPreviewView); a saved GIF opens the share screen (GifEmojiSharePage) over
 * it, whose sign-in, profile, community and camera steps go through the site. Back closes the share
 * screen first, then the page.
 */
public class GifEmojiPage extends IPage implements PageActionListener, GifEmojiSharePage.PageActionListener2
{
	protected GifEmojiSite site;
	protected GifPreviewView preview;
	protected GifEmojiSharePage sharePage;
	protected String sourceTag;
	protected String videoPath;

	public GifEmojiPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (GifEmojiSite)site;
		preview = new GifPreviewView(context);
		preview.setListener(this);
		addView(preview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		if(params == null)
		{
			return;
		}
		if(params.get("video_path") instanceof String)
		{
			videoPath = (String)params.get("video_path");
			preview.setVideoFile(videoPath);
		}
		if(params.get("tag") instanceof String)
		{
			sourceTag = (String)params.get("tag");
		}
	}

	/**
	 * Makes the GIF of the clip with the caption off the UI thread, then opens the share screen
	 * with it (onGifSaved); a clip that gives no GIF leaves the preview as it is.
	 */
	@Override
	public void onConfirm(final String text)
	{
		final String path = videoPath;
		final boolean watermark = preview.watermark != null && preview.watermark.getVisibility() == VISIBLE;
		preview.pause();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final String gif = GifMaker.make(getContext(), path, text, watermark);
				post(new Runnable()
				{
					@Override
					public void run()
					{
						if(gif != null)
						{
							onGifSaved(gif);
						}
						else
						{
							preview.resume();
						}
					}
				});
			}
		}).start();
	}

	@Override
	public void onGifSaved(String gifFilePath)
	{
		closeSharePage();
		preview.pause();
		sharePage = new GifEmojiSharePage(getContext(), gifFilePath, sourceTag, site.homeSite);
		sharePage.setBackOnClickListener(this);
		addView(sharePage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onPageDismissed()
	{
		onBack();
	}

	protected void closeSharePage()
	{
		if(sharePage != null)
		{
			removeView(sharePage);
			sharePage.release();
			sharePage = null;
			preview.resume();
		}
	}

	@Override
	public void onBack()
	{
		if(sharePage != null)
		{
			closeSharePage();
			return;
		}
		site.openWithParams(getContext(), null);
	}

	@Override
	public void onLoginRequired()
	{
		site.openLogin(getContext());
	}

	@Override
	public void onBackToCamera()
	{
		site.openCamera(getContext());
	}

	@Override
	public void onProfileIncomplete()
	{
		site.openAccount(getContext());
	}

	@Override
	public void onLoginSucceeded()
	{
		site.openCamera(getContext());
	}

	@Override
	public void onSaveRequested()
	{
	}

	@Override
	public void onPreviewClosed()
	{
		closeSharePage();
	}

	@Override
	public void onShareStarted()
	{
	}

	@Override
	public void onShareFinished()
	{
		site.openHomeFriendPage(getContext());
	}

	@Override
	public void onShareFailed()
	{
	}

	@Override
	public void onClose()
	{
		closeSharePage();
		preview.release();
		super.onClose();
	}
}
