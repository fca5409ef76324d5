package com.elnenor.admasterlibs.data;

import cn.garmevio.resource.DownloadManager;
import cn.garmevio.resource.ResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A channel (business) ad: the steps it leads through, in order (mActions), each a page of the ad
 * (PageData and its kinds, with what the page shows) or an action (download the ad's materials,
 * then the way page). Subclasses decode them from the ad's data.
 */
public abstract class AbsChannelAdRes extends AbsAdRes
{
	public ArrayList<AdAction> mActions = new ArrayList<>();
	/** The ad's images (files), the first of which the home's main page shows. */
	public String[] mAdm;

	public AbsChannelAdRes(int resType)
	{
		super(resType);
	}

	/**
	 * The ad's files (DownloadBusinessPage loads the ad as a material): slot 0 holds the cover, the
	 * images of its way pages (IntroPageData.images) follow in order.
	 */
	@Override
	public void OnBuildPath(DownloadManager.DownloadTask task)
	{
		if(task != null)
		{
			ArrayList<String> urls = new ArrayList<>();
			urls.add(url_thumb);
			for(AdAction action : mActions)
			{
				if(action instanceof IntroPageData && ((IntroPageData)action).images != null)
				{
					urls.addAll(Arrays.asList(((IntroPageData)action).images));
				}
			}
			task.paths = new String[urls.size()];
			task.urls = new String[urls.size()];
			for(int i = 0; i < urls.size(); i++)
			{
				String key = ResourceManager.getImageKey(urls.get(i));
				if(key != null && !key.equals(""))
				{
					task.paths[i] = GetSaveParentPath() + File.separator + key;
					task.urls[i] = urls.get(i);
				}
			}
		}
	}

	/**
	 * The downloaded files: the cover, and each way page's images at its imagePaths.
	 */
	@Override
	public void OnBuildData(DownloadManager.DownloadTask task)
	{
		if(task != null && task.urls.length > 0)
		{
			if(task.paths[0] != null)
			{
				m_thumb = task.paths[0];
			}
			int next = 1;
			for(AdAction action : mActions)
			{
				if(action instanceof IntroPageData && ((IntroPageData)action).images != null)
				{
					IntroPageData page = (IntroPageData)action;
					page.imagePaths = Arrays.copyOfRange(task.paths, next, next + page.images.length);
					next += page.images.length;
				}
			}
			mShowOk = true;
			if(m_type == 4)
			{
				m_type = 2;
			}
		}
	}

	public static class AdAction
	{
	}

	public static class DownloadAction extends AdAction
	{
	}

	public static class DownloadToWayAction extends AdAction
	{
	}

	/**
	 * The join page: its title, images, the links reported on join and on track, the links its
	 * image opens and the sign-up options.
	 */
	public static class PageData extends AdAction
	{
		public String title;
		public String[] imgPaths;
		public String joinLink;
		public String trackUrl;
		public String[] clickLinks;
		public ArrayList<Option> optionList = new ArrayList<>();
	}

	/**
	 * The share step: whether the share page shares the campaign's link (else the picture).
	 */
	public static class SharePageData extends PageData
	{
		public boolean mIsShareLink;
	}

	/**
	 * A sign-up question of the join page: the answer (one of choices) goes under key.
	 */
	public static class Option
	{
		public String key;
		public String title;
		public String[] choices;
	}

	/**
	 * The way page: its images (their addresses; imagePaths, the files once the ad is downloaded)
	 * and the links of its two entries.
	 */
	public static class IntroPageData extends PageData
	{
		public String[] imagePaths;
		public String[] images;
		public String leftLink;
		public String rightLink;
	}

	/**
	 * The frame step of the ad editor: its frames, resId the one picked when the step opens.
	 */
	public static class FramePageData extends PageData
	{
		public int[] frameIds;
		public int resId;
	}

	/**
	 * The decoration step of the ad editor: its decorations, resId the one put on when the step
	 * opens.
	 */
	public static class DecoratePageData extends PageData
	{
		public int[] decorateIds;
		public int resId;
	}

	/**
	 * The beautify step of the ad editor: the edited photo gets the beautify effect.
	 */
	public static class BeautifyPageData extends PageData
	{
	}

	/**
	 * A beautify step with its effect (by name) at strength alpha (0..100).
	 */
	public static class EffectPageData extends BeautifyPageData
	{
		public String effect;
		public int alpha;
	}

	/**
	 * The first step of exactly that class, or null.
	 */
	@SuppressWarnings("unchecked")
	public <T extends AdAction> T GetPageData(Class<T> type)
	{
		for(AdAction action : mActions)
		{
			if(action.getClass() == type)
			{
				return (T)action;
			}
		}
		return null;
	}

	/**
	 * The step after the first one of the given class; with null, the first step. Null at the end.
	 * The caller names the kind it takes (a page of the editor, or any action).
	 */
	@SuppressWarnings("unchecked")
	public <T extends AdAction> T GetNext(Class<? extends AdAction> current)
	{
		int next = 0;
		if(current != null)
		{
			next = mActions.indexOf(GetPageData(current)) + 1;
			if(next == 0)
			{
				return null;
			}
		}
		return next < mActions.size() ? (T)mActions.get(next) : null;
	}

	public FramePageData GetFramePageData()
	{
		return (FramePageData)GetPageData(FramePageData.class);
	}

	public DecoratePageData GetDecoratePageData()
	{
		return (DecoratePageData)GetPageData(DecoratePageData.class);
	}
}
