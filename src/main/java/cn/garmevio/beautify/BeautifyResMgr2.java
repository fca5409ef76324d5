package cn.garmevio.beautify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import cn.garmevio.camera.RotationImg2;
import cn.garmevio.resource.DecorateGroupRes;
import cn.garmevio.resource.FilterGroupRes;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.resource.LockResMgr;
import cn.garmevio.resource.MakeupGroupRes;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.resource.RecommendResLoader;
import cn.garmevio.resource.ResUtils;
import cn.garmevio.resource.ResourceMgr;
import cn.garmevio.system.TagMgr;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tsv.FastDynamicListV2;
import cn.garmevio.tsv.FastItemList;

import java.util.ArrayList;

import my.zaldeZo.R;

/**
 * The pages' background made from their picture (the light apps, the collage, the ad pages, the
 * filter beautify page): the picture cut to the screen's ratio at half its size, under a white
 * veil.
 */
public class BeautifyResMgr2
{
	/** The veil that the pages' backgrounds get when they name none. */
	public static final int DEF_BK_COLOR = 0x90FFFFFF;

	/**
	 * The older photo editor's decoration groups: its download-more button (id -14) first, then a
	 * group a theme whose decorations are all on the device.
	 */
	public static ArrayList<DecorateGroupRes> GetDecorateGroupRes()
	{
		ArrayList<DecorateGroupRes> out = new ArrayList<DecorateGroupRes>();
		DecorateGroupRes more = new DecorateGroupRes();
		more.m_id = -14;
		more.m_name = "更多";
		out.add(more);
		out.addAll(ResourceMgr.GetDecorateGroupResArr());
		return out;
	}

	public static Bitmap MakeBkBmp(Bitmap bmp, int outW, int outH)
	{
		return MakeBkBmp(bmp, outW, outH, DEF_BK_COLOR);
	}

	/**
	 * The picture cut to outW:outH at half that size, with the colour (its alpha the veil's
	 * strength) drawn over it; null without a picture.
	 */
	public static Bitmap MakeBkBmp(Bitmap bmp, int outW, int outH, int color)
	{
		if(bmp == null || bmp.isRecycled() || outW <= 0 || outH <= 0)
		{
			return null;
		}
		Bitmap out = MakeBmp.CreateBitmap(bmp, Math.max(1, outW / 2), Math.max(1, outH / 2), outW / (float)outH, 0, Bitmap.Config.ARGB_8888);
		if(out != null)
		{
			if(!out.isMutable())
			{
				out = out.copy(Bitmap.Config.ARGB_8888, true);
			}
			new Canvas(out).drawColor(color);
		}
		return out;
	}

	/**
	 * The blur radius for a background made from bmp: a thirtieth of its shorter side, at least 1.
	 */
	public static int GetBkBlurValue(Bitmap bmp)
	{
		if(bmp == null)
		{
			return 1;
		}
		return Math.max(1, Math.min(bmp.getWidth(), bmp.getHeight()) / 30);
	}

	/** The filters of the themes as list entries: m_uri the filter's id, m_ex its default strength, its name and thumb. */
	public static ArrayList<FastDynamicListV2.ItemInfo> GetFilterRes()
	{
		ArrayList<FastDynamicListV2.ItemInfo> out = new ArrayList<FastDynamicListV2.ItemInfo>();
		for(FilterGroupRes group : FilterResManager.getInstance().getGroups())
		{
			for(FilterRes res : group.m_group)
			{
				FastDynamicListV2.ItemInfo info = new FastDynamicListV2.ItemInfo();
				info.m_uri = res.m_id;
				info.m_ex = res.m_filterAlpha;
				info.m_name = res.m_name;
				info.m_logo = res.m_thumb;
				out.add(info);
			}
		}
		return out;
	}

	/** The strengths (0 to 100) of a face's makeup parts on the older beautify page. */
	public static class MakeupAlpha implements Cloneable
	{
		public int m_foundationAlpha = 100;
		public int m_cheekAlpha = 100;
		public int m_lipAlpha = 100;
		public int m_eyebrowAlpha = 100;
		public int m_kohlAlpha = 100;
		public int m_eyeAlpha = 100;
		public int m_eyelineUpAlpha = 100;
		public int m_eyelineDownAlpha = 100;
		public int m_eyelashUpAlpha = 100;
		public int m_eyelashDownAlpha = 100;

