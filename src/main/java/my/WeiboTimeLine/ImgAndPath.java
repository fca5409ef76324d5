package my.WeiboTimeLine;

import android.graphics.Bitmap;

/** A loaded picture with the path it was read from. */
public class ImgAndPath
{
	private String m_url;
	private Bitmap m_img;

	public ImgAndPath(String url, Bitmap img)
	{
		m_url = url;
		m_img = img;
	}

	public String getUrl()
	{
		return m_url;
	}

	public Bitmap getImg()
	{
		return m_img;
	}
}
