package cn.garmevio.resource;

/**
 * The "new" dot of one sticker entry: the server's tip and the time of its last change;
 * m_show_new while the user hasn't seen that change.
 */
public class VideoStickerRedDotRes extends BaseRes
{
	public long m_timestamp;
	public String m_tips;
	public boolean m_show_new;
}
