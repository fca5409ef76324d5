package cn.garmevio.ad32;

import java.util.ArrayList;

import cn.garmevio.tianutils.ItemListV5;
import cn.garmevio.tsv.FastDynamicListV2;

/**
 * The campaign pages' own short material lists: each item (MyItemInfo) has its uri, name, thumb
 * and resource (a drawable, an array of them, or what the page draws), turned into the items of
 * a list view, each keeping its MyItemInfo in m_ex.
 */
public class SimpleResList
{
	public static class MyItemInfo
	{
		public int m_uri;
		public String m_name;
		public Object m_thumb;
		public Object m_res;
		public Object m_ex;
	}

	public static ArrayList<ItemListV5.ItemInfo> getItemInfo(ArrayList<MyItemInfo> infos)
	{
		ArrayList<ItemListV5.ItemInfo> out = new ArrayList<ItemListV5.ItemInfo>();
		for(MyItemInfo item : infos)
		{
			ItemListV5.ItemInfo info = new ItemListV5.ItemInfo();
			info.m_uri = item.m_uri;
			info.m_name = item.m_name;
			info.m_logo = item.m_thumb;
			info.m_ex = item;
			out.add(info);
		}
		return out;
	}

	public static ArrayList<FastDynamicListV2.ItemInfo> getFastItemInfo(ArrayList<MyItemInfo> infos)
	{
		ArrayList<FastDynamicListV2.ItemInfo> out = new ArrayList<FastDynamicListV2.ItemInfo>();
		for(MyItemInfo item : infos)
		{
			FastDynamicListV2.ItemInfo info = new FastDynamicListV2.ItemInfo();
			info.m_uri = item.m_uri;
			info.m_name = item.m_name;
			info.m_logo = item.m_thumb;
			info.m_ex = item;
			out.add(info);
		}
		return out;
	}
}
