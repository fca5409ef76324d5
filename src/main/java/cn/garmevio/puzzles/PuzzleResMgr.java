package cn.garmevio.puzzles;

import cn.garmevio.resource.PuzzleBkRes;
import cn.garmevio.resource.PuzzleBkResMgr;
import cn.garmevio.tsv.FastDynamicListV2;

import java.util.ArrayList;

import my.zaldeZo.R;

/**
 * The free collage's background list: "your photo" (uri -13), the app's and the downloaded
 * backgrounds, then the server's ones still to download (PuzzleBkResMgr).
 */
public class PuzzleResMgr
{
	public static ArrayList<FastDynamicListV2.ItemInfo> GetAllBkRes()
	{
		ArrayList<FastDynamicListV2.ItemInfo> out = new ArrayList<FastDynamicListV2.ItemInfo>();
		FastDynamicListV2.ItemInfo pick = new FastDynamicListV2.ItemInfo();
		pick.m_uri = -13;
		pick.m_logo = R.drawable.puzzles_bk_album;
		pick.m_name = "相册";
		out.add(pick);
		ArrayList<PuzzleBkRes> arr = new ArrayList<PuzzleBkRes>(PuzzleBkResMgr.m_localArr);
		arr.addAll(PuzzleBkResMgr.GetPuzzleBkDownloadResArr());
		ArrayList<PuzzleBkRes> more = PuzzleBkResMgr.GetPuzzleBkNoDownloadResArr();
		if(more != null)
		{
			arr.addAll(more);
		}
		for(PuzzleBkRes res : arr)
		{
			FastDynamicListV2.ItemInfo item = new FastDynamicListV2.ItemInfo();
			item.m_uri = res.m_id;
			item.m_logo = res.m_thumb;
			item.m_name = res.m_name;
			item.m_ex = res;
			item.m_style = res.m_type == 4 ? FastDynamicListV2.ItemInfo.Style.NEED_DOWNLOAD : FastDynamicListV2.ItemInfo.Style.NORMAL;
			out.add(item);
		}
		return out;
	}

	/** How many of the server's backgrounds are still to download. */
	public static int GetDownloadNum()
	{
		ArrayList<PuzzleBkRes> more = PuzzleBkResMgr.GetPuzzleBkNoDownloadResArr();
		return more != null ? more.size() : 0;
	}

	/** The first background on the device; -16 (none) when there is none. */
	public static int GetFirstLocalUri()
	{
		for(FastDynamicListV2.ItemInfo item : GetAllBkRes())
		{
			if(item.m_uri != -13 && item.m_style == FastDynamicListV2.ItemInfo.Style.NORMAL)
			{
				return item.m_uri;
			}
		}
		return -16;
	}

	/** The index just after "your photo", or else after "download more", or else 0. */
	public static int GetFirstInsertIndex(ArrayList<FastDynamicListV2.ItemInfo> arr)
	{
		int out = -1;
		for(int i = 0; i < arr.size(); i++)
		{
			if(arr.get(i).m_uri == -13 || (out < 0 && arr.get(i).m_uri == -15))
			{
				out = i;
			}
		}
		return out + 1;
	}

	/**
	 * Takes the items that both lists hold out of both: dst keeps the new items, src those that
	 * are gone.
	 */
	public static void AddDelArr(ArrayList<FastDynamicListV2.ItemInfo> dst, ArrayList<FastDynamicListV2.ItemInfo> src)
	{
		for(int i = dst.size() - 1; i >= 0; i--)
		{
			for(int j = src.size() - 1; j >= 0; j--)
			{
				if(dst.get(i).m_uri == src.get(j).m_uri)
				{
					dst.remove(i);
					src.remove(j);
					break;
				}
			}
		}
	}
}
