package cn.garmevio.dynamicSticker;

import android.content.Context;

import cn.garmevio.dynamicSticker.parser.StickerParser;
import cn.garmevio.resource.ResUtils;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.resource.VideoStickerResMgr;

import java.io.File;

/**
 * Loads a sticker of VideoStickerResMgr's list by its id: its package is unpacked and read
 * (StickerParser, kept in the sticker's mStickerRes), and its folder, where sticker.json and the
 * files it names lie, is the answer; null for no such sticker or one whose package can't be read.
 */
public class DynamicStickerLoader
{
	public static String load(Context context, int stickerId)
	{
		VideoStickerRes res = ResUtils.getById(VideoStickerResMgr.getInstance().getResList(context, null), stickerId);
		if(res == null)
		{
			return null;
		}
		String dir = res.GetSaveParentPath() + File.separator + res.m_id;
		res.mStickerRes = StickerParser.parse(dir, res.m_res_name, false);
		return res.mStickerRes != null ? dir : null;
	}
}
