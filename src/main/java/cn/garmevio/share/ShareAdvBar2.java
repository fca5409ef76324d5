/*
 * A FrameLayout whose measured height is derived from its width through the width-to-height ratio
 * in m_imgScale, and is zero when that ratio is not positive. Init loads share data from
 * PocoCamera.main when given a site. ClearAll releases the banner, image and animated preview
 * children and nulls their references.
 */
package cn.garmevio.share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.banner.ADBannerCore;
import cn.garmevio.display.SimplePreviewV2;
import cn.garmevio.share.site.SharePageSite;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tianutils.SimpleHorizontalListView;

import my.zaldeZo.PocoCamera;

public class ShareAdvBar2 extends FrameLayout
{
	protected float m_imgScale;
	protected ImageView m_imgView;
	protected SimplePreviewV2 m_gifView;
	protected ADBannerCore m_banner;
	public int m_advH = 0;

	public ShareAdvBar2(Context context)
	{
		super(context);
	}

	public ShareAdvBar2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ShareAdvBar2(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	protected void Init(SharePageSite site)
	{
		// The site is only checked for null here and is not otherwise used.
		if(site != null)
		{
			ShareData.InitData(PocoCamera.main);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Example: width 1000 and scale 3 give 1000 / 3 + 0.5 = 333.8, truncated to 333.
		if(m_imgScale > 0)
		{
			widthMeasureSpec = SimpleHorizontalListView.resolveMeasureSpec(0, widthMeasureSpec);
			int w = MeasureSpec.getSize(widthMeasureSpec);
			int h;
			if(w > 0)
			{
				h = (int)(w / m_imgScale + 0.5f);
			}
			else
			{
				// A zero width yields zero height.
				h = 0;
			}
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}
		else
		{
			widthMeasureSpec = SimpleHorizontalListView.resolveMeasureSpec(0, widthMeasureSpec);
			// A zero exact height collapses the bar when no positive ratio is set.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
		}
	}

	/**
	 * Each reference is nulled after release, so a repeated call skips what was already cleared.
	 */
	public void ClearAll()
	{
		if(m_banner != null)
		{
			m_banner.ClearAll();
			m_banner = null;
		}

		if(m_imgView != null)
		{
			removeView(m_imgView);
			m_imgView = null;
		}

		if(m_gifView != null)
		{
			removeView(m_gifView);
			m_gifView.ClearAll();
			m_gifView = null;
		}
	}
}
