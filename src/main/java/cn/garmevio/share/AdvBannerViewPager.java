package cn.garmevio.share;

import android.content.Context;
import android.widget.FrameLayout;

import cn.garmevio.command.ClickHandler;

/**
 * The ad banner at the foot of a share screen, for one ad position (the GIF share screen's is
 * 50002); its taps go to ClickHandler with the screen's click listener. Its pages are the ads
 * that the ad slot (AdSlot, on the ad library's AdGroup) loads for the position: that slot and
 * the banner's pager (AdvBannerAdsListener, AutoPlayRunnable ...) are not in this build, so the
 * banner stays empty.
 */
public class AdvBannerViewPager extends FrameLayout
{
	protected ClickHandler.ClickListener clickExtra;
	protected int position;

	public AdvBannerViewPager(Context context, ClickHandler.ClickListener clickListener, int adPosition)
	{
		super(context);
		clickExtra = clickListener;
		position = adPosition;
	}

	public void release()
	{
		clickExtra = null;
		clearAnimation();
		removeAllViews();
	}
}
