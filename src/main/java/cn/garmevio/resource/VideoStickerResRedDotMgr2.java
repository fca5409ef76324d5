package cn.garmevio.resource;

import android.content.Context;

/**
 * The "new" dots of the single stickers: the server's red dot list, as VideoStickerGroupResRedDotMrg2
 * keeps the groups' dots, with the stickers' own saved marks.
 */
public class VideoStickerResRedDotMgr2 extends VideoStickerGroupResRedDotMrg2
{
	public static final String STICKER_SDCARD_PATH = DownloadMgr.getInstance().RESOURCE_RED_DOT_PATH + "/sticker_red_dot.xxxx";
	public static final String CLOUD_CACHE_STICKER_PATH = DownloadMgr.getInstance().RESOURCE_RED_DOT_PATH + "/sticker_red_dot_cache.xxxx";

	private static VideoStickerResRedDotMgr2 sInstance;

	public static synchronized VideoStickerResRedDotMgr2 getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new VideoStickerResRedDotMgr2();
		}
		return sInstance;
	}

	public void markResFlag(Context context, int[] ids)
	{
		for(int id : ids)
		{
			markResFlag(context, id);
		}
	}

	@Override
	protected String GetSdcardPath(Context context)
	{
		return STICKER_SDCARD_PATH;
	}

	@Override
	protected String GetCloudCachePath(Context context)
	{
		return CLOUD_CACHE_STICKER_PATH;
	}
}
