package cn.garmevio.ad35;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.ad38.AD38SharePage;
import cn.garmevio.utils.MediaUtils;

/**
 * The eyelash campaign's share page, over its page: the campaigns' share page (ad38.AD38SharePage)
 * with the finished picture, which is saved for the share platforms, and its callback given
 * together (setImages).
 */
public class AD35SharePage extends AD38SharePage
{
	public interface PageCallback extends AD38SharePage.PageCallback
	{
	}

	public AD35SharePage(Context context)
	{
		super(context, null);
	}

	public void setImages(Bitmap bmp, PageCallback cb)
	{
		m_cb = cb;
		m_path = MediaUtils.saveBitmap(getContext(), bmp, null, 100);
		m_bmp = bmp;
		m_preview.setImageBitmap(bmp);
	}
}
