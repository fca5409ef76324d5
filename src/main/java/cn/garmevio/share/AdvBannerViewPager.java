package cn.garmevio.share;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elnenor.admasterlibs.data.AbsAdRes;
import com.elnenor.admasterlibs.data.AbsClickAdRes;

import java.util.ArrayList;

import cn.garmevio.ad2.AdSlot;
import cn.garmevio.command.ClickHandler;
import cn.garmevio.tianutils.ShareData;

/**
 * The ad banner at the foot of a share screen, for one ad position (the GIF share screen's is
 * 50002); its taps go to ClickHandler with the screen's click listener. Its pages are the ads
 * that the share ad slot (AdSlot) loads (AdvBannerAdsListener), one picture each; with several,
 * a loop (AutoPlayRunnable) slides the banner in once and turns a page every 5 seconds while
 * nobody touches it. A tap on a page hands its ad to the slot (AdvBannerClickListener).
 */
public class AdvBannerViewPager extends FrameLayout
{
	protected ClickHandler.ClickListener clickExtra;
	protected int position;

	ViewPager viewPager;
	AdSlot adSlot;
	MyPagerAdapter adapter;
	ArrayList<AbsAdRes> adList;
	/** The pages that the adapter shows. */
	ArrayList<View> items;
	int currentIndex;
	boolean loaded;
	/** Several ads hide the banner until the auto-play slides it in. */
	boolean hideOnMultiple = true;
	/** A fixed ad (not from the slot): its link and its tracking address. */
	boolean isFixedAd;
	String fixedTrackUrl;
	String fixedLinkUrl;
	/** The auto-play loop's state, read on its thread. */
	volatile boolean ready;
	volatile boolean released;
	volatile boolean running;
	volatile boolean touching;
	volatile boolean paused;
	volatile boolean scrolling;
	volatile boolean slideInPending = true;
	volatile int elapsedMs;
	private final View.OnClickListener pageClickListener = new AdvBannerClickListener(this);

	public AdvBannerViewPager(Context context, ClickHandler.ClickListener clickListener, int adPosition)
	{
		super(context);
		clickExtra = clickListener;
		position = adPosition;
		viewPager = new ViewPager(context);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int index)
			{
				currentIndex = index;
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
				scrolling = state != ViewPager.SCROLL_STATE_IDLE;
			}
		});
		// The banner is 640 by 100 of the design width.
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(150)));
		adSlot = new AdSlot(context);
		adSlot.loadAds(new AdvBannerAdsListener(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		int action = ev.getAction();
		touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
		return super.dispatchTouchEvent(ev);
	}

	void startAutoPlay()
	{
		if(!running && !released)
		{
			running = true;
			new Thread(new AutoPlayRunnable(this)).start();
		}
	}

	public void setPaused(boolean paused)
	{
		this.paused = paused;
	}

	public void release()
	{
		released = true;
		clickExtra = null;
		if(adSlot != null)
		{
			adSlot.release();
			adSlot = null;
		}
		if(adapter != null)
		{
			adapter.release();
			adapter = null;
		}
		clearAnimation();
		removeAllViews();
		viewPager = null;
	}

	/** One picture a page, its position in the ad list as its tag; no ads, one page of the app's own. */
	class MyPagerAdapter extends PagerAdapter
	{
		MyPagerAdapter(Context context, ArrayList<AbsAdRes> ads)
		{
			items = new ArrayList<>();
			int count = ads != null && ads.size() > 0 ? ads.size() : 1;
			for(int i = 0; i < count; i++)
			{
				ImageView page = new ImageView(context);
				page.setScaleType(ImageView.ScaleType.CENTER_CROP);
				page.setBackgroundColor(0xfff0f0f0);
				page.setTag(i);
				page.setOnClickListener(pageClickListener);
				String picture = ads != null && i < ads.size() ? picture(ads.get(i)) : null;
				if(picture != null)
				{
					Glide.with(context).load(picture).into(page);
				}
				items.add(page);
			}
			ready = true;
		}

		private String picture(AbsAdRes ad)
		{
			if(ad instanceof AbsClickAdRes)
			{
				AbsClickAdRes res = (AbsClickAdRes)ad;
				if(res.mAdm != null && res.mAdm.length > 0 && res.mAdm[0] != null && res.mAdm[0].length() > 0)
				{
					return res.mAdm[0];
				}
				if(res.url_adm != null && res.url_adm.length > 0)
				{
					return res.url_adm[0];
				}
			}
			return null;
		}

		View getCurrentView()
		{
			return items != null && currentIndex < items.size() ? items.get(currentIndex) : null;
		}

		void release()
		{
			if(items != null)
			{
				for(View page : items)
				{
					page.setOnClickListener(null);
				}
			}
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int index)
		{
			View page = items.get(index);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int index, Object object)
		{
			container.removeView((View)object);
		}
	}
}
