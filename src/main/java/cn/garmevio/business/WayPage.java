/*
 * Builds a full-screen ad intro page with a title bar holding a back button and a title, a
 * ViewPager of intro images, a row of indicator dots, and a bottom bar with two buttons. The
 * constructor builds every view through initViews, so initData must run afterwards because it
 * fills views that initViews creates. initData reads the ad resource from the "business" entry,
 * decodes one image view per path, builds the dots once, and tells the adapter to refresh. Touches
 * on the back button and both bottom buttons share one WayPageClickListener, image clicks go to a
 * WayAdClickListener, and page changes go to a WayPageChangeListener. Page show, resume and
 * refresh each report to ResStatTracker under the same stat key.
 */
package cn.garmevio.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.business.site.WaySite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.statistics.ResStatTracker;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.MyTextButton;
import cn.garmevio.utils.ScaleTouchListener;

import com.elnenor.admasterlibs.data.AbsChannelAdRes;

import java.util.HashMap;
import my.zaldeZo.R;

public class WayPage extends IPage
{
	protected WaySite site;

	public WayPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (WaySite) site;
		this.initViews();

		// Opens the page-level stat for this page; onPageShow closes it under the same key.
		ResStatTracker.startPageRes(getContext(), R.string.adstat_user_ad_page_show);
	}

	@Override
	public void onPageShow()
	{
		ResStatTracker.endPageRes(getContext(), R.string.adstat_user_ad_page_show);
		super.onPageShow();
	}

	@Override
	public void onPageResume()
	{
		// Closes the event stat that onPageRefresh opens under the same key.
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

	/**
	 * Field initialisers run before the constructor body, so this listener already exists when
	 * initViews attaches it to the buttons.
	 */
	protected ScaleTouchListener touchListener = new WayPageClickListener(this);

	protected MyTextButton leftButton;
	protected MyTextButton rightButton;

	private ViewPager viewPager;
	private PagerAdapter pagerAdapter;

	ImageView backButton;
	private TextView titleView;
	private LinearLayout dotContainer;
	/**
	 * One entry per image path, including paths whose decode failed; those views get no bitmap and
	 * no click listener.
	 */
	AdIntroImgView[] introImageViews;
	/**
	 * Stays null when there are fewer than two paths or when no image decodes.
	 */
	ImageView[] dotViews;
	/**
	 * Keeps the indicator row from being built more than once, even though the check sits inside
	 * the per-image loop.
	 */
	private boolean dotsCreated = false;
	Bitmap dotNormalBitmap, dotSelectedBitmap;

	protected void initViews()
	{
		FrameLayout.LayoutParams params;
		// 本页背景
		{
			// The page may have no layout params yet, so they are only changed when present.
			params = (FrameLayout.LayoutParams) getLayoutParams();
			if(params != null)
			{
				params.width = FrameLayout.LayoutParams.MATCH_PARENT;
				params.height = FrameLayout.LayoutParams.MATCH_PARENT;
				setLayoutParams(params);
			}
			setBackgroundColor(0xffedede9);
		}

		dotNormalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ad_indicator_normal_img);
		dotSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ad_indicator_selected_img);

		// The bar height is converted from the design value 90; with a translucent status bar, the
		// bar is padded down and made taller by the status bar height so the title stays below it.
		int titleBarHeight = ScreenUtils.getRealPixel(90);

		// 标题栏背景
		{
			FrameLayout frameLayout = new FrameLayout(getContext());
			frameLayout.setBackgroundColor(0xf4ffffff);
			if(ScreenUtils.statusBarTranslucent)
			{
				frameLayout.setPadding(0, ScreenUtils.statusBarHeight, 0, 0);
				titleBarHeight += ScreenUtils.statusBarHeight;
			}
			params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, titleBarHeight);
			params.gravity = Gravity.LEFT | Gravity.TOP;
			params.topMargin = 0;
			addView(frameLayout, params);

			// 返回按钮
			backButton = new ImageView(getContext());
			backButton.setImageResource(R.drawable.back_btn);
			ImageUtils2.applyThemeTint(getContext(), backButton);
			params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			frameLayout.addView(backButton, params);
			backButton.setOnTouchListener(touchListener);

			// 标题
			titleView = new TextView(getContext());
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			titleView.setTextColor(0xff333333);
			params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			frameLayout.addView(titleView, params);
		}

		// ViewPager
		{
			viewPager = new ViewPager(getContext());
			params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.LEFT | Gravity.TOP;
			// The pager sits between the title bar and the 100-unit bottom bar, so these margins
			// must change whenever either bar's height changes.
			params.topMargin = titleBarHeight;
			params.bottomMargin = ScreenUtils.getRealPixel(100);
			addView(viewPager, params);
			pagerAdapter = new WayPagerAdapter(this);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(new WayPageChangeListener(this));
		}

		// 指示器容器
		{
			dotContainer = new LinearLayout(getContext());
			dotContainer.setOrientation(LinearLayout.HORIZONTAL);
			dotContainer.setGravity(Gravity.CENTER);
			params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			// At 200 units the dots sit above the 100-unit bottom bar, over the lower part of the
			// pager.
			params.bottomMargin = ScreenUtils.getRealPixel(200);
			addView(dotContainer, params);
		}

		// 底部按钮栏背景
		{
			FrameLayout frameLayout = new FrameLayout(getContext());
			frameLayout.setBackgroundColor(0xffffffff);
			params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.getRealPixel(100));
			params.gravity = Gravity.LEFT | Gravity.BOTTOM;
			addView(frameLayout, params);

			// Splits the width left over by two 270-unit buttons into three equal gaps; for
			// example, if the screen is 1080 pixels and getRealPixel(270) returns 405, the gap is
			// (1080 - 810) / 3 = 90 on each outer side.
			int margin = (ScreenUtils.screenWidth - ScreenUtils.getRealPixel(270) * 2) / 3;

			// 左侧按钮
			{
				leftButton = new MyTextButton(getContext());
				leftButton.setBk(R.drawable.ad_shape);
				leftButton.setName(R.string.ad_download_now, 14, 0xffffffff, false);
				params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				params.leftMargin = margin;
				frameLayout.addView(leftButton, params);
				leftButton.setOnTouchListener(touchListener);
			}
			// 右侧按钮
			{
				rightButton = new MyTextButton(getContext());
				rightButton.setBk(R.drawable.ad_shape);
				rightButton.setName(R.string.ad_return_home, 14, 0xffffffff, false);
				params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				params.rightMargin = margin;
				frameLayout.addView(rightButton, params);
				rightButton.setOnTouchListener(touchListener);
			}
		}
	}

	private AbsChannelAdRes adRes;
	AbsChannelAdRes.IntroPageData pageData;

	@Override
	public void initData(HashMap<String, Object> params)
	{
		// Without an ad resource under "business", pageData stays as it was and neither the title
		// nor the pager is filled.
		adRes = (AbsChannelAdRes) params.get("business");
		if(adRes != null)
		{
			pageData = adRes.GetPageData(AbsChannelAdRes.IntroPageData.class);
		}
		if(pageData != null)
		{
			if(pageData.imagePaths != null)
			{
				int count = pageData.imagePaths.length;
				introImageViews = new AdIntroImgView[count];
				for(int i = 0; i < count; i++)
				{
					introImageViews[i] = new AdIntroImgView(getContext());
					// Each decode runs on the calling thread, and the cast requires the page's
					// context to be an Activity.
					Bitmap bitmap = Utils.DecodeShowImage((Activity) getContext(), pageData.imagePaths[i], 0, -1, 0);
					if(bitmap != null)
					{
						introImageViews[i].setImageBitmap(bitmap);
						introImageViews[i].setOnClickListener(imageClickListener);
						if(!dotsCreated)
						{
							dotsCreated = true;
							// A single path gets no indicator; otherwise one dot is made per path
							// rather than per decoded image, so with 3 paths where the first
							// fails, 3 dots are built at i = 1, and dot 0 starts selected to match
							// the first page.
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
									dotContainer.addView(dotViews[k], param);
								}
							}
						}
					}
				}
				// Makes the adapter rebuild its pages from the new image array.
				if(pagerAdapter != null)
				{
					pagerAdapter.notifyDataSetChanged();
				}
			}
			if(pageData.title != null)
			{
				titleView.setText(pageData.title);
			}
		}
	}

	/**
	 * Also set before the constructor body runs, so it is ready when initData attaches it to the
	 * images.
	 */
	protected View.OnClickListener imageClickListener = new WayAdClickListener(this);
}
