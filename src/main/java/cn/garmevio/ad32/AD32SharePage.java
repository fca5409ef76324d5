package cn.garmevio.ad32;

import android.content.Context;

import cn.garmevio.ad38.AD38SharePage;

/**
 * The GIF pouch campaign's share page, over its page: the campaigns' share page
 * (ad38.AD38SharePage) with the written GIF and its callback given together (setImages).
 */
public class AD32SharePage extends AD38SharePage
{
	public interface AD32SharePageCallback extends AD38SharePage.PageCallback
	{
	}

	public AD32SharePage(Context context)
	{
		super(context, null);
	}

	public void setImages(String path, int pendant, AD32SharePageCallback cb)
	{
		m_cb = cb;
		setImages(path);
	}
}
