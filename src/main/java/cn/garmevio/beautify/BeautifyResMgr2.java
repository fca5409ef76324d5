package cn.garmevio.beautify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import cn.garmevio.camera.RotationImg2;
import cn.garmevio.resource.FilterGroupRes;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.system.TagMgr;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tsv.FastDynamicListV2;
import cn.garmevio.tsv.FastItemList;

import java.util.ArrayList;

/**
 * The pages' background made from their picture (the light apps, the collage, the ad pages, the
 * filter beautify page): the picture cut to the screen's ratio at half its size, under a white
 * veil.
 */
public class BeautifyResMgr2
{
	/** The veil that the pages' backgrounds get when they name none. */
	public static final int DEF_BK_COLOR = 0x90FFFFFF;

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
}
