package com.elnenor.admasterlibs.data;

import cn.garmevio.resource.DownloadManager;
import cn.garmevio.resource.ResourceManager;

import com.elnenor.admasterlibs.AdListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A channel (business) ad: the steps it leads through, in order (mActions), each a page of the ad
 * (PageData and its kinds, with what the page shows) or an action (download the ad's materials,
 * then the way page), decoded from the ad's data (Decode) as the ad service sends a channel ad.
 */
public abstract class AbsChannelAdRes extends AbsAdRes
{
	public ArrayList<AdAction> mActions = new ArrayList<>();
	/** The ad's images (files), the first of which the home's main page shows; url_adm, their addresses. */
	public String[] mAdm;
	public String[] url_adm;

	public AbsChannelAdRes(int resType)
	{
		super(resType);
	}

	@Override
	public boolean CanDecodeAdType(String type)
	{
		return "channel".equals(type);
	}

	/**
	 * A channel ad's data: its cover, its images (adm) and its steps in order (steps, each named by
	 * its type: download, download_way, join, share, intro, frame, decorate, beautify, effect, with
	 * the fields of its kind).
	 */
	@Override
	public boolean Decode(JSONObject json)
	{
		DecodeAdType(json);
		if(json == null || !CanDecodeAdType(mAdType))
		{
			return false;
		}
		DecodeBaseData(json);
		try
		{
			JSONObject data = json.getJSONObject("data");
			url_thumb = data.optString("cover", null);
			url_adm = AdListUtils.toStringArray(data.optJSONArray("adm"));
			JSONArray steps = data.getJSONArray("steps");
			for(int i = 0; i < steps.length(); i++)
			{
				AdAction action = DecodeAction(steps.getJSONObject(i));
				if(action != null)
				{
					mActions.add(action);
				}
			}
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * One step of the ad; null for a type that no step has.
	 */
	protected static AdAction DecodeAction(JSONObject json)
	{
		String type = json.optString("type");
		PageData page;
		switch(type)
		{
			case "download":
				return new DownloadAction();
			case "download_way":
				return new DownloadToWayAction();
			case "join":
				page = new PageData();
				break;
			case "share":
				SharePageData share = new SharePageData();
				share.mIsShareLink = json.optBoolean("share_link");
				page = share;
				break;
			case "intro":
				IntroPageData intro = new IntroPageData();
				intro.images = AdListUtils.toStringArray(json.optJSONArray("images"));
				intro.leftLink = json.optString("left_link", null);
				intro.rightLink = json.optString("right_link", null);
				page = intro;
				break;
			case "frame":
				FramePageData frame = new FramePageData();
				frame.frameIds = toIntArray(json.optJSONArray("ids"));
				frame.resId = json.optInt("selected");
				page = frame;
				break;
			case "decorate":
				DecoratePageData decorate = new DecoratePageData();
				decorate.decorateIds = toIntArray(json.optJSONArray("ids"));
				decorate.resId = json.optInt("selected");
				page = decorate;
				break;
			case "beautify":
				page = new BeautifyPageData();
				break;
			case "effect":
				EffectPageData effect = new EffectPageData();
				effect.effect = json.optString("effect", null);
				effect.alpha = json.optInt("alpha");
				page = effect;
				break;
			default:
				return null;
		}
		page.title = json.optString("title", null);
		page.joinLink = json.optString("join_link", null);
		page.trackUrl = json.optString("track_url", null);
		page.clickLinks = AdListUtils.toStringArray(json.optJSONArray("click_links"));
		JSONArray options = json.optJSONArray("options");
		for(int i = 0; options != null && i < options.length(); i++)
		{
			JSONObject item = options.optJSONObject(i);
			if(item != null)
			{
				Option option = new Option();
				option.key = item.optString("key", null);
				option.title = item.optString("title", null);
				option.choices = AdListUtils.toStringArray(item.optJSONArray("choices"));
				page.optionList.add(option);
			}
		}
		return page;
	}

	protected static int[] toIntArray(JSONArray array)
	{
		int[] out = new int[array != null ? array.length() : 0];
		for(int i = 0; i < out.length; i++)
		{
			out[i] = array.optInt(i);
		}
		return out;
	}

	/**
	 * The ad's files (DownloadBusinessPage loads the ad as a material): slot 0 holds the cover, then
	 * its images (url_adm), then the images of its way pages (IntroPageData.images) in order.
	 */
	@Override
	public void OnBuildPath(DownloadManager.DownloadTask task)
	{
		if(task != null)
		{
			ArrayList<String> urls = new ArrayList<>();
			urls.add(url_thumb);
			if(url_adm != null)
			{
				urls.addAll(Arrays.asList(url_adm));
			}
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
	 * The downloaded files: the cover, the images (mAdm), and each way page's images at its
	 * imagePaths.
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
			if(url_adm != null)
			{
				mAdm = Arrays.copyOfRange(task.paths, next, next + url_adm.length);
				next += url_adm.length;
			}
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
		return GetPageData(FramePageData.class);
	}

	public DecoratePageData GetDecoratePageData()
	{
		return GetPageData(DecoratePageData.class);
	}
}
