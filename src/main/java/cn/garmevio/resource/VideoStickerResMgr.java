package cn.garmevio.resource;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The video stickers: the list "video_sticker" (see ListResMgr); their groups are
 * VideoStickerGroupRepo's.
 */
public class VideoStickerResMgr extends ListResMgr<VideoStickerRes>
{
	/**
	 * Stickers that never go into the group of the frequently used ones; none so far.
	 */
	public static int[] excludedIds = new int[0];

	private static VideoStickerResMgr sInstance;

	public static synchronized VideoStickerResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new VideoStickerResMgr();
		}
		return sInstance;
	}

	private VideoStickerResMgr()
	{
		super("video_sticker");
	}

	@Override
	protected VideoStickerRes newRes()
	{
		return new VideoStickerRes();
	}

	/**
	 * A sticker's item also names its package ("res", a zip) and whether it plays music ("music").
	 */
	@Override
	protected VideoStickerRes parseRes(JSONObject json, boolean isCache)
	{
		VideoStickerRes res = super.parseRes(json, isCache);
		String pack = json.optString("res", null);
		if(res != null && pack != null)
		{
			res.url_res = pack;
			res.m_res_name = pack.substring(pack.lastIndexOf('/') + 1);
			res.m_has_music = json.optBoolean("music");
		}
		return res;
	}

	/**
	 * The list of an answer of the materials protocol, {"code":200,"data":{"ret_code":0,
	 * "ret_data":{"list":[...]}}}; null when the answer is no success.
	 */
	public static JSONArray getDataArray(JSONObject json)
	{
		if(json != null && json.optInt("code") == 200)
		{
			JSONObject data = json.optJSONObject("data");
			if(data != null && data.optInt("ret_code", -1) == 0)
			{
				JSONObject retData = data.optJSONObject("ret_data");
				if(retData != null)
				{
					return retData.optJSONArray("list");
				}
			}
		}
		return null;
	}
}
