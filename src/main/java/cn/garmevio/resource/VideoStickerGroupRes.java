package cn.garmevio.resource;

import java.util.ArrayList;

/**
 * A group of stickers: their ids and, once resolved, the stickers.
 */
public class VideoStickerGroupRes extends BaseRes
{
	public int[] m_stickerIDArr;
	public ArrayList<VideoStickerRes> m_group;
	public boolean m_isHide;
}
