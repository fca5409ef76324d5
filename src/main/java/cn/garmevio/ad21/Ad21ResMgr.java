package cn.garmevio.ad21;

import java.util.ArrayList;

import cn.garmevio.tianutils.ItemListV5;
import my.zaldeZo.FrameInfo;

/**
 * The campaign pages' frames and pendants as list items: each item shows the frame's thumb and
 * name under its id and keeps the FrameInfo in m_ex.
 */
public class Ad21ResMgr
{
	public static ArrayList<ItemListV5.ItemInfo> getFrameRes(ArrayList<FrameInfo> infos)
	{
		ArrayList<ItemListV5.ItemInfo> out = new ArrayList<ItemListV5.ItemInfo>();
		for(FrameInfo frame : infos)
		{
			ItemListV5.ItemInfo info = new ItemListV5.ItemInfo();
			info.m_uri = frame.id;
			info.m_name = frame.name;
			info.m_logo = frame.thumb;
			info.m_ex = frame;
			out.add(info);
		}
		return out;
	}
}