		public MakeupAlpha Clone()
		{
			try
			{
				return (MakeupAlpha)clone();
			}
			catch(CloneNotSupportedException e)
			{
				throw new AssertionError(e);
			}
		}
	}

	/** The colour that the user saved last (savedUri), or the natural colour when none was saved. */
	public static int GetDefColor(String savedUri)
	{
		if(savedUri != null)
		{
			try
			{
				return Integer.parseInt(savedUri);
			}
			catch(NumberFormatException e)
			{
				e.printStackTrace();
			}
		}
		return 8320;
	}

	/** The strength of the colour: the one saved with it when it is the saved colour, else full. */
	public static int getColorTrans(Context context, int uri)
	{
		String id = TagMgr.GetTagValue(context, "bty_color_id");
		String alpha = TagMgr.GetTagValue(context, "bty_color_alpha");
		if(id != null && alpha != null && id.equals(Integer.toString(uri)))
		{
			try
			{
				return Integer.parseInt(alpha);
			}
			catch(NumberFormatException e)
			{
				e.printStackTrace();
			}
		}
		return 100;
	}

	/** The makeup items of the type for the replace list (BeautifyMakeupBuilder's, "none" first). */
	public static ArrayList<FastItemList.ItemInfo> GetUIRes(MakeupType type)
	{
		ArrayList<FastItemList.ItemInfo> out = new ArrayList<FastItemList.ItemInfo>();
		for(MakeupRes res : BeautifyMakeupBuilder.getMakeupList(type, true))
		{
			FastItemList.ItemInfo info = new FastItemList.ItemInfo();
			info.m_uri = res.m_id;
			info.m_logo = res.m_thumb;
			info.m_name = res.m_name;
			info.m_ex = res;
			out.add(info);
		}
		return out;
	}

	/** The index in the list of the item that the face wears, or -1. */
	public static int GetSelIndex(ArrayList<MakeupRes.MakeupData> datas, ArrayList<FastItemList.ItemInfo> list)
	{
		if(datas == null || list == null) return -1;
		for(int i = 0; i < list.size(); i++)
		{
			MakeupRes res = (MakeupRes)list.get(i).m_ex;
			if(res == null || res.m_id == 0 || res.m_groupRes == null) continue;
			for(MakeupRes.MakeupData item : res.m_groupRes)
			{
				for(MakeupRes.MakeupData data : datas)
				{
					if(item != null && item.m_id == data.m_id) return i;
				}
			}
		}
		return -1;
	}

	/** A copy of the pictures to edit, each its own object. */
	public static RotationImg2[] CloneRotationImgArr(RotationImg2[] imgs)
	{
		if(imgs == null) return null;
		RotationImg2[] out = new RotationImg2[imgs.length];
		for(int i = 0; i < imgs.length; i++)
		{
			if(imgs[i] != null)
			{
				out[i] = new RotationImg2(imgs[i].m_img, imgs[i].m_degree, imgs[i].m_flip);
				out[i].m_orgPath = imgs[i].m_orgPath;
			}
		}
		return out;
	}

