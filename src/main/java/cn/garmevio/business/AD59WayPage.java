/*
 * Shows the intro page for a business resource: a top bar with back button and title, a ViewPager
 * of the resource's images with page dots, and a bottom bar with camera and album buttons. SetData
 * supplies the resource and a post-string prefix and builds one view per image. A camera or album
 * tap records which was pressed and calls toNext, which may first show an AD59ActSignUpDialog.
 * toNextReal then passes the resource and combined post string to the site's OnCamera or
 * OnSelPhoto. Page statistics start in the constructor and end in onClose under the same TAG.
 */
package cn.garmevio.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.business.site.WayPageSiteAD59;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.resource.BusinessRes;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.Utils;

import com.baidu.mobstat.StatService;

import java.util.HashMap;

import my.zaldeZo.R;

public class AD59WayPage extends IPage
{
	/**
	 * Same label goes to StatService.onPageStart and onPageEnd so the two calls pair up.
	 */
	private static final String TAG = "拍一张选一张";


	protected ImageView mBtnPhoto;
	protected ImageView mBtnCamera;
	private ImageView mBtnCancel;
	protected WayPageSiteAD59 m_site;
	private ViewPager mViewPager;
	private PagerAdapter mPagerAdapter;
	private BusinessRes mRes;
	private TextView mTitle;
	private LinearLayout mDotFr;
	private Bitmap mDotOut;
	private Bitmap mDotOver;
	/**
	 * Created only when there is more than one image; otherwise stays null and onPageSelected
	 * skips it.
	 */
	private ImageView[] mDots;
	/**
	 * One view per m_img2 entry, indexed by pager position; a view whose image failed to decode
	 * has no bitmap and no click listener.
	 */
	private TopAlignView[] mViews;
	/**
	 * Ensures pager sizing and dot creation happen only once, from the first image that decodes.
	 */
	private boolean mViewPagerInitLayout = false;
	private String mPostStr;
	/**
	 * Set by the button listener and read later in toNextReal, which may run only after the
	 * sign-up dialog is confirmed.
	 */
	private boolean m_isPhotoClick;

	public AD59WayPage(Context context, BaseSite site)
	{
		super(context, site);
		// The site must be a WayPageSiteAD59, otherwise this cast throws ClassCastException.
		m_site = (WayPageSiteAD59)site;
		Init();
		StatService.onPageStart(getContext(), TAG);
	}


	protected void Init()
	{
		setBackgroundColor(0xffedede9);
		// Decoded once here and shared by every dot view.
		mDotOut = BitmapFactory.decodeResource(getResources(), R.drawable.intropage_page_num_out);
		mDotOver = BitmapFactory.decodeResource(getResources(), R.drawable.intropage_page_num_over);

		{
			FrameLayout topBar = new FrameLayout(getContext());
			{
				BitmapDrawable bmpDraw = (BitmapDrawable)getResources().getDrawable(R.drawable.business_top_bk);
				// Repeating horizontally lets the bar image stretch across any screen width.
				bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
				topBar.setBackgroundDrawable(bmpDraw);
			}
			// The same 132 value is used as the pager's top margin, so the pager starts just below
			// this bar.
			LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(132));
			fl.gravity = Gravity.LEFT | Gravity.TOP;
			addView(topBar, fl);

			{
				mBtnCancel = new ImageView(getContext());
				mBtnCancel.setImageResource(R.drawable.framework_back_btn);
				FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				fl1.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				topBar.addView(mBtnCancel, fl1);
				mBtnCancel.setOnClickListener(m_btnLst);
			}

			{
				mTitle = new TextView(getContext());
				mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				mTitle.setTextColor(0xff6e6e6e);
				FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				fl1.gravity = Gravity.CENTER;
				topBar.addView(mTitle, fl1);
			}
		}

