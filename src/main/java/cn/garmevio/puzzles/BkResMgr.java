package cn.garmevio.puzzles;

import cn.garmevio.tianutils.ItemListV5;

import java.util.ArrayList;

/**
 * The older material lists' helpers (ItemListV5 items).
 */
public class BkResMgr
{
	/**
	 * Takes the items that both lists hold (the same m_uri) out of both: dst keeps the new items,
	 * src those that are gone.
	 */
	public static void AddDelArr(ArrayList<? extends ItemListV5.ItemInfo> dst, ArrayList<? extends ItemListV5.ItemInfo> src)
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
