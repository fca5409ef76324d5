/*
 * Builds the ten fixed frame resources and turns a list of them into list items. GetRess creates
 * ten FrameInfo entries with ids 1 to 10, each with a thumbnail and only the f3_4 frame image set.
 * GetRes copies each entry's thumb, name and id into a new DynamicListV5.ItemInfo and keeps the
 * source entry in m_ex.
 */
package cn.garmevio.ad17;

import cn.garmevio.MaterialMgr.ResBase;
import cn.garmevio.beautify.BeautifyResMgr;
import cn.garmevio.tianutils.DynamicListV5;

import java.util.ArrayList;

import my.zaldeZo.FrameInfo;
import my.zaldeZo.R;

public class FrameRes extends BeautifyResMgr
{
	public FrameRes()
	{
	}
	
	/**
	 * Walks the input in order and adds an item only when GetResIndex, searching the items built
	 * so far, returns a negative value for that entry's id. The returned list keeps input order. A
	 * null argument fails at size(), and an empty list gives an empty result.
	 */
	public static ArrayList<DynamicListV5.ItemInfo> GetRes(ArrayList<FrameInfo> info)
	{
		ArrayList<DynamicListV5.ItemInfo> out = new ArrayList<DynamicListV5.ItemInfo>();
		ArrayList<FrameInfo> infoArr = info;
		int len = infoArr.size();
		int index;
		
		for( int i = 0; i < len; i++ )
		{
			// Read through the ResBase type, because only the id, thumb and name fields are copied
			// here.
			ResBase temp = infoArr.get(i);
			
			index = GetResIndex(out, temp.id);
			if( index < 0 )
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
	
	/**
	 * Returns a new list on every call, so callers may change it freely. Index i always holds id
	 * i+1 and the name "frame" plus that number.
	 */
	public static ArrayList<FrameInfo> GetRess()
	{
		ArrayList<FrameInfo> out = new ArrayList<FrameInfo>();
		FrameInfo info = null;
		
		info = new FrameInfo();
		info.name = "frame1";
		info.id = 1;
		info.thumb = R.drawable.ad17_thumb1;
		info.res.f3_4 = R.drawable.ad17_frame1;
		out.add(info);
		
		info = new FrameInfo();
		info.name = "frame2";
		info.id = 2;
		info.thumb = R.drawable.ad17_thumb2;
		info.res.f3_4 = R.drawable.ad17_frame2;
		out.add(info);
		
		info = new FrameInfo();
		info.name = "frame3";
		info.id = 3;
		info.thumb = R.drawable.ad17_thumb3;
		info.res.f3_4 = R.drawable.ad17_frame3;
		out.add(info);
		
		info = new FrameInfo();
		info.name = "frame4";
		info.id = 4;
		info.thumb = R.drawable.ad17_thumb4;
		info.res.f3_4 = R.drawable.ad17_frame4;
		out.add(info);
		
		info = new FrameInfo();
		info.name = "frame5";
		info.id = 5;
		info.thumb = R.drawable.ad17_thumb5;
		info.res.f3_4 = R.drawable.ad17_frame5;
		out.add(info);
		
		info = new FrameInfo();
		info.name = "frame6";
		info.id = 6;
		info.thumb = R.drawable.ad17_thumb6;
		info.res.f3_4 = R.drawable.ad17_frame6;
		out.add(info);
		
		info = new FrameInfo();
		info.name = "frame7";
		info.id = 7;
		info.thumb = R.drawable.ad17_thumb7;
		info.res.f3_4 = R.drawable.ad17_frame7;
		out.add(info);
		
		info = new FrameInfo();
		info.name = "frame8";
		info.id = 8;
		info.thumb = R.drawable.ad17_thumb8;
		info.res.f3_4 = R.drawable.ad17_frame8;
		out.add(info);
		
		info = new FrameInfo();
		info.name = "frame9";
		info.id = 9;
		info.thumb = R.drawable.ad17_thumb9;
		info.res.f3_4 = R.drawable.ad17_frame9;
		out.add(info);
		
		info = new FrameInfo();
		info.name = "frame10";
		info.id = 10;
		info.thumb = R.drawable.ad17_thumb10;
		info.res.f3_4 = R.drawable.ad17_frame10;
		out.add(info);
		
		return out;
	}
}
