/*
 * Repeats WayPage's stat reporting and ad-data loading but creates no views itself, and its only
 * constructor is protected and passes a null context and site to IPage. initData reads the ad
 * resource from "business" and a JSONObject from "business_post_str", then decodes one image view
 * per path, builds the indicator dots once, and refreshes the adapter. Unlike WayPage, it skips
 * adding dots when the container is null and skips setting the title when the title view is null.
 */
package cn.garmevio.business;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.garmevio.business.site.WaySite;
import cn.garmevio.framework.IPage;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.statistics.ResStatTracker;
import cn.garmevio.tianutils.ScreenUtils;
import my.zaldeZo.R;

import com.elnenor.admasterlibs.data.AbsChannelAdRes;

import java.util.HashMap;

import org.json.JSONObject;

public class WayPage2 extends IPage
{
	protected WaySite site;

	@Override
	public void onPageShow()
	{
		ResStatTracker.endPageRes(getContext(), R.string.adstat_user_ad_page_show);
		super.onPageShow();
	}

	@Override
	public void onPageResume()
	{
		ResStatTracker.endEventRes(getContext(), R.string.adstat_user_ad_page_show);
		super.onPageResume();
	}

	@Override
	public void onPageRefresh()
	{
		ResStatTracker.startEventRes(getContext(), R.string.adstat_user_ad_page_show);
		super.onPageRefresh();
	}

	@Override
	public void onBack()
	{
		site.goBack(getContext());
	}

	private PagerAdapter pagerAdapter;

	/**
	 * Starts false, so the dots are built on the first image that decodes.
	 */
	private boolean dotsCreated;
	private Bitmap dotNormalBitmap, dotSelectedBitmap;
	private LinearLayout dotContainer;
	private ImageView[] dotViews;
	private TextView titleView;
	private AdIntroImgView[] introImageViews;

	private JSONObject postJson;
	private AbsChannelAdRes adRes;
	private AbsChannelAdRes.IntroPageData pageData;

	@Override
	public void initData(HashMap<String, Object> params)
	{
		adRes = (AbsChannelAdRes) params.get("business");
		if(adRes != null)
		{
			pageData = adRes.GetPageData(AbsChannelAdRes.IntroPageData.class);
		}
		// Any value under this key that is not a JSONObject makes this cast throw a
		// ClassCastException.
		postJson = (JSONObject) params.get("business_post_str");
		if(pageData != null)
		{
			if(pageData.imagePaths != null)
			{
				int count = pageData.imagePaths.length;
				introImageViews = new AdIntroImgView[count];
				for(int i = 0; i < count; i++)
				{
					introImageViews[i] = new AdIntroImgView(getContext());
					// Each decode runs on the calling thread, and the context must be an Activity
					// for this cast to succeed.
					Bitmap bitmap = Utils.DecodeShowImage((Activity) getContext(), pageData.imagePaths[i], 0, -1, 0);
					if(bitmap != null)
					{
						introImageViews[i].setImageBitmap(bitmap);
						introImageViews[i].setOnClickListener(imageClickListener);
						if(!dotsCreated)
						{
							dotsCreated = true;
							if(count > 1)
							{
								dotViews = new ImageView[count];
								for(int k = 0; k < count; k++)
								{
									dotViews[k] = new ImageView(getContext());
									if(k == 0)
									{
										dotViews[k].setImageBitmap(dotSelectedBitmap);
									} else
									{
										dotViews[k].setImageBitmap(dotNormalBitmap);
									}
									dotViews[k].setPadding(ScreenUtils.getRealPixel(8), 0, ScreenUtils.getRealPixel(8), 0);
									LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									if(dotContainer != null)
									{
										dotContainer.addView(dotViews[k], param);
									}
								}
							}
						}
					}
				}
				// The refresh runs only once an adapter has been set on this page.
				if(pagerAdapter != null)
				{
					pagerAdapter.notifyDataSetChanged();
				}
			}
			if(pageData.title != null && titleView != null)
			{
				titleView.setText(pageData.title);
			}
		}
	}

	protected View.OnClickListener imageClickListener;

	/**
	 * Only subclasses and classes in this package can create an instance.
	 */
	protected WayPage2()
	{
		super(null, null);
	}
}
