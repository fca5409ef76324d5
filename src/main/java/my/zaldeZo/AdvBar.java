package my.zaldeZo;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.home.BannerCore;

import tian.utils.MyBitmapFactoryV2;

/**
 * The oldest home's ad bar: the banner that its local file keeps (BannerCore, which the bar's
 * address updates) shown as a picture; a tap opens the banner's link.
 */
public class AdvBar extends RelativeLayout implements BannerCore.Callback
{
	public interface OnShowListener
	{
		void onShow(boolean show);
	}

	protected BannerCore m_core;
	protected ImageView m_img;
	protected OnShowListener m_showListener;
	protected boolean m_autoUpdateUI;
	protected boolean m_empty = true;

	public AdvBar(Context context, String localFile)
	{
		super(context);
		m_img = new ImageView(context);
		m_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(m_img, params);
		m_core = new BannerCore(localFile, this);
	}

	public void setUrl(String url)
	{
		m_core.setUrl(url);
	}

	public void setDefaultLink(String link)
	{
		m_core.setDefaultLink(link);
	}

	/** With true, a banner that an update brings shows at once; else the bar keeps what it showed. */
	public void setAutoUpdateUI(boolean auto)
	{
		m_autoUpdateUI = auto;
	}

	public void checkUpdate()
	{
		m_core.checkUpdate();
	}

	public void setShowListener(OnShowListener listener)
	{
		m_showListener = listener;
	}

	public boolean isEmpty()
	{
		return m_empty;
	}

	/** The first banner (while the bar is made) and, with auto update, each later one. */
	@Override
	public void ShowImg(BannerCore core, Object img)
	{
		if(m_core != null && !m_autoUpdateUI)
		{
			return;
		}
		Bitmap bmp = img != null ? MyBitmapFactoryV2.MyDecodeImage(getContext(), img, 0, -1, -1, -1) : null;
		m_img.setImageBitmap(bmp);
		m_empty = bmp == null;
		if(m_showListener != null)
		{
			m_showListener.onShow(!m_empty);
		}
	}

	@Override
	public boolean performClick()
	{
		if(!m_empty)
		{
			m_core.onClick(getContext());
		}
		return super.performClick();
	}
}