	/**
	 * The makeup sets' list of the older beautify page: download more (-15, with the recommended
	 * sets' marker), no makeup (-14), the recommended sets that are not yet shown (-13, m_ex their
	 * RecommendRes) and each set group (m_ex its MakeupGroupRes, its members after it; NEW while
	 * its new flag stands, locked while 152 or 166 waits for its unlock).
	 */
	public static ArrayList<RecommendMakeupItemList.ItemInfo> GetAsetRes(RecommendMakeupItemConfig config)
	{
		Context context = config.context;
		ArrayList<RecommendMakeupItemList.ItemInfo> out = new ArrayList<RecommendMakeupItemList.ItemInfo>();
		RecommendMakeupItemList.DownloadItemInfo download = new RecommendMakeupItemList.DownloadItemInfo(new int[]{-15}, new Object[]{R.drawable.photofactory_download_logo}, new String[]{"更多"}, 0, null);
		out.add(download);
		out.add(new RecommendMakeupItemList.ItemInfo(new int[]{-14}, new Object[]{R.drawable.photofactory_makeup_item_null_out}, new String[]{"无"}, 0, null));

		ArrayList<RecommendRes> recos = new ArrayList<RecommendRes>();
		Object all = RecommendResLoader.getInstance().get(context, null);
		for(int i = 0; all instanceof ArrayList && i < ((ArrayList<?>)all).size(); i++)
		{
			RecommendRes res = (RecommendRes)((ArrayList<?>)all).get(i);
			if(res != null && res.m_thumb != null && TagMgr.CheckTag(context, "bty_reco_mpcb_" + res.m_id))
			{
				recos.add(res);
			}
		}
		if(recos.size() > 0)
		{
			RecommendMakeupItemList.RecommendItemInfo reco = new RecommendMakeupItemList.RecommendItemInfo(new int[]{-13}, null, null, 0, recos);
			Object[] logos = new Object[recos.size()];
			String[] names = new String[recos.size()];
			int[] colors = new int[recos.size()];
			for(int i = 0; i < recos.size(); i++)
			{
				logos[i] = recos.get(i).m_thumb;
				names[i] = recos.get(i).m_name;
				colors[i] = recos.get(i).m_bkColor;
			}
			reco.SetLogos(logos, names, colors);
			out.add(reco);
			download.SetRecommend(true);
		}

		ArrayList<MakeupGroupRes> groups = ResourceMgr.GetMakeupGroupResArr();
		for(int i = 0; groups != null && i < groups.size(); i++)
		{
			MakeupGroupRes group = groups.get(i);
			int n = group.m_group == null ? 1 : group.m_group.size() + 1;
			int[] uris = new int[n];
			Object[] logos = new Object[n];
			String[] names = new String[n];
			uris[0] = group.m_id;
			logos[0] = group.m_thumb;
			names[0] = group.m_name;
			for(int k = 1; k < n; k++)
			{
				MakeupRes res = group.m_group.get(k - 1);
				uris[k] = res.m_id;
				logos[k] = res.m_thumb2;
				names[k] = res.m_name;
			}
			RecommendMakeupItemList.ItemInfo item = new RecommendMakeupItemList.ItemInfo(uris, logos, names, group.m_maskColor, group);
			if(ResourceMgr.IsNewMakeupGroup(group.m_id))
			{
				item.m_style = RecommendMakeupItemList.ItemInfo.Style.NEW;
			}
			item.m_isLock = (group.m_id == 152 || group.m_id == 166) && LockResMgr.s_unlockCaiZhuang != 0 && TagMgr.CheckTag(context, "bty_aset_unlock");
			out.add(item);
		}
		return out;
	}

	/**
	 * {set index in asets, member index} of the set whose makeups all stand in datas (the face's
	 * makeup), the largest such set; {-1, -1} when none does.
	 */
	public static int[] CompareASetSel(ArrayList<MakeupRes.MakeupData> datas, ArrayList<RecommendMakeupItemList.ItemInfo> asets)
	{
		int[] out = {-1, -1};
		int max = 0;
		for(int i = 0; datas != null && asets != null && i < asets.size(); i++)
		{
			if(!(asets.get(i).m_ex instanceof MakeupGroupRes)) continue;
			ArrayList<MakeupRes> members = ((MakeupGroupRes)asets.get(i).m_ex).m_group;
			for(int k = 0; members != null && k < members.size(); k++)
			{
				MakeupRes.MakeupData[] parts = members.get(k).m_groupRes;
				boolean all = parts != null && parts.length > max;
				for(int j = 0; all && j < parts.length; j++)
				{
					all = ResUtils.indexOfResId(datas, parts[j].m_id) >= 0;
				}
				if(all)
				{
					max = parts.length;
					out[0] = i;
					out[1] = k + 1;
				}
			}
		}
		return out;
	}

	/**
	 * Puts the new sets into the list, keeping the selected set selected; true when the selected
	 * set is gone (the list is then without a selection).
	 */
	public static boolean UpdateList(RecommendMakeupItemList list, ArrayList<RecommendMakeupItemList.ItemInfo> datas)
	{
		ArrayList<? extends RecommendMakeupItemList.ItemInfo> old = list.GetResData();
		int selUri = list.m_sel >= 0 && old != null && list.m_sel < old.size() ? old.get(list.m_sel).m_uris[0] : 0;
		int sub = list.m_subSel;
		boolean hadSel = list.m_sel >= 0;
		list.SetData(datas, list.m_cb);
		int index = hadSel ? list.GetGroupIndex(selUri) : -1;
		if(index >= 0)
		{
			list.SetSelectByIndex(index, sub);
		}
		return hadSel && index < 0;
	}
}
