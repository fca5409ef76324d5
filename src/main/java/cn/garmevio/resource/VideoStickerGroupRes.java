package cn.garmevio.resource;

import java.util.ArrayList;

/**
 * A group of stickers: their ids and, once resolved, the stickers; m_display is how the group
 * shows (0, 1 or 2, as the list gives it).
 */
public class VideoStickerGroupRes extends BaseRes
{
	public int[] m_stickerIDArr;
	public ArrayList<VideoStickerRes> m_group;
	public boolean m_isHide;
	public int m_display;

	/**
	 * Puts the ids at the front of the group, in the order given; an id that is there already
	 * moves to the front.
	 */
	public void AddStickerIDArr(int... ids)
	{
		if(ids == null || ids.length == 0)
		{
			return;
		}
		ArrayList<Integer> list = new ArrayList<Integer>();
		if(m_stickerIDArr != null && m_stickerIDArr.length > 0)
		{
			list.addAll(ResUtils.toList(m_stickerIDArr));
		}
		for(int i = ids.length - 1; i >= 0; i--)
		{
			ResUtils.removeValue(list, ids[i]);
			list.add(0, ids[i]);
		}
		m_stickerIDArr = ResUtils.toIntArray(list);
	}

	public void RemoveStickerIDArr(int... ids)
	{
		if(ids == null || ids.length == 0 || m_stickerIDArr == null || m_stickerIDArr.length == 0)
		{
			return;
		}
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.addAll(ResUtils.toList(m_stickerIDArr));
		ResUtils.removeIds(list, ids);
		m_stickerIDArr = ResUtils.toIntArray(list);
	}
}
