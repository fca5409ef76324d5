package cn.garmevio.resource;

/**
 * A music preview of a sticker: m_res is the sticker it belongs to.
 */
public class PreviewBgmRes extends BaseRes
{
	public BaseRes m_res;
}
