package cn.garmevio.resource;

import cn.garmevio.statistics.StatTracker;

/**
 * The statistics of the stickers chosen for saved photos: each save records the sticker's
 * resource id as a "sticker_choose" event.
 */
public class StatStickerChoose
{
	public static void markUsed(int resId)
	{
		StatTracker.recordEvent(null, "sticker_choose", String.valueOf(resId));
	}
}
