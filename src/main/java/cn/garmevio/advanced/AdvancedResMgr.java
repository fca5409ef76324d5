package cn.garmevio.advanced;

import cn.garmevio.camera.RotationImg2;
import cn.garmevio.resource.CardRes;
import cn.garmevio.resource.CardResMgr;
import cn.garmevio.resource.DecorateGroupRes;
import cn.garmevio.resource.DecorateRes;
import cn.garmevio.tianutils.ItemBoxV3;
import cn.garmevio.tsv.FastDynamicListV2;

import java.util.ArrayList;

import my.zaldeZo.R;

/**
 * The older photo editor's materials: its cards (with their text drawer), the decorations of a
 * group for the pendant box and the pictures handed on.
 */
public class AdvancedResMgr
{
	public static final FrameTextDrawer s_textDrawer = new FrameTextDrawer();

	/** No picture: null, or an empty path. */
	public static boolean IsNull(Object res)
	{
		return res == null || (res instanceof String && ((String)res).length() == 0);
	}

	/** The card list: "no card" (uri 0), the cards on the device, then the server's ones still to download. */
	public static ArrayList<FastDynamicListV2.ItemInfo> GetCardRes()
	{
		ArrayList<FastDynamicListV2.ItemInfo> out = new ArrayList<FastDynamicListV2.ItemInfo>();
		FastDynamicListV2.ItemInfo none = new FastDynamicListV2.ItemInfo();
		none.m_uri = 0;
		none.m_logo = R.drawable.filter_original_icon;
		none.m_name = "无";
		out.add(none);
		AddCards(out, CardResMgr.GetCardResArr(), FastDynamicListV2.ItemInfo.Style.NORMAL);
		AddCards(out, CardResMgr.GetCardNoDownloadResArr(), FastDynamicListV2.ItemInfo.Style.NEED_DOWNLOAD);
		return out;
	}

	protected static void AddCards(ArrayList<FastDynamicListV2.ItemInfo> out, ArrayList<CardRes> arr, FastDynamicListV2.ItemInfo.Style style)
	{
		for(CardRes res : arr)
		{
			FastDynamicListV2.ItemInfo item = new FastDynamicListV2.ItemInfo();
			item.m_uri = res.m_id;
			item.m_logo = res.m_thumb;
			item.m_name = res.m_name;
			item.m_ex = res;
			item.m_style = style;
			out.add(item);
		}
	}

	public static int GetCardDownloadNum()
	{
		return CardResMgr.GetCardNoDownloadNum();
	}

	/** Where new cards go: just after "no card" and the download button. */
	public static int GetFirstInsertIndex(ArrayList<FastDynamicListV2.ItemInfo> arr)
	{
		int out = 0;
		for(int i = 0; i < arr.size(); i++)
		{
			if(arr.get(i).m_uri == 0 || arr.get(i).m_uri == -15)
			{
				out = i + 1;
			}
		}
		return out;
	}

	/** The decorations of the group groupId, for the pendant box. */
	public static ArrayList<ItemBoxV3.ItemInfo> GetPendantRes(ArrayList<DecorateGroupRes> groups, int groupId)
	{
		ArrayList<ItemBoxV3.ItemInfo> out = new ArrayList<ItemBoxV3.ItemInfo>();
		for(DecorateGroupRes group : groups)
		{
			if(group.m_id == groupId && group.m_group != null)
			{
				for(DecorateRes res : group.m_group)
				{
					ItemBoxV3.ItemInfo item = new ItemBoxV3.ItemInfo();
					item.m_uri = res.m_id;
					item.m_logo = res.m_thumb;
					item.m_name = res.m_name;
					item.m_ex = res;
					out.add(item);
				}
			}
		}
		return out;
	}

	public static RotationImg2[] CloneRotationImgArr(RotationImg2[] src)
	{
		RotationImg2[] out = new RotationImg2[src.length];
		for(int i = 0; i < src.length; i++)
		{
			out[i] = new RotationImg2(src[i].m_img, src[i].m_degree, src[i].m_flip);
			out[i].m_orgPath = src[i].m_orgPath;
		}
		return out;
	}
}
