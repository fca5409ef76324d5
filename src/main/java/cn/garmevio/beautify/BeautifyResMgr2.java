package cn.garmevio.beautify;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import cn.garmevio.resource.FilterGroupRes;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tsv.FastDynamicListV2;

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
}