		{
			mViewPager = new ViewPager(getContext());
			// Height is a placeholder; SetData replaces it to match the first image's aspect
			// ratio.
			LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.TOP;
			fl.topMargin = ShareData.PxToDpi_xhdpi(132);
			addView(mViewPager, fl);
			mViewPager.setAdapter(mPagerAdapter = new PagerAdapter()
			{
				@Override
				public boolean isViewFromObject(View arg0, Object arg1)
				{
					return arg0 == arg1;
				}

				@Override
				public int getCount()
				{
					// Zero until SetData supplies a resource with images.
					return mRes != null && mRes.m_img2 != null ? mRes.m_img2.length : 0;
				}

				@Override
				public void destroyItem(ViewGroup container, int position, Object object)
				{
					if (container != null && object instanceof View)
					{
						// Only detaches the view; it stays in mViews and is added back when the
						// page returns.
						container.removeView((View)object);
					}
					else
					{
						super.destroyItem(container, position, object);
					}
				}

				@Override
				public Object instantiateItem(ViewGroup container, int position)
				{
					Object o = null;
					// Reuses the prebuilt view for this position rather than creating a new one.
					if (mViews != null && mViews.length > position)
					{
						View view = mViews[position];
						o = view;
						if (o != null)
						{
							container.addView(view);
							return o;
						}
					}
					o = super.instantiateItem(container, position);
					return o;
				}
			});
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
			{
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
				{
				}

				@Override
				public void onPageSelected(int position)
				{
					// Highlights the dot at the selected position and resets every other dot.
					if (mDots != null)
					{
						for (int i = 0; i < mDots.length; i++)
						{
							if (i == position)
							{
								mDots[i].setImageBitmap(mDotOver);
							}
							else
							{
								mDots[i].setImageBitmap(mDotOut);
							}
						}
					}
				}

				@Override
				public void onPageScrollStateChanged(int state)
				{
				}
			});
		}

		{
			mDotFr = new LinearLayout(getContext());
			mDotFr.setOrientation(LinearLayout.HORIZONTAL);
			mDotFr.setGravity(Gravity.CENTER);
			LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			fl.bottomMargin = ShareData.PxToDpi_xhdpi(200);
			addView(mDotFr, fl);
		}

		{
			FrameLayout bottomBar = new FrameLayout(getContext());
			BitmapDrawable bmpDraw = (BitmapDrawable)getResources().getDrawable(R.drawable.business_bottom_bk);
			if (bmpDraw != null)
			{
				bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
			}
			bottomBar.setBackgroundDrawable(bmpDraw);
			LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
			addView(bottomBar, fl);

			// Splits the space left by two 280-wide buttons into three equal gaps; with a 1080
			// screen and buttons scaled to 420, x = (1080 - 840) / 3 = 80.
			int x = (ShareData.m_screenWidth - ShareData.PxToDpi_xhdpi(280) * 2) / 3;
			mBtnCamera = new ImageView(getContext());
			mBtnCamera.setImageResource(R.drawable.business_take_pic_btn);
			FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl1.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			// The camera button sits x from the left and the album button x from the right, giving
			// equal gaps on both sides and between them.
			fl1.leftMargin = x;
			bottomBar.addView(mBtnCamera, fl1);
			mBtnCamera.setOnClickListener(m_btnLst);

			mBtnPhoto = new ImageView(getContext());
			mBtnPhoto.setImageResource(R.drawable.business_open_album_btn);
			FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			fl2.rightMargin = x;
			bottomBar.addView(mBtnPhoto, fl2);
			mBtnPhoto.setOnClickListener(m_btnLst);
		}
	}

	/**
	 * Shared by the three buttons and the image views; it dispatches by comparing the clicked
	 * view's identity.
	 */
	protected View.OnClickListener m_btnLst = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (v == mBtnCamera)
			{
				m_isPhotoClick = false;
				toNext();
			}
			else if (v == mBtnPhoto)
			{
				m_isPhotoClick = true;
				toNext();
			}
			else if (v == mBtnCancel)
			{
				m_site.OnBack();
			}
			else
			{
				// Only the first image opens the click URL; taps on later images do nothing.
				if (mViews != null && mViews.length > 0 && v == mViews[0])
				{
					if (mRes != null)
					{
						m_site.openUrl(getContext(), mRes.m_clickUrl);
					}
				}
			}
		}
	};

	@Override
	public void onClose()
	{
		// Ends the page statistics started in the constructor before normal closing.
		StatService.onPageEnd(getContext(), TAG);
		super.onClose();
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		// Expects the resource under "business" and an optional prefix under "business_post_str".
		mRes = (BusinessRes)params.get("business");
		mPostStr = (String)params.get("business_post_str");
		if (mPostStr == null)
		{
			// An empty default keeps later concatenation from producing the text "null".
			mPostStr = "";
		}

		if (mRes != null)
		{
			if (mRes.m_img2 != null)
			{
				int len = mRes.m_img2.length;
				mViews = new TopAlignView[len];
				for (int i = 0; i < len; i++)
				{
					mViews[i] = new TopAlignView(getContext());
					Bitmap bmp = Utils.DecodeShowImage((Activity)getContext(), mRes.m_img2[i], 0, 0.75f, 0);
					if (bmp != null)
					{
						mViews[i].setImageBitmap(bmp);
						mViews[i].setOnClickListener(m_btnLst);
						// Sizes the pager from the first decoded image: width is the screen width,
						// height keeps the image's aspect, so a 750x1000 image on a 1080 screen
						// gives 1080 * 1000 / 750 = 1440.
						if (!mViewPagerInitLayout)
						{
							mViewPagerInitLayout = true;
							ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
							if (layoutParams != null)
							{
								layoutParams.width = ShareData.m_screenWidth;
								layoutParams.height = layoutParams.width * bmp.getHeight() / bmp.getWidth();
								mViewPager.setLayoutParams(layoutParams);
							}

							// The dot count is the full image count, even if some images fail to
							// decode; dot 0 starts highlighted because the pager opens on page 0.
							if (len > 1)
							{
								mDots = new ImageView[len];
								for (int j = 0; j < len; j++)
								{
									mDots[j] = new ImageView(getContext());
									if (j == 0)
									{
										mDots[j].setImageBitmap(mDotOver);
									}
									else
									{
										mDots[j].setImageBitmap(mDotOut);
									}
									mDots[j].setPadding(ShareData.PxToDpi_xhdpi(8), 0, ShareData.PxToDpi_xhdpi(8), 0);
									LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									mDotFr.addView(mDots[j], ll);
								}
							}
						}
					}
				}

				if (mPagerAdapter != null)
				{
					// Makes the pager read getCount again now that mRes and mViews are set.
					mPagerAdapter.notifyDataSetChanged();
				}
			}

			if (mRes.m_name != null)
			{
				mTitle.setText(mRes.m_name);
			}
		}
	}

	/**
	 * Does nothing without a resource. The join tracking URL is triggered on every tap; input
	 * fields in the resource route the flow through the sign-up dialog, and only its onOk
	 * continues to toNextReal.
	 */
	private void toNext()
	{
		if (mRes != null)
		{
			Utils.UrlTrigger(getContext(), mRes.m_joinTjUrl);
			if(mRes.m_inputInfoArr != null && mRes.m_inputInfoArr.size() > 0)
			{
				final AD59ActSignUpDialog dlg = new AD59ActSignUpDialog(getContext(), R.style.dialog);
				// show() runs the dialog's onCreate, which creates the view that setBusinessRes
				// needs, so this order must stay.
				dlg.show();
				dlg.setOkListener(new AD59ActSignUpDialog.OkListener()
				{
					@Override
					public void onOk(String postStr)
					{
						Utils.UrlTrigger(getContext(), mRes.m_submitTjUrl);
						// The dialog's string is appended to the prefix from SetData.
						toNextReal(mPostStr + postStr);
					}
				});
				dlg.setBusinessRes(mRes);
			}
			else
			{
				toNextReal(mPostStr);
			}
		}
	}

	/**
	 * Each branch triggers the matching tracking URL and records a count before handing off to the
	 * site.
	 */
	private void toNextReal(String posStr)
	{
		if(m_isPhotoClick)
		{
			if(mRes != null)
			{
				Utils.UrlTrigger(getContext(), mRes.m_pickPhotoTjUrl);
				TongJi2.AddCountByRes(getContext(), R.integer.商业_介绍页_从相册选);
				m_site.OnSelPhoto(mRes, posStr);
			}
		}
		else
		{
			if(mRes != null)
			{
				Utils.UrlTrigger(getContext(), mRes.m_takePhotoTjUrl);
				TongJi2.AddCountByRes(getContext(), R.integer.商业_介绍页_拍一张);
				m_site.OnCamera(mRes, posStr);
			}
		}
	}

	@Override
	public void onBack()
	{
		// The hardware back key takes the same path as the top-bar cancel button.
		m_site.OnBack();
	}
}
