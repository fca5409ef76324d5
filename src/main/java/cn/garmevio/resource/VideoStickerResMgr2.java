package cn.garmevio.resource;

import android.content.Context;

import cn.garmevio.framework.MyFramework2App;

import com.elnenor.resourcelibs.DataFilter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stickers and their groups as the sticker panels of dynamicSticker.newSticker ask for them, on
 * VideoStickerResMgr (the stickers, kept and new ones) and VideoStickerGroupRepo (the groups). A
 * sticker of this list carries no GIF or business edition mark, so those choices take every
 * sticker; the local stickers are the app's own and the downloaded ones.
 */
public class VideoStickerResMgr2
{
	private static VideoStickerResMgr2 sInstance;

	public static synchronized VideoStickerResMgr2 getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new VideoStickerResMgr2();
		}
		return sInstance;
	}

	public static JSONArray GetRetDataList(JSONObject json)
	{
		return VideoStickerResMgr.getDataArray(json);
	}

	/**
	 * The stickers of arr with these ids, in the ids' order.
	 */
	public static ArrayList<VideoStickerRes> BuildGroupRes(int[] ids, ArrayList<VideoStickerRes> arr, boolean isGifMode)
	{
		ArrayList<VideoStickerRes> out = new ArrayList<VideoStickerRes>();
		for(int i = 0; ids != null && i < ids.length; i++)
		{
			VideoStickerRes res = ResUtils.getById(arr, ids[i]);
			if(res != null)
			{
				out.add(res);
			}
		}
		return out;
	}

	/**
	 * With cloud the server's stickers too, else the local ones.
	 */
	public ArrayList<VideoStickerRes> GetResArr(Context context, boolean cloud)
	{
		VideoStickerResMgr mgr = VideoStickerResMgr.getInstance();
		if(cloud)
		{
			return mgr.getResList(context, null);
		}
		ArrayList<VideoStickerRes> out = mgr.createEmpty();
		mgr.loadItems(context, null, false, out);
		return out;
	}

	public ArrayList<VideoStickerRes> sync_GetLocalRes(Context context, DataFilter filter)
	{
		return GetResArr(context, false);
	}

	/**
	 * The stickers that are on the device (the app's own and the downloaded), of the list with or
	 * without the server's.
	 */
	public ArrayList<VideoStickerRes> GetAllLocalRes(boolean cloud)
	{
		ArrayList<VideoStickerRes> out = new ArrayList<VideoStickerRes>();
		for(VideoStickerRes res : GetResArr(MyFramework2App.getInstance().getApplicationContext(), cloud))
		{
			if(res.m_type != BaseRes.TYPE_NETWORK_URL)
			{
				out.add(res);
			}
		}
		return out;
	}

	public ArrayList<VideoStickerRes> GetLocalResArr(boolean isGifMode, boolean isBusiness)
	{
		return GetAllLocalRes(true);
	}

	public boolean IsNewRes(int id)
	{
		return VideoStickerResMgr.getInstance().hasNewFlag(null, id);
	}

	public void DeleteNewFlag(Context context, int id)
	{
		VideoStickerResMgr.getInstance().clearNewFlag(context, id);
	}

	/**
	 * Drops the downloaded stickers: their files (the thumb, the package's folder), their place in
	 * the kept list and in the frequently used group, and their new flags; they are the server's
	 * again, to be downloaded.
	 */
	public void DeleteRes(Context context, int[] ids)
	{
		VideoStickerResMgr mgr = VideoStickerResMgr.getInstance();
		ArrayList<VideoStickerRes> local = GetAllLocalRes(true);
		ArrayList<VideoStickerRes> kept = mgr.getOrderList(context, null);
		for(int id : ids)
		{
			VideoStickerRes res = ResUtils.getById(local, id);
			if(res != null && res.m_type == BaseRes.TYPE_LOCAL_PATH)
			{
				if(res.m_thumb instanceof String)
				{
					new File((String)res.m_thumb).delete();
				}
				File dir = new File(res.GetSaveParentPath(), String.valueOf(res.m_id));
				File[] files = dir.listFiles();
				for(int i = 0; files != null && i < files.length; i++)
				{
					files[i].delete();
				}
				dir.delete();
				res.m_type = BaseRes.TYPE_NETWORK_URL;
				res.m_res_path = null;
				res.mStickerRes = null;
				if(kept != null)
				{
					kept.remove(res);
				}
			}
			mgr.clearNewFlag(context, id);
		}
		mgr.saveList(context, kept);
		VideoStickerGroupRepo.getInstance().removeStickerIds(context, true, ids);
	}

	/**
	 * The groups (the frequently used first; the given ones, else all that show; with
	 * isShowHideGroup the hidden ones too), each with its stickers.
	 */
	public ArrayList<VideoStickerGroupRes> GetGroupResArr(Context context, boolean isBusiness, boolean isGifMode, boolean isShowHideGroup, int... groupIds)
	{
		return getGroups(context, GetResArr(context, true), isShowHideGroup, groupIds);
	}

	/**
	 * The groups as GetGroupResArr gives them, each with its downloaded stickers only.
	 */
	public ArrayList<VideoStickerGroupRes> GetDownloadGroupResArr(Context context, boolean isGifMode, boolean isShowHideGroup, boolean isBusiness, int... groupIds)
	{
		return getGroups(context, GetAllLocalRes(true), isShowHideGroup, groupIds);
	}

	private ArrayList<VideoStickerGroupRes> getGroups(Context context, ArrayList<VideoStickerRes> stickers, boolean isShowHideGroup, int... groupIds)
	{
		ArrayList<VideoStickerGroupRes> out = new ArrayList<VideoStickerGroupRes>();
		VideoStickerGroupRepo repo = VideoStickerGroupRepo.getInstance();
		repo.fillGroupList(context, out, groupIds);
		if(isShowHideGroup)
		{
			for(VideoStickerGroupRes group : repo.getResList(context, null))
			{
				if(group.m_isHide && ResUtils.getById(out, group.m_id) == null)
				{
					out.add(group);
				}
			}
		}
		for(VideoStickerGroupRes group : out)
		{
			group.m_group = BuildGroupRes(group.m_stickerIDArr, stickers, false);
		}
		return out;
	}
}
