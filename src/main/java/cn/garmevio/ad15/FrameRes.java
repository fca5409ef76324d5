/*
 * Supplies a fixed set of two frame resources and turns them into list-item descriptors for a
 * DynamicListV5. GetRess builds the FrameInfo objects, and GetRes walks them in order, copying
 * each thumbnail, name and id into an ItemInfo and keeping the FrameInfo itself in m_ex.
 */
package cn.garmevio.ad15;

import cn.garmevio.MaterialMgr.ResBase;
import cn.garmevio.beautify.BeautifyResMgr;
import cn.garmevio.tianutils.DynamicListV5;

import java.util.ArrayList;

import my.zaldeZo.FrameInfo;
import my.zaldeZo.R;

public class FrameRes extends BeautifyResMgr
{
	public static ArrayList<DynamicListV5.ItemInfo> GetRes()
	{
		ArrayList<DynamicListV5.ItemInfo> out = new ArrayList<DynamicListV5.ItemInfo>();

		ArrayList<FrameInfo> infoArr = GetRess();
		int len = infoArr.size();

		for(int i = 0; i < len; ++i)
		{
			ResBase temp = infoArr.get(i);

			// An entry is added only when GetResIndex returns a negative index for its id among
			// the items built so far, so the ids already in out decide whether a later entry is
			// skipped.
			if(GetResIndex(out, temp.id) < 0)
			{
				DynamicListV5.ItemInfo tempInfo = new DynamicListV5.ItemInfo();
				tempInfo.m_logo = temp.thumb;
				tempInfo.m_name = temp.name;
				tempInfo.m_uri = temp.id;
				tempInfo.m_ex = temp;
				out.add(tempInfo);
			}
		}

		return out;
	}

	public static ArrayList<FrameInfo> GetRess()
	{
		ArrayList<FrameInfo> out = new ArrayList<FrameInfo>();
		{
			FrameInfo info = new FrameInfo();
			info.name = "frame1";
			info.id = 1;
			info.thumb = R.drawable.ad15_pendant01;
			// Each frame carries one thumbnail plus separate drawables for the f3_4 and f4_3
			// slots.
			info.res.f3_4 = R.drawable.ad15_pendant01_01;
			info.res.f4_3 = R.drawable.ad15_pendant01_02;
			out.add(info);

			FrameInfo info1 = new FrameInfo();
			info1.name = "frame2";
			info1.id = 2;
			info1.thumb = R.drawable.ad15_pendant02;
			info1.res.f3_4 = R.drawable.ad15_pendant02_01;
			info1.res.f4_3 = R.drawable.ad15_pendant02_02;
			out.add(info1);
		}
		return out;
	}
}
