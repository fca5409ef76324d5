/*
 * Builds and runs the home screen. A DrawerLayout holds the HomePageView3 main view and a
 * right-side menu list. A full-screen backdrop and a bottom panel of extra feature buttons sit
 * above the drawer. Taps reach m_cb, m_btnListener and m_rightListLst, and most of them end in a
 * navigation call on the HomePageSite in m_site. Eight BannerCore3 and two BusinessCore instances
 * fetch content and push thumbnails back through m_bannerCB and m_adListener. A background
 * UpdateAppThread posts version-check results to UpdateAppHandler, which can show a blocking
 * update overlay. m_uiEnabled must be true for the view callback, the button listener and the
 * delayed popup and update tasks to act.
 */
package cn.garmevio.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.advanced.PocoEntry;
import cn.garmevio.banner.ADBannerCore;
import cn.garmevio.banner.BannerCore3;
import cn.garmevio.beautify.BeautifyPage;
import cn.garmevio.business.BusinessCore;
import cn.garmevio.camera.BrightnessUtils;
import cn.garmevio.credits.Credit;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.FileCacheMgr;
import cn.garmevio.framework.IPage;
import cn.garmevio.home.site.HomePageSite;
import cn.garmevio.image.filter;
import cn.garmevio.login.UserMgr;
import cn.garmevio.loginlibs.info.LoginInfo;
import cn.garmevio.prompt.PopupMgr;
import cn.garmevio.puzzles.JaneEntry;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.BannerRes;
import cn.garmevio.resource.BusinessGroupResMgr;
import cn.garmevio.resource.BusinessRes;
import cn.garmevio.resource.IDownload;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceMgr;
import cn.garmevio.resource.VideoFaceResMgr;
import cn.garmevio.setting.SettingInfo;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.system.AppInterface;
import cn.garmevio.system.SysConfig;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.Utils;
import cn.garmevio.update.AppUpdateRequest;
import cn.garmevio.update.UpdateChecker;
import cn.garmevio.web.info.UpdateInfo;
import cn.garmevio.web.ui.ImformUpdateView;

import com.baidu.mobstat.StatService;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;

public class HomePage extends IPage
{
	/**
	 * Page name passed to StatService when the page starts in the constructor and again when it
	 * ends in onClose, so both calls report the same page.
	 */
	private static final String TAG = "首页";

	/**
	 * Values stored in m_openWhat to remember which menu action to resume after login.
	 * onPageResult replays value 1 as menu position 0 and value 2 as menu position 1.
	 */
	public static final int OPEN_CLOUD_ALBUM = 1;
	public static final int OPEN_TASK_CENTER =  2;
	
	/**
	 * Static, so it lasts for the whole process. Once any HomePage instance has shown the update
	 * overlay, later instances skip it, because nothing in this class sets the flag back to true.
	 */
	private static boolean showUpdateAppDlgFlag = true;
	/**
	 * Receives update-check results on the thread that created it. onClose clears it so a late
	 * result cannot reach a closed page.
	 */
	private UpdateAppHandler mUpdateAppHandler;
	
	protected HomePageSite m_site;

	public HomePage(Context context, BaseSite site)
	{
		// Field initialisers such as m_btnListener and m_cb run after this super call, so they
		// already exist when InitUI wires them to views below.
		super(context, site);

		// The site must be a HomePageSite. Any other BaseSite makes this cast throw.
		m_site = (HomePageSite)site;
		InitData();
		InitUI();

		//百度统计
		StatService.onPageStart(getContext(), TAG);
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		// The "old" key marks that the page has been shown before. The first call only sets it;
		// each later call, made on return to this page, runs IsBack to restore the item last
		// tapped.
		Object obj = m_site.pageParams.get("old");
		if(obj != null)
		{
			IsBack();
		}
		m_site.pageParams.put("old", true);

		// m_cb puts "open_camera" when the camera is opened, so coming back from the camera skips
		// the intro animations.
		obj = m_site.pageParams.get("open_camera");
		if(obj instanceof Boolean && ((Boolean)obj).booleanValue())
		{
			m_view.FinishAllAnim();
		}
	}

	@Override
	public void onBack()
	{
		// Back is handled in priority order: VIP overlay, popup, drawer, update overlay, then the
		// double-press exit. Only the first open layer is closed per press.
		if(m_vipBk.getVisibility() == VISIBLE)
		{
			// Closes the overlay by replaying a backdrop tap. The close therefore goes through
			// m_btnListener and only happens while m_uiEnabled is true.
			m_btnListener.onClick(m_vipBk);
		}
		else if(m_popupView != null && m_popupView.IsShow())
		{
			m_popupView.OnCancel(true);
		}
		else if(m_drawer != null && m_drawer.isDrawerOpen(Gravity.RIGHT))
		{
			m_drawer.closeDrawers();
		}
		else if(m_updateDlg != null)
		{
			ClearUpdateDlg();
		}
		else
		{
			// Double-press exit with QUIT_DELAY of 3000 ms. A press at t=0 shows the toast,
			// because quit_time starts at 0 and the gap is large. A second press at t=2000 exits,
			// since 2000 ≤ 3000; at t=4000 the toast shows again instead.
			long time = System.currentTimeMillis();
			if(time - quit_time > QUIT_DELAY)
			{
				if(quit_toast == null)
				{
					// The toast is built once and reused. It is cancelled and dropped on exit so
					// it does not linger after the page leaves.
					quit_toast = Toast.makeText(getContext(), "再按一次返回键将退出" + getContext().getResources().getString(cn.garmevio.camera.R.string.app_name), Toast.LENGTH_SHORT);
				}
				quit_toast.show();
			}
			else
			{
				if(quit_toast != null)
				{
					quit_toast.cancel();
					quit_toast = null;
				}
				m_site.onBack(getContext());
			}

			// Updated on every press in this branch, so the exit window is always measured from
			// the previous press.
			quit_time = time;
		}
	}

	@Override
	public void onClose()
	{
		// Cleared first, so the delayed popup and update runnables and any late taps do nothing
		// while teardown runs.
		m_uiEnabled = false;
		if(m_view != null)
		{
			m_view.ClearAll();
		}
		if(m_vipBk != null)
		{
			// The backdrop's background is a BitmapDrawable wrapping m_maskBmp, set in
			// InitGlassBk. It is replaced before the bitmap is recycled below, because drawing a
			// recycled bitmap throws.
			m_vipBk.setBackgroundColor(0x00);
			m_vipBk.clearAnimation();
		}
		if(m_vipContent != null)
		{
			m_vipContent.clearAnimation();
		}
		if(m_maskBmp != null)
		{
			m_maskBmp.recycle();
			m_maskBmp = null;
		}

		// Nulling each banner means a ShowBanner call that arrives late matches none of the
		// identity checks in m_bannerCB.
		if(m_banner1 != null)
		{
			m_banner1.ClearAll();
			m_banner1 = null;
		}
		if(m_banner2 != null)
		{
			m_banner2.ClearAll();
			m_banner2 = null;
		}
		if(m_banner3 != null)
		{
			m_banner3.ClearAll();
			m_banner3 = null;
		}
		if(m_banner4 != null)
		{
			m_banner4.ClearAll();
			m_banner4 = null;
		}
		if(m_banner5 != null)
		{
			m_banner5.ClearAll();
			m_banner5 = null;
		}
		if(m_banner6 != null)
		{
			m_banner6.ClearAll();
			m_banner6 = null;
		}
		if(m_banner7 != null)
		{
			m_banner7.ClearAll();
			m_banner7 = null;
		}
		if(m_banner8 != null)
		{
			m_banner8.ClearAll();
			m_banner8 = null;
		}
		
		if(m_ad1 != null)
		{
			m_ad1.ClearAll();
		}
		if(m_ad2 != null)
		{
			m_ad2.ClearAll();
		}

		if(m_vipApp8 != null)
		{
			// The animated drawable is detached from the item before it is stopped and released.
			m_vipApp8.SetImg(null);
		}
		if(m_vipApp8AnimDrawable != null)
		{
			m_vipApp8AnimDrawable.stop();
			m_vipApp8AnimDrawable = null;
		}

		if(m_vipApp9 != null)
		{
			m_vipApp9.SetImg(null);
		}
		if(m_vipApp9AnimDrawable != null)
		{
			m_vipApp9AnimDrawable.stop();
			m_vipApp9AnimDrawable = null;
		}

		if(m_popupView != null)
		{
			m_popupView.ClearAll();
			m_popupView = null;
		}

		if(mUpdateAppHandler != null) {
			mUpdateAppHandler.ClearAll();
			mUpdateAppHandler = null;
		}
		
		ClearUpdateDlg();

		// Pairs with AddDownloadListener in InitData. Without it the downloader would keep a
		// reference to this closed page.
		PocoCamera.s_downloader.RemoveDownloadListener(m_downloadLst);

		//百度统计
		StatService.onPageEnd(getContext(), TAG);

		super.onClose();
	}

	/**
	 * Resets screen brightness to its default and registers the download listener. onClose undoes
	 * the registration.
	 */
	protected void InitData()
	{
		BrightnessUtils.getInstance(getContext()).resetToDefault();

		PocoCamera.s_downloader.AddDownloadListener(m_downloadLst);
	}

	/**
	 * Builds the drawer with the main view and the right menu, then the backdrop and panel, which
	 * are added to this page after the drawer so they draw above it. It then starts the banners
	 * and ads, enables the UI, schedules the popup, syncs the login state, awards the daily credit
	 * and starts the update check.
	 */
	protected void InitUI()
	{
		TongJi2.AddCountByRes(getContext(), R.integer.首页);
		
		ShareData.InitData((Activity)getContext());
		BeautifyPage.ResetData(true);

		//总布局
		m_drawer = new DrawerLayout(getContext());
		// The default scrim is made transparent; the frosted glass drawn into the main view
		// darkens the page instead.
		m_drawer.setScrimColor(0x00000000);
		m_drawer.setDrawerListener(new DrawerLayout.DrawerListener()
		{
			protected boolean m_initGlass = true;

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset)
			{
				// The glass snapshot is built once per open gesture, on the first slide event
				// after the drawer was last closed. Later slide events only change its alpha.
				if(m_initGlass)
				{
					m_initGlass = false;
					InitGlassBk();
					if(m_view != null)
					{
						m_view.SetGlassBmp(m_maskBmp);
					}
				}

				if(m_view != null)
				{
					// Alpha follows the slide offset, rounded: an offset of 0.5 gives
					// (int)(255×0.5+0.5) = 128, and a fully open drawer gives 255.
					m_view.SetGlassAlpha((int)(0xff * slideOffset + 0.5f));
				}
			}

			@Override
			public void onDrawerOpened(View drawerView)
			{
				// Records the drawer as the last active item, so IsBack reopens it when the user
				// returns from a menu page.
				click_item_id = 131072;
			}

			@Override
			public void onDrawerClosed(View drawerView)
			{
				click_item_id = 0;
				// Re-arms the one-time snapshot so the next opening captures the page as it looks
				// then.
				m_initGlass = true;
				if(m_view != null)
				{
					m_view.SetGlassBmp(null);
				}
			}

			@Override
			public void onDrawerStateChanged(int newState)
			{

			}
		});
		LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(m_drawer, fl);

		//主页面
		m_view = new HomePageView3((Activity)getContext(), m_cb);
		DrawerLayout.LayoutParams dl = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT);
		m_drawer.addView(m_view, dl);

		//右边栏
		{
			m_right = new FrameLayout(getContext());
			m_right.setBackgroundColor(0xffffffff);
			// An empty click listener makes the panel consume taps, so they do not fall through to
			// the main view behind the drawer.
			m_right.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{

				}
			});
			// 390 xhdpi units wide. The RIGHT gravity is what makes DrawerLayout treat this child
			// as the right-hand drawer.
			DrawerLayout.LayoutParams dl1 = new DrawerLayout.LayoutParams(ShareData.PxToDpi_xhdpi(390), DrawerLayout.LayoutParams.MATCH_PARENT);
			dl1.gravity = Gravity.RIGHT | Gravity.TOP;
			m_right.setLayoutParams(dl1);
			m_drawer.addView(m_right);

			LinearLayout temp;
			ImageView arrow;

			temp = new LinearLayout(getContext());
			temp.setOrientation(LinearLayout.VERTICAL);
			temp.setGravity(Gravity.CENTER);
			fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			fl.topMargin = ShareData.PxToDpi_xhdpi(160);
			temp.setLayoutParams(fl);
			m_right.addView(temp);
			{
				LinearLayout fr2 = new LinearLayout(getContext());
				fr2.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ll.bottomMargin = ShareData.PxToDpi_xhdpi(17);
				temp.addView(fr2, ll);
				{
					// This first arrow never gets an image. It acts as a 12-unit spacer that
					// balances the visible arrow on the right, keeping the head image centred.
					arrow = new ImageView(getContext());
					arrow.setScaleType(ImageView.ScaleType.CENTER);
					LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(12), LayoutParams.WRAP_CONTENT);
					ll1.gravity = Gravity.CENTER;
					fr2.addView(arrow, ll1);

					m_head = new ImageView(getContext());
					m_head.setScaleType(ImageView.ScaleType.CENTER);
					LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					ll2.gravity = Gravity.CENTER;
					ll2.leftMargin = ShareData.PxToDpi_xhdpi(17);
					ll2.rightMargin = ll2.leftMargin;
					fr2.addView(m_head, ll2);
					m_head.setOnClickListener(m_btnListener);

					arrow = new ImageView(getContext());
					arrow.setScaleType(ImageView.ScaleType.CENTER);
					arrow.setImageResource(R.drawable.homepage_right_logo_arrow);
					ll1 = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(12), LayoutParams.WRAP_CONTENT);
					ll1.gravity = Gravity.CENTER;
					fr2.addView(arrow, ll1);
				}

				m_name = new TextView(getContext());
				m_name.setEllipsize(TextUtils.TruncateAt.END);
				m_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				m_name.setTextColor(0xff4d4d4d);
				m_name.setSingleLine();
				m_name.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams ll4 = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(264), LayoutParams.WRAP_CONTENT);
				ll4.gravity = Gravity.CENTER;
				m_name.setLayoutParams(ll4);
				temp.addView(m_name);
				m_name.setOnClickListener(m_btnListener);
			}

			ListView list = new ListView(getContext());
			list.setDivider(null);
			list.setAdapter(new BaseAdapter()
			{
				@Override
				public int getCount()
				{
					// The adapter reads list_logos and list_names by the same index. Both arrays
					// must keep the same length and order, and each position must match a case in
					// m_rightListLst.
					return list_logos.length;
				}

				@Override
				public Object getItem(int position)
				{
					return list_logos[position];
				}

				@Override
				public long getItemId(int position)
				{
					return position;
				}

				@Override
				public View getView(int position, View view, ViewGroup parent)
				{
					// Reuses the recycled row when it is already a RightItem; otherwise it builds
					// a new one.
					if(!(view instanceof RightItem))
					{
						view = new RightItem(getContext());
					}
					((RightItem)view).SetData(position, list_logos[position], list_names[position]);
					return view;
				}
			});
			list.setOnItemClickListener(m_rightListLst);
			fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.TOP | Gravity.LEFT;
			fl.topMargin = ShareData.PxToDpi_xhdpi(460);
			m_right.addView(list, fl);
		}

		//vip灰色背景
		m_vipBk = new FrameLayout(getContext());
		// Full-screen backdrop, hidden until the overlay opens. InitGlassBk later gives it the
		// glass bitmap as background, and tapping it closes the overlay through m_btnListener.
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		m_vipBk.setLayoutParams(fl);
		m_vipBk.setVisibility(GONE);
		addView(m_vipBk);
		m_vipBk.setOnClickListener(m_btnListener);

		//vip view
		{
			// The banner height is scaled from a 720-wide design: on a 1080-pixel screen bh =
			// 1080/720×236 = 354. The panel body h2 is the banner plus fixed spacing, and the
			// outer height h1 adds an 80-unit strip on top for the arrow.
			final int bh = (int)((float)ShareData.m_screenWidth / 720.0f * 236.0f);
			final int btm = ShareData.PxToDpi_xhdpi(12);
			int h2 = btm + bh + ShareData.PxToDpi_xhdpi(312);
			int h1 = h2 + ShareData.PxToDpi_xhdpi(80);

			m_vipContent = new FrameLayout(getContext());
			fl = new LayoutParams(LayoutParams.MATCH_PARENT, h1);
			fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
			m_vipContent.setLayoutParams(fl);
			m_vipContent.setVisibility(GONE);
			addView(m_vipContent);

			m_vipArrow = new ImageView(getContext());
			m_vipArrow.setScaleType(ImageView.ScaleType.CENTER);
			m_vipArrow.setImageResource(R.drawable.homepage_vip_arrow_btn);
			fl = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(80));
			fl.gravity = Gravity.TOP | Gravity.LEFT;
			m_vipArrow.setLayoutParams(fl);
			m_vipContent.addView(m_vipArrow);
			m_vipArrow.setOnClickListener(m_btnListener);

			FrameLayout bk = new FrameLayout(getContext());
			// Paints the large curved top edge of the panel body.
			bk.setBackgroundDrawable(new CircleBk());
			fl = new LayoutParams(LayoutParams.MATCH_PARENT, h2);
			fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
			bk.setLayoutParams(fl);
			m_vipContent.addView(bk);
			// No branch of m_btnListener matches this view, so taps on the panel body are
			// swallowed instead of reaching the backdrop and closing the overlay.
			bk.setOnClickListener(m_btnListener);
			{
				m_vipBanner = new ImageView(getContext());
				m_vipBanner.setScaleType(ImageView.ScaleType.CENTER);
				fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				fl.gravity = Gravity.TOP | Gravity.LEFT;
				fl.topMargin = btm;
				m_vipBanner.setLayoutParams(fl);
				bk.addView(m_vipBanner);
				m_vipBanner.setOnClickListener(m_btnListener);

				// Each optional button is counted into VIP_ITEM_NUM before the row width is
				// computed below. The seasonal button appears only when its local business
				// resource exists.
				boolean showApp9 = false;
				m_businessResApp9 = BusinessGroupResMgr.GetOneLocalBusinessRes2("xmasevent_201612");
				if (null != m_businessResApp9) {	//圣诞素材判空
					VIP_ITEM_NUM ++;
					showApp9 = true;
				}

				boolean showApp8 = false;
				String tag = TagMgr.GetTagValue(getContext(), "net_tag_video");
				if (tag != null && tag.equals("on") == true) {
					VIP_ITEM_NUM ++;//增加VIP主页按钮数量;
					showApp8 = true;//动态贴纸;
				}

				int num = VIP_ITEM_NUM;
				// Each item is 150 units wide with a 45-unit gap, plus one extra gap for the last
				// item's right margin. Four items give 150×4 + 45×5 = 825 units, and six give
				// 1215. The result is capped at the screen width; the scroll view handles any
				// overflow.
				int w = ShareData.PxToDpi_xhdpi(150)*num + ShareData.PxToDpi_xhdpi(45)*(num + 1);
				if (w > ShareData.m_screenWidth) {
					w = ShareData.m_screenWidth;
				}
				m_vipScrollView = new HorizontalScrollView(getContext());
				m_vipScrollView.setHorizontalScrollBarEnabled(false);
				fl = new LayoutParams(w, LayoutParams.WRAP_CONTENT);
				fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				fl.bottomMargin = ShareData.PxToDpi_xhdpi(70);
				m_vipScrollView.setLayoutParams(fl);
				bk.addView(m_vipScrollView);
				{
					m_vipScrollViewContent = new LinearLayout(getContext());
					m_vipScrollViewContent.setOrientation(LinearLayout.HORIZONTAL);
					fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					fl.gravity = Gravity.TOP | Gravity.LEFT;
					m_vipScrollViewContent.setLayoutParams(fl);
					m_vipScrollView.addView(m_vipScrollViewContent);
					{
						// Buttons are added left to right in code order. Only the last one,
						// m_vipApp2, also gets a right margin, which the width formula above
						// counts.
						if (showApp9) {
							//圣诞素材按钮
							m_vipApp9 = new VipItem(getContext());
							LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							ll.leftMargin = ShareData.PxToDpi_xhdpi(45);
							m_vipScrollViewContent.addView(m_vipApp9, ll);

							//圣诞素材按钮动画;
							m_vipApp9AnimDrawable =(AnimationDrawable)getResources().getDrawable(R.drawable.homepage_video_btn_anim);
							// Both optional buttons start their frame animation at once. onClose
							// stops them and drops the references.
							m_vipApp9.SetImg(m_vipApp9AnimDrawable);
							m_vipApp9AnimDrawable.start();

							//设置名字;
							m_vipApp9.SetName("圣诞活动");
							m_vipApp9.SetImgLst(m_btnListener);
						}
						if (showApp8) {
							m_vipApp8 = new VipItem(getContext());
							LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							ll.leftMargin = ShareData.PxToDpi_xhdpi(45);	//图标间隔
							m_vipScrollViewContent.addView(m_vipApp8, ll);

							//动态贴纸动画
							m_vipApp8AnimDrawable =(AnimationDrawable)getResources().getDrawable(R.drawable.homepage_video_btn_anim);
							m_vipApp8.SetImg(m_vipApp8AnimDrawable);
							m_vipApp8AnimDrawable.start();
							//设置名字;
							m_vipApp8.SetName("动态贴纸");
							m_vipApp8.SetImgLst(m_btnListener);
						}

						m_vipApp5 = new VipItem(getContext());
						LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						ll.leftMargin = ShareData.PxToDpi_xhdpi(45);
						m_vipScrollViewContent.addView(m_vipApp5, ll);
						m_vipApp5.SetImg(CommonUtils.CreateXHDpiBtnSelector((Activity) getContext(), R.drawable.homepage_vip_app5_1_btn_out, R.drawable.homepage_vip_app5_1_btn_over));
						m_vipApp5.SetName("萌萌大头");
						m_vipApp5.SetImgLst(m_btnListener);

						m_vipApp1 = new VipItem(getContext());
						ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						ll.leftMargin = ShareData.PxToDpi_xhdpi(45);
						m_vipScrollViewContent.addView(m_vipApp1, ll);
						m_vipApp1.SetImg(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), R.drawable.homepage_vip_app1_btn_out, R.drawable.homepage_vip_app1_btn_over));
						m_vipApp1.SetName("指尖魔法");
						m_vipApp1.SetImgLst(m_btnListener);
						// The "new" badge shows while TagMgr.CheckTag reports this key. Tapping
						// the button calls SetTag with the same key in m_btnListener.
						if(TagMgr.CheckTag(getContext(), "adv_brush_nf1"))
						{
							m_vipApp1.SetFlag(getResources().getDrawable(R.drawable.homepage_vip_new));
						}

						m_vipApp3 = new VipItem(getContext());
						ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						ll.leftMargin = ShareData.PxToDpi_xhdpi(45);
						m_vipScrollViewContent.addView(m_vipApp3, ll);
						m_vipApp3.SetImg(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), R.drawable.homepage_vip_app3_btn_out, R.drawable.homepage_vip_app3_btn_over));
						m_vipApp3.SetName("小时光");
						m_vipApp3.SetImgLst(m_btnListener);

						m_vipApp2 = new VipItem(getContext());
						ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						ll.leftMargin = ShareData.PxToDpi_xhdpi(45);
						ll.rightMargin = ll.leftMargin;
						m_vipScrollViewContent.addView(m_vipApp2, ll);
						m_vipApp2.SetImg(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), R.drawable.homepage_vip_app2_btn_out, R.drawable.homepage_vip_app2_btn_over));
						m_vipApp2.SetName("KISS");
						m_vipApp2.SetImgLst(m_btnListener);
					}
				}
			}
		}



		//*****************广告模块*****************//
		// 左下角广告
		m_ad1 = new BusinessCore("bottom", m_adListener);
		// 右上角广告
		m_ad2 = new BusinessCore("top", m_adListener);

		//*****************banner模块*****************//
		m_banner1 = new BannerCore3("index2p_lefttop", m_bannerCB);
		// Each banner is keyed by a position string and answers through m_bannerCB.ShowBanner,
		// where it is matched by identity. SetDefCmdStr supplies the command used when no remote
		// entry is set.
		m_banner1.CheckUpdate();

		m_banner2 = new BannerCore3("index2p_left", m_bannerCB);
		m_banner2.SetDefCmdStr("AdvBeauty://?channel_value=pocoprintlomo");
		m_banner2.CheckUpdate();

		m_banner3 = new BannerCore3("index2p_right", m_bannerCB);
		m_banner3.SetDefCmdStr("jane://?channel_value=ad_pococamera");
		m_banner3.CheckUpdate();

		m_banner4 = new BannerCore3("index_vip_banner", m_bannerCB);
		m_banner4.SetDefCmdStr("AdvBeauty://?channel_value=qing_xiaoshiguang");
		m_banner4.CheckUpdate();

		m_banner5 = new BannerCore3("index2p_middle", m_bannerCB);
		m_banner5.SetDefCmdStr("inApp://?goto_page=online_resources");
		m_banner5.CheckUpdate();
		// Banners 5 and 8 report impressions now. Banners 1, 2, 3 and 7 report when page index 1
		// comes into view, and banners 4 and 6 when the overlay opens.
		m_banner5.ShowTj();

		m_banner6 = new BannerCore3("index_vip_icon", m_bannerCB);
		m_banner6.SetDefCmdStr("inApp://?goto_page=online_resources");
		m_banner6.CheckUpdate();

		m_banner7 = new BannerCore3("index2p_app_recommend", m_bannerCB);
		m_banner7.SetDefCmdStr("pococamera://?channel_value=ad_pococamera");
		m_banner7.CheckUpdate();

		m_banner8 = new BannerCore3("index_bottom_icon", m_bannerCB);
		m_banner8.CheckUpdate();
		m_banner8.ShowTj();

		// m_uiEnabled is set only after every view and callback exists, so taps that arrive during
		// setup are ignored.
		m_view.StartAnim();
		m_uiEnabled = true;

		//弹框提示
		postDelayed(new Runnable()
		{
			// Runs 1 s after setup. A recycled popup is dropped first, and a new one is made only
			// while the page is still enabled and no popup is held.
			@Override
			public void run()
			{
				if(m_popupView != null && m_popupView.IsRecycle())
				{
					m_popupView = null;
				}
				if(m_uiEnabled && m_popupView == null)
				{
					// Jumping from the popup is allowed only when this is not the first run of the
					// app.
					boolean canJumpApp = false;
					if(!SysConfig.IsFirstRun())
					{
						canJumpApp = true;
					}
					m_popupView = new PopupMgr("index_tips_popup", canJumpApp, new PopupMgr.Callback()
					{
						@Override
						public void OnBtn()
						{

						}

						@Override
						public void OnClose()
						{

						}

						@Override
						public void OnCloseBtn()
						{

						}

						@Override
						public void OnJump(PopupMgr view, BannerRes res)
						{
							// The command string of the tapped entry is run through the same
							// command processor the banners use.
							if(m_uiEnabled && res != null)
							{
								BannerCore3.ExecuteCommand(getContext(), res.m_cmdStr, m_site.m_cmdProc);
							}
						}
					});
					// A popup that cannot show is released at once, so m_popupView stays null and
					// a later attempt can create one.
					if(m_popupView.CanShow())
					{
						m_popupView.Create();
						m_popupView.Show(HomePage.this);
					}
					else
					{
						m_popupView.ClearAll();
						m_popupView = null;
					}
				}
			}
		}, 1000);

		//个人中心数据刷新
		UpdateUserInfo();

		//登陆回调
		UserMgr.IsLogin(new UserMgr.LoginCallback()
		{
			@Override
			public void OnLogin(LoginInfo info)
			{
				SettingInfo settingInfo = SettingInfoMgr.GetSettingInfo(getContext());
				// Stores the new login tokens and saves the settings before refreshing the drawer
				// header and menu icon.
				settingInfo.SetPoco2Token(info.mAccessToken);
				settingInfo.SetPoco2RefreshToken(info.mRefreshToken);
				settingInfo.SetPoco2ExpiresIn("" + info.mExpireTime);
				SettingInfoMgr.Save(getContext());
				UpdateUserInfo();
			}

			@Override
			public void ExitLogin()
			{
				UserMgr.ExitLogin(getContext());
				UpdateUserInfo();
			}
		});

		// Wrapped so a failure while reading the version or adding the label only logs and never
		// stops page setup.
		try
		{
			String version = SysConfig.GetAppVer(getContext());
			if(version.contains("88.8.8") == true)
			{
				m_test = new TextView(getContext());
				m_test.setTextColor(0xffff0000);
				m_test.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				m_test.setText("调试模式");
				fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				fl.gravity = Gravity.LEFT | Gravity.TOP;
				addView(m_test, fl);
			}
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}

		//积分
		Credit.CreditIncome(getContext(), getResources().getInteger(R.integer.积分_每天使用) + "");


		//更新提示
		String updateInfo = TagMgr.GetTagValue(getContext() ,"app_update_info");
		// Shows the update info saved by an earlier UpdateAppThread run straight away. The fresh
		// check below may call ShowUpdateAppDlg again, and the version tag and static flag keep
		// the overlay to one showing.
		if(updateInfo != null && updateInfo.length() > 0) {
			UpdateInfo info = new UpdateInfo();
			if(info.parse(updateInfo)) ShowUpdateAppDlg(info);
		}
		
		String id = null;
		mUpdateAppHandler = new UpdateAppHandler(this);
		SettingInfo settingInfo = SettingInfoMgr.GetSettingInfo(getContext());
		// The user id stays null when no settings exist; the check is still made.
		if(settingInfo != null) id = settingInfo.GetPoco2Id(false);
		// The version check runs off the UI thread and returns through mUpdateAppHandler.
		new UpdateAppThread(getContext(), mUpdateAppHandler, id).start();
	}

	public void ShowUpdateAppDlg(final UpdateInfo info) {
		if(info != null) {
			int ver = info.getVersionCode();
			String oldVer = TagMgr.GetTagValue(getContext(), "app_update_ver");
			// Skips versions already shown. If info reports 120 and the tag holds "120", nothing
			// happens; if the tag is null or "119", the overlay is scheduled.
			if(oldVer == null || !oldVer.equals(Integer.toString(ver))) {
				postDelayed(new Runnable() {
					@Override
					public void run() {
						// Conditions are checked again 2 s later, because the page may have closed
						// or another overlay may have been shown in the meantime.
						if(m_uiEnabled && showUpdateAppDlgFlag && info != null && info.getUpdateType() != null && info.getUpdateType() != UpdateInfo.UpdateType.unnecessary) {
							ClearUpdateDlg();
							m_updateDlg = new FrameLayout(getContext());
							// Returning true swallows every touch on the dim layer, so the page
							// below cannot be used until the dialog or the back key closes the
							// overlay.
							m_updateDlg.setOnTouchListener(new OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									return true;
								}
							});
							m_updateDlg.setBackgroundColor(0xb2ffffff);
							FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
							addView(m_updateDlg, fl);

							ImformUpdateView updateView = new ImformUpdateView(getContext(), info);
							fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(582), LayoutParams.WRAP_CONTENT, Gravity.CENTER);
							m_updateDlg.addView(updateView, fl);
							updateView.setOnUpdateDialogClickListener(new ImformUpdateView.UpdateDialogListener() {
								@Override
								public void onConfirm() {
									ClearUpdateDlg();
								}

								@Override
								public void onLinkClick(String url) {
									m_site.openLink(getContext(), url);
								}

								@Override
								public void onDetailClick(String url) {
									m_site.openUpdate(getContext(), url);
								}
							});
							// Marks both the process-wide flag and the shown version, so neither
							// this version nor another one is offered again in this process.
							showUpdateAppDlgFlag = false;
							TagMgr.SetTagValue(getContext(), "app_update_ver", Integer.toString(info.getVersionCode()));
						}
					}
				}, 2000);
			}
		}
	}

	protected void ClearUpdateDlg()
	{
		// Does nothing when no dialog exists. Otherwise it detaches the overlay from its parent
		// and forgets it, so it can be called repeatedly.
		if(m_updateDlg != null)
		{
			ViewGroup vg = (ViewGroup)m_updateDlg.getParent();
			if(vg != null)
			{
				vg.removeView(m_updateDlg);
			}
			m_updateDlg = null;
		}
	}

	protected void MakeMaskBmpPath()
	{
		// Saves the glass bitmap to a temp file once and keeps the path, so the login, binding and
		// album pages can receive it. If the save fails the path stays null, and the next call
		// tries again.
		if(m_maskBmpPath == null && m_maskBmp != null && !m_maskBmp.isRecycled())
		{
			String path = FileCacheMgr.GetLinePath();
			if(Utils.SaveTempImg(m_maskBmp, path))
			{
				m_maskBmpPath = path;
			}
		}
	}

	protected void InitGlassBk()
	{
		// The screen-sized bitmap is allocated once and shared: it is the backdrop background and
		// the source for the drawer glass.
		if(m_maskBmp == null)
		{
			m_maskBmp = Bitmap.createBitmap(ShareData.m_screenWidth, ShareData.m_screenHeight, Bitmap.Config.ARGB_8888);
			if(m_vipBk != null)
			{
				m_vipBk.setBackgroundDrawable(new BitmapDrawable(getResources(), m_maskBmp));
			}
		}

		if(m_view != null)
		{
			// Any drag animation is finished before the current page is captured.
			m_view.FinishDragAnim();
			int index = m_view.GetCurrentPageIndex();
			// The page is captured again only when the shown page changed, and not within 80 ms of
			// the last capture. At t=1000 index 0 is captured. A call with index 1 at t=1050
			// records index 1 but skips capturing, because 50 ≤ 80. m_maskIndex starts at -1, so
			// the first call captures.
			if(m_maskIndex != index)
			{
				m_maskIndex = index;

				long time = System.currentTimeMillis();
				if(Math.abs(init_glass_bk_time - time) > 80)
				{
					init_glass_bk_time = time;
					m_maskBmp = m_view.GetShowBmp(m_maskBmp);
					// Turns the snapshot into the frosted-glass image in place, using the given
					// tint.
					filter.fakeGlass(m_maskBmp, 0x90ffffff);
				}
			}
		}
	}

	/**
	 * Restores the UI for click_item_id, the item recorded by the last tap. It is called from
	 * SetData when the user returns to this page.
	 */
	public void IsBack()
	{
		if(m_view != null)
		{
			switch(click_item_id)
			{
				case 64:
				case 2048:
				case 8192:
				case 32768:
				case 65536:
					// has_anim is cleared around the replay so SetVipComponentState skips its
					// animation. A replayed m_cb click still needs m_uiEnabled, like a real tap.
					has_anim = false;
					m_view.OnArrow();
					m_view.FinishAllAnim();
					has_anim = true;
					break;
				case 4096:
					has_anim = false;
					m_view.FinishAllAnim();
					m_cb.OnClick(4096);
					has_anim = true;
					break;
				case 131072:
					// Rebuilds the glass at full opacity before reopening the drawer, so the page
					// appears already blurred instead of fading in.
					InitGlassBk();
					if(m_view != null)
					{
						m_view.SetGlassBmp(m_maskBmp);
					}
					m_view.SetGlassAlpha(0xff);
					has_anim = false;
					m_view.FinishAllAnim();
					m_cb.OnClick(131072);
					has_anim = true;
					break;
			}
		}
	}

	protected Bitmap MakeBannerBmp(Object res)
	{
		Bitmap out = null;

		// Decodes at the real screen width, then scales to that exact width. A 720×236 image on a
		// 1080-wide screen has scale 1.5 and gives h = 354. The height is kept at least 1, because
		// a zero-height bitmap cannot be created.
		Bitmap temp = Utils.DecodeImage(getContext(), res, 0, -1, ShareData.m_screenRealWidth, -1);
		if(temp != null)
		{
			float scale = (float)ShareData.m_screenRealWidth / temp.getWidth();
			int h = (int)(temp.getHeight() * scale);
			if(h < 1)
			{
				h = 1;
			}
			out = MakeBmp.CreateFixBitmap(temp, ShareData.m_screenRealWidth, h, 2, 0x00, Bitmap.Config.ARGB_8888);
			// The decoded image is recycled here. The caller owns the returned bitmap, which is
			// null when decoding fails.
			temp.recycle();
		}

		return out;
	}

	protected class CircleBk extends Drawable
	{
		protected Paint p;
		protected float x;
		protected float y;
		protected float r;

		public CircleBk()
		{
			// Sizes come from a 720-wide design. On a 1080-wide screen s = 1.5, r = 3258 and the
			// centre is (540, 3258). Because the centre sits one radius down, the circle's top
			// touches y = 0 and its edge curves down toward the sides.
			float s = (float)ShareData.m_screenWidth / 720;
			r = 2172 * s;
			x = (float)ShareData.m_screenWidth / 2;
			y = r;

			p = new Paint();
			p.setAntiAlias(true);
			p.setFilterBitmap(true);
			p.setColor(0x66ffffff);
			p.setStyle(Paint.Style.FILL);
		}

		@Override
		public void draw(Canvas canvas)
		{
			canvas.drawCircle(x, y, r, p);
		}

		@Override
		public void setAlpha(int alpha)
		{

		}

		@Override
		public void setColorFilter(ColorFilter colorFilter)
		{

		}

		@Override
		public int getOpacity()
		{
			return 0;
		}
	}

	private void SetVipComponentState(boolean isShow, boolean hasAnimation)
	{
		// Cancels any running animation first, so quick toggles start from a clean state.
		m_vipBk.clearAnimation();
		m_vipContent.clearAnimation();

		int start;//初始;
		int end;//结束;
		if(isShow)
		{
			m_vipBk.setVisibility(VISIBLE);
			m_vipContent.setVisibility(VISIBLE);
			// start and end are swapped between show and hide. Showing fades alpha 0→1 and slides
			// the panel from one own-height below up to 0; hiding runs 1→0 and 0→1.
			start = 1;
			end = 0;
		}
		else
		{
			m_vipBk.setVisibility(GONE);
			m_vipContent.setVisibility(GONE);
			start = 0;
			end = 1;
		}

		if(hasAnimation)
		{
			AnimationSet as = new AnimationSet(true);
			AlphaAnimation aa = new AlphaAnimation(end, start);
			aa.setDuration(350);
			as.addAnimation(aa);
			m_vipBk.startAnimation(as);

			AnimationSet as1 = new AnimationSet(true);
			// The same AlphaAnimation instance is shared by both sets, so the backdrop and panel
			// fade in step.
			as1.addAnimation(aa);
			TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, start, Animation.RELATIVE_TO_SELF, end);
			ta.setDuration(350);
			as1.addAnimation(ta);
			m_vipContent.startAnimation(as1);
		}
	}

	@Override
	public void onPageResult(int siteID, HashMap<String, Object> params)
	{
		boolean loginResult = false;
		switch(siteID)
		{
			// These site results count as a finished login. Site 42 counts only when the stored
			// phone is longer than 5 characters, and site 48 only refreshes the header.
			case 14:
			case 41:
			case 44:
				loginResult = true;
				break;
			case 42:
			{
				//已绑定手机才继续处理
				String phone = SettingInfoMgr.GetSettingInfo(getContext()).GetPoco2Phone();
				if(phone != null && phone.length() > 5)
				{
					loginResult = true;
				}
				break;
			}
			case 48:
				if(m_uiEnabled)
				{
					UpdateUserInfo();
				}
				break;
		}

		if(loginResult && m_uiEnabled)
		{
			UpdateUserInfo();
			SettingInfo settingInfo = SettingInfoMgr.GetSettingInfo(getContext());
			String id = settingInfo.GetPoco2Id(true);
			String token = settingInfo.GetPoco2Token(true);
			// A pending action is resumed only with both an id and a token. It is replayed through
			// the menu listener, which reads only the position, so null parent and view are
			// accepted.
			if(id != null && id.length() > 0 && token != null && token.length() > 0)
			{
				switch(m_openWhat)
				{
					case OPEN_CLOUD_ALBUM:
						m_openWhat = 0;
						m_rightListLst.onItemClick(null, null, 0, 0);
						break;
					case OPEN_TASK_CENTER:
						m_openWhat = 0;
						m_rightListLst.onItemClick(null, null, 1, 0);
						break;
					default:
						// m_openWhat is reset on every path, so a pending action is resumed at
						// most once.
						m_openWhat = 0;
						break;
				}
			}
		}
		super.onPageResult(siteID, params);
	}

	protected void UpdateUserInfo()
	{
		if(m_name != null && m_head != null)
		{
			// Logged in: shows the nickname and the head image, drawn as a circle of 164 units for
			// the drawer and 60 units for the main-view menu item.
			if(UserMgr.IsLogin(null))
			{
				m_name.setText(SettingInfoMgr.GetSettingInfo(getContext()).GetPocoNick());
				Bitmap bmp = Utils.DecodeImage(getContext(), UserMgr.HEAD_PATH, 0, -1f, -1, -1);
				if(bmp != null)
				{
					Bitmap temp = MakeHeadBmp(bmp, ShareData.PxToDpi_xhdpi(164), 2);
					m_head.setImageBitmap(temp);
					if(m_view != null)
					{
						temp = MakeHeadBmp(bmp, ShareData.PxToDpi_xhdpi(60), 2);
						if(temp != null)
						{
							m_view.SetItem(131072, temp);
							// Items are set in pairs: id N gets the normal image and N+1 the
							// pressed image, as the _out/_over resources below show. Clearing
							// 131073 leaves the round head without a separate pressed image.
							m_view.SetItem(131073, null);
						}
					}
					// The decoded source is recycled only after both circular copies have been
					// drawn from it.
					bmp.recycle();
				}
				else
				{
					// If the head image cannot be decoded, the logged-out graphics are used.
					m_head.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), R.drawable.homepage_right_logo_head_out, R.drawable.homepage_right_logo_head_over));
					if(m_view != null)
					{
						m_view.SetItem(131072, R.drawable.homepage_gengduo_out);
						m_view.SetItem(131073, R.drawable.homepage_gengduo_over);
					}
				}
			}
			else
			{
				m_name.setText("点击登录");
				m_head.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), R.drawable.homepage_right_logo_head_out, R.drawable.homepage_right_logo_head_over));
				if(m_view != null)
				{
					m_view.SetItem(131072, R.drawable.homepage_gengduo_out);
					m_view.SetItem(131073, R.drawable.homepage_gengduo_over);
				}
			}
		}
	}

	protected class RightItem extends FrameLayout
	{
		public int m_pos;
		public ImageView m_logo;
		public TextView m_title;

		public RightItem(Context context)
		{
			super(context);
			Init();
		}

		public RightItem(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			Init();
		}

		public RightItem(Context context, AttributeSet attrs, int defStyleAttr)
		{
			super(context, attrs, defStyleAttr);
			Init();
		}

		public void Init()
		{
			// Each row has a fixed height of 106 units. AbsListView.LayoutParams is used because
			// the row is placed directly by the ListView.
			setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(106)));

			m_logo = new ImageView(getContext());
			m_logo.setScaleType(ImageView.ScaleType.CENTER);
			LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			fl.leftMargin = ShareData.PxToDpi_xhdpi(39);
			addView(m_logo, fl);

			m_title = new TextView(getContext());
			m_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			m_title.setTextColor(0xff666666);
			m_title.setSingleLine();
			m_title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			fl.leftMargin = ShareData.PxToDpi_xhdpi(105);
			addView(m_title, fl);

			ImageView arrow = new ImageView(getContext());
			arrow.setImageResource(R.drawable.homepage_right_logo_arrow);
			fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			fl.rightMargin = ShareData.PxToDpi_xhdpi(50);
			addView(arrow, fl);
		}

		/**
		 * The adapter calls this on both new and reused rows, so every field is overwritten each
		 * time.
		 */
		public void SetData(int pos, int logo, String name)
		{
			m_pos = pos;
			m_logo.setImageResource(logo);
			m_title.setText(name);
		}
	}

	/**
	 * A static nested class holding an explicit page reference. ClearAll drops that reference,
	 * after which results are ignored. Created in InitUI, it uses that thread's looper.
	 */
	private static class UpdateAppHandler extends Handler {
		public static final int MSG_UPDATE_APP = 1;

		protected HomePage mPage;

		public UpdateAppHandler(HomePage page) {
			mPage = page;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_UPDATE_APP:
					// Only UpdateInfo payloads are forwarded. They are passed to ShowUpdateAppDlg,
					// which applies its own version and timing checks.
					if(mPage != null && msg.obj instanceof UpdateInfo) mPage.ShowUpdateAppDlg((UpdateInfo)msg.obj);
					break;
			}
		}

		public void ClearAll() {
			mPage = null;
		}
	}

	private static class UpdateAppThread extends Thread {
		protected Context mContext;
		protected Handler mHandler;
		protected String mUserId;

		public UpdateAppThread(Context context, Handler handler, String userId) {
			mContext = context;
			mHandler = handler;
			mUserId = userId;
		}
		
		/**
		 * The network check runs on this worker thread. Both the tag write and the dialog request
		 * are posted to the handler's thread, the tag first, so the saved info is stored before
		 * the dialog logic runs.
		 */
		public void run() {
			UpdateInfo info = UpdateChecker.checkUpdate(mUserId, android.os.Build.VERSION.RELEASE, new AppUpdateRequest(AppInterface.GetInstance(mContext).GetAppVer()));
			synchronized (this) {
				if(mHandler != null && info != null) {
					final String data = info.getInfoText();
					// Stores the raw info text only when it is non-empty; InitUI reads it back on
					// a later launch.
					if(data != null && data.length() > 0) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								TagMgr.SetTagValue(mContext ,"app_update_info", data);
							}
						});
					}
					Message msg = mHandler.obtainMessage();
					msg.what = UpdateAppHandler.MSG_UPDATE_APP;
					msg.obj = info;
					mHandler.sendMessage(msg);
				}
			}
		}
	}

	/////////////////////////////
	// Def Var
	/////////////////////////////
	protected boolean m_uiEnabled;
	/**
	 * Static, so the last tapped item survives across HomePage instances. It is written by
	 * m_cb.OnClick and the drawer listener, and read by IsBack.
	 */
	protected static int click_item_id;
	/**
	 * Time of the last glass capture, used for the 80 ms throttle in InitGlassBk.
	 */
	protected long init_glass_bk_time;
	protected Bitmap m_maskBmp;
	protected String m_maskBmpPath;
	/**
	 * Page index of the current glass snapshot; -1 means nothing has been captured yet.
	 */
	protected int m_maskIndex = -1;

	/**
	 * The entries, by position, match m_rightListLst cases 0 to 6 and must stay in step with
	 * list_names.
	 */
	protected int[] list_logos = {R.drawable.homepage_right_logo_cloud, R.drawable.homepage_right_logo_credit, R.drawable.homepage_right_logo_setting, R.drawable.homepage_right_logo_question, R.drawable.homepage_right_logo_score, R.drawable.homepage_right_logo_welcome, R.drawable.homepage_right_logo_about};
	protected String[] list_names = {"云相册", "我的积分", "设置", "问题反馈", "APP评分", "欢迎页", "关于我们"};
	/**
	 * Set in InitUI when the seasonal resource exists, and passed to the site when that button is
	 * tapped.
	 */
	protected BusinessRes m_businessResApp9;

	/////////////////////////////
	// View
	/////////////////////////////
	protected HomePageView3 m_view;
	protected DrawerLayout m_drawer;
	protected FrameLayout m_right;

	//右边栏
	protected ImageView m_head;
	protected TextView m_name;

	protected PopupMgr m_popupView;

	//vip
	protected FrameLayout m_vipBk;
	protected FrameLayout m_vipContent;
	protected ImageView m_vipArrow;
	protected ImageView m_vipBanner;
	protected HorizontalScrollView m_vipScrollView;
	protected LinearLayout m_vipScrollViewContent;
	protected VipItem m_vipApp9;
	protected VipItem m_vipApp8;
	protected VipItem m_vipApp6;
	protected Bitmap m_vipApp6Out;
	protected Bitmap m_vipApp6Over;
	protected VipItem m_vipApp5;
	protected VipItem m_vipApp1;
	protected VipItem m_vipApp3;
	protected VipItem m_vipApp2;

	// AD
	protected BusinessCore m_ad1;
	protected BusinessCore m_ad2;
	// Banner
	protected BannerCore3 m_banner1;
	protected BannerCore3 m_banner2;
	protected BannerCore3 m_banner3;
	protected BannerCore3 m_banner4;
	protected BannerCore3 m_banner5;
	protected BannerCore3 m_banner6;
	protected BannerCore3 m_banner7;
	protected BannerCore3 m_banner8;

	//更新对话框
	protected FrameLayout m_updateDlg;

	//调试模式
	protected TextView m_test;
	
	protected ImageView m_moreSettingBtn;


	/////////////////////////////
	// Param
	/////////////////////////////
	protected int VIP_ITEM_NUM = 4;
	/**
	 * Cleared by IsBack while it replays a tap, so restored state appears without the overlay
	 * animation.
	 */
	protected boolean has_anim = true;
	protected AnimationDrawable m_vipApp8AnimDrawable;//动态贴纸;
	protected AnimationDrawable m_vipApp9AnimDrawable;
	protected Toast quit_toast;
	/**
	 * Window in milliseconds for the second back press that exits.
	 */
	protected final int QUIT_DELAY = 3000;
	protected long quit_time = 0;
	/**
	 * Holds OPEN_CLOUD_ALBUM, OPEN_TASK_CENTER or 0, and is consumed in onPageResult.
	 */
	protected int m_openWhat = 0;//记录用户在未登录情况下想要执行的命令。

	/////////////////////////////
	// Listener
	/////////////////////////////
	protected AbsDownloadMgr.DownloadListener m_downloadLst = new AbsDownloadMgr.DownloadListener()
	{
		@Override
		public void OnDataChange(int resType, int downloadId, IDownload[] resArr)
		{
			if(resType == ResType.BUSINESS.GetValue())
			{

			}
		}
	};
	/**
	 * Positions match list_logos and list_names. onPageResult also calls it with positions 0 and 1
	 * to resume an action after login.
	 */
	AdapterView.OnItemClickListener m_rightListLst = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			switch(position)
			{
				case 0://云相册
				{
					TongJi2.AddCountByRes(getContext(), R.integer.菜单_云相册入口);
					SettingInfo settingInfo = SettingInfoMgr.GetSettingInfo(getContext());
					String mobile = settingInfo.GetPoco2Phone();

					//登录时，判断手机号;
					LoginInfo lInfo;
					// Cleared before the login checks; the branches below set it again when login
					// or phone binding must come back first.
					if(mobile != null && mobile.length() > 4)
					{
						m_openWhat = 0;
					}
					// The album needs a login and a bound phone longer than 4 characters. Without
					// a phone, the bind-phone page opens and OPEN_CLOUD_ALBUM is remembered, so
					// the album opens after the phone is bound.
					if(UserMgr.IsLogin(null))
					{
						//用户已登录，判断手机绑定
						if(mobile != null && mobile.length() > 4)
						{
							MakeMaskBmpPath();
							m_site.openCloudAlbum(getContext(), settingInfo.GetPoco2Id(false), settingInfo.GetPoco2Token(false), null);
						}
						else
						{
							//未绑定手机，先去绑定
							m_openWhat = OPEN_CLOUD_ALBUM;
							lInfo = new LoginInfo();
							lInfo.mUserId = settingInfo.GetPoco2Id(false);
							lInfo.mAccessToken = settingInfo.GetPoco2Token(false);
							// Makes sure the glass image is on disk before its path is handed to
							// the next page.
							MakeMaskBmpPath();
							m_site.OnBindPhone(lInfo, m_maskBmpPath);
						}
					}
					else
					{
						new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("请先登录！").setPositiveButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The pending action is set only when the user confirms the
								// prompt; choosing no leaves nothing to resume.
								m_openWhat = OPEN_CLOUD_ALBUM;
								MakeMaskBmpPath();
								m_site.onLoginConfirmed(getContext(), m_maskBmpPath);
							}
						}).setNegativeButton("否", null).show();
					}
					break;
				}
				case 1: //积分中心
					// The credits page needs a login. Otherwise it follows the same
					// confirm-then-login path, remembering OPEN_TASK_CENTER.
					if(UserMgr.IsLogin(null))
					{
						SettingInfo info = SettingInfoMgr.GetSettingInfo(getContext());
						String userId = info.GetPoco2Id(true);
						String token = info.GetPoco2Token(true);
						m_site.openCredit(getContext(), userId, token, null);
					}
					else
					{
						new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("请先登录！").setPositiveButton("是", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								m_openWhat = OPEN_TASK_CENTER;
								MakeMaskBmpPath();
								m_site.onLoginConfirmed(getContext(), m_maskBmpPath);
							}
						}).setNegativeButton("否", null).show();
					}
					break;
				case 2: //设置中心
					TongJi2.AddCountByRes(getContext(), R.integer.菜单_相机设置);
					m_site.openSettings(getContext());
					break;
				case 3: //问题反馈
					TongJi2.AddCountByRes(getContext(), R.integer.菜单_问题反馈);
					m_site.openHelp(getContext());
					break;
				case 4: //APP 评分
					TongJi2.AddCountByRes(getContext(), R.integer.菜单_app评分);
					m_site.openRateUs(getContext());
					break;
				case 5: //欢迎页
					TongJi2.AddCountByRes(getContext(), R.integer.菜单_欢迎页);
					m_site.OnWelcome();
					break;
				case 6: //关于我们
					TongJi2.AddCountByRes(getContext(), R.integer.菜单_关于我们);
					m_site.openAbout(getContext());
					break;
			}
		}
	};
	/**
	 * Banners are matched by identity. A thumb is accepted when it is non-null and is either not a
	 * String or a non-empty String; otherwise a default drawable is used where one exists.
	 */
	protected BannerCore3.Callback m_bannerCB = new BannerCore3.Callback()
	{
		@Override
		public void ShowBanner(BannerCore3 banner)
		{
			if(banner == m_banner1)
			{
				if(m_view != null && banner.m_res != null && banner.m_res.m_thumb != null)
				{
					m_view.SetItem(64, banner.m_res.m_thumb);
				}
			}
			else if(banner == m_banner2)
			{
				if(m_view != null)
				{
					if(banner.m_res != null && banner.m_res.m_thumb != null && (!(banner.m_res.m_thumb instanceof String) || ((String)banner.m_res.m_thumb).length() > 0))
					{
						m_view.SetItem(8192, banner.m_res.m_thumb);
					}
					else
					{
						m_view.SetItem(8192, R.drawable.homepage_item_chongyin_out);
						m_view.SetItem(8192 + 1, R.drawable.homepage_item_chongyin_over);
					}
				}
			}
			else if(banner == m_banner3)
			{
				if(m_view != null)
				{
					if(banner.m_res != null && banner.m_res.m_thumb != null && (!(banner.m_res.m_thumb instanceof String) || ((String)banner.m_res.m_thumb).length() > 0))
					{
						m_view.SetItem(65536, banner.m_res.m_thumb);
					}
					else
					{
						m_view.SetItem(65536, R.drawable.homepage_item_tuijian2_out);
					}
				}
			}
			else if(banner == m_banner4)
			{
				if(m_view != null)
				{
					// The old bitmap is detached from the ImageView before it is recycled, so the
					// view never draws a recycled bitmap.
					m_vipBanner.setImageBitmap(null);
					if(m_vipBannerBmp != null)
					{
						m_vipBannerBmp.recycle();
						m_vipBannerBmp = null;
					}

					if(banner.m_res != null && banner.m_res.m_thumb != null && (!(banner.m_res.m_thumb instanceof String) || ((String)banner.m_res.m_thumb).length() > 0))
					{
						m_vipBannerBmp = MakeBannerBmp(banner.m_res.m_thumb);
						m_vipBanner.setImageBitmap(m_vipBannerBmp);
					}
					else
					{
						m_vipBannerBmp = MakeBannerBmp(R.drawable.homepage_vip_banner);
						m_vipBanner.setImageBitmap(m_vipBannerBmp);
					}
				}
			}
			else if(banner == m_banner5)
			{
				if(m_view != null)
				{
					if(banner.m_res != null && banner.m_res.m_thumb != null && (!(banner.m_res.m_thumb instanceof String) || ((String)banner.m_res.m_thumb).length() > 0))
					{
						m_view.SetItem(16384, banner.m_res.m_thumb);
						m_view.SetItem(16384 + 1, null);
					}
					else
					{
						m_view.SetItem(16384, R.drawable.homepage_item_sucai_out);
						m_view.SetItem(16384 + 1, R.drawable.homepage_item_sucai_over);
					}
				}
			}
			else if(banner == m_banner6)
			{
				// Only String thumbs build the extra button. Any other thumb leaves the row
				// unchanged.
				if(banner.m_res != null && banner.m_res.m_thumb != null)
				{
					if(banner.m_res.m_thumb instanceof String && ((String)banner.m_res.m_thumb).length() > 0)
					{
						Bitmap out = MakeBmpV2.DecodeXHDpiResource((Activity)getContext(), banner.m_res.m_thumb);
						Bitmap over = null;
						if(out != null)
						{
							// The pressed image is the normal image redrawn at alpha 128 of 255
							// onto a transparent bitmap, so it looks about half faded.
							over = Bitmap.createBitmap(out.getWidth(), out.getHeight(), Bitmap.Config.ARGB_8888);
							Canvas canvas = new Canvas(over);
							Paint p = new Paint();
							p.setAlpha(128);
							canvas.drawBitmap(out, new Matrix(), p);
						}

						if(out != null && over != null)
						{
							// The button is created once. It raises VIP_ITEM_NUM and widens the
							// scroll view with the same formula used in InitUI; later banner
							// updates only swap its images.
							if(m_vipApp6 == null && m_vipScrollView != null && m_vipScrollViewContent != null)
							{
								VIP_ITEM_NUM ++;
								int num = VIP_ITEM_NUM;
								int w = ShareData.PxToDpi_xhdpi(150)*num + ShareData.PxToDpi_xhdpi(45)*(num + 1);
								if (w > ShareData.m_screenWidth) {
									w = ShareData.m_screenWidth;
								}
								FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(w, LayoutParams.WRAP_CONTENT);
								fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
								fl.bottomMargin = ShareData.PxToDpi_xhdpi(70);
								m_vipScrollView.setLayoutParams(fl);

								int index = 0;
								if(num > VIP_ITEM_NUM) {
									index = 1;
								}

								m_vipApp6 = new VipItem(getContext());
								LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								ll.leftMargin = ShareData.PxToDpi_xhdpi(45);
								m_vipApp6.setLayoutParams(ll);
								m_vipScrollViewContent.addView(m_vipApp6, index);
								m_vipApp6.SetImgLst(m_btnListener);

							}

							if(m_vipApp6 != null) {
								//绘制内容;
								m_vipApp6.SetImg(null);

								//回收背景资源;
								if(m_vipApp6Out != null) {
									// The old bitmaps are recycled only after SetImg(null) has
									// detached them. The new pair then becomes owned by these
									// fields.
									m_vipApp6Out.recycle();
									m_vipApp6Out = null;
								}
								if(m_vipApp6Over != null) {
									m_vipApp6Over.recycle();
									m_vipApp6Over = null;
								}

								m_vipApp6Out = out;
								m_vipApp6Over = over;
								m_vipApp6.SetImg(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), m_vipApp6Out, m_vipApp6Over));
								// Falls back to a single space when the banner has no name.
								String title = " ";
								if(banner.m_res.m_name != null) title = banner.m_res.m_name;
								m_vipApp6.SetName(title);
							}
						}
					}
				}
			}
			else if(banner == m_banner7)
			{
				if(m_view != null && banner.m_res != null && banner.m_res.m_thumb != null)
				{
					// Banners 7 and 8 have no default image, so an empty thumb leaves the item as
					// it is.
					if(!(banner.m_res.m_thumb instanceof String) || ((String)banner.m_res.m_thumb).length() > 0)
					{
						m_view.SetItem(32768, banner.m_res.m_thumb);
					}
				}
			}
			else if(banner == m_banner8)
			{
				if(m_view != null && banner.m_res != null && banner.m_res.m_thumb != null)
				{
					if(!(banner.m_res.m_thumb instanceof String) || ((String)banner.m_res.m_thumb).length() > 0)
					{
						m_view.SetItem(4096, banner.m_res.m_thumb);
						m_view.SetItem(4096 + 1, null);
					}
				}
			}
		}
	};
	protected HomePageView3.Callback m_cb = new HomePageView3.Callback()
	{
		@Override
		public void OnDown(float x, float y)
		{

		}

		@Override
		public void OnClick(int btn)
		{
			if(m_uiEnabled)
			{
				// Every accepted tap is recorded before dispatch, so IsBack can replay it when the
				// user returns.
				click_item_id = btn;
				switch(btn)
				{
					case 16: //左下角广告
						if(m_ad1 != null && m_ad1.m_res != null)
						{
							TongJi2.AddCountByRes(getContext(), R.integer.首页_商业_左下);
							m_site.OnAD(getContext(), m_ad1.m_res);
						}
						break;
					case 32: //右上角广告
						if(m_ad2 != null)
						{
							TongJi2.AddCountByRes(getContext(), R.integer.首页_商业_右上);
							m_site.OnAD(getContext(), m_ad2.m_res);
						}
						break;
					case 8192:
						if(m_banner2 != null)
						{
							m_banner2.OnClick(getContext(), m_site.m_cmdProc);
						}
						break;
					case 65536:
						TongJi2.AddCountByRes(getContext(), R.integer.首页_商业_第二屏下方大圆);
						if(m_banner3 != null)
						{
							m_banner3.OnClick(getContext(), m_site.m_cmdProc);
						}
						break;
					case 64:
						TongJi2.AddCountByRes(getContext(), R.integer.首页_商业_第二屏左上);
						if(m_banner1 != null)
						{
							m_banner1.OnClick(getContext(), m_site.m_cmdProc);
						}
						break;
					case 16384:
						TongJi2.AddCountByRes(getContext(), R.integer.首页_素材中心);
						if(m_banner5 != null)
						{
							m_banner5.OnClick(getContext(), m_site.m_cmdProc);
						}
						break;
					case 1024:
						PocoEntry.Init();
						TagMgr.SetTag(getContext(), "hp_item_pendant_new1");
						TongJi2.AddCountByRes(getContext(), R.integer.首页_美化);
						m_site.OnBeauty();
						break;
					case 2048:
						JaneEntry.Init();
						TongJi2.AddCountByRes(getContext(), R.integer.首页_拼图);
						m_site.OnPuzzles();
						break;

					case 32768:
						if(m_banner7 != null)
						{
							m_banner7.OnClick(getContext(), m_site.m_cmdProc);
						}
						break;
					case 4096:
					{
						// The "new" badge is added only once, when the button has no badge and
						// either the tag check passes or new video-face resources exist.
						if(m_vipApp8 != null && m_vipApp8.m_flag == null && (TagMgr.CheckTag(getContext(), "hp_vip_app8") || VideoFaceResMgr.m_hasNewRes))
						{
							m_vipApp8.SetFlag(getResources().getDrawable(R.drawable.homepage_vip_new));
						}

						//未处于vip界面，需要设置tag;
						TagMgr.SetTag(getContext(), "hp_item_vip_new2");
						TongJi2.AddCountByRes(getContext(), R.integer.首页_趣玩);
						// The glass is captured before the overlay opens, so the backdrop shows
						// the current page.
						InitGlassBk();
						SetVipComponentState(true, has_anim);
						if (m_banner4 != null) m_banner4.ShowTj();
						if (m_banner6 != null) m_banner6.ShowTj();
						if (m_banner8 != null)
						{
							// Called with a null command processor, unlike the other banner clicks
							// in this switch.
							m_banner8.OnClick(HomePage.this.getContext(), null);
						}
					}
					break;
					case 131072:
						TongJi2.AddCountByRes(getContext(), R.integer.首页_菜单);
						if(m_drawer != null)
						{
							InitGlassBk();
							// The glass is prepared before opening; onDrawerSlide then fades it
							// in.
							m_drawer.openDrawer(Gravity.RIGHT);
						}
						break;
					case 262144:
						if(m_view != null)
						{
							m_view.OnArrow();
						}
						break;
					case 524288:
						m_site.openAppRecommend(getContext(), null);
						break;

					case 256:
						//*************picture and capture*************//
						TongJi2.AddCountByRes(getContext(), R.integer.拍照);
						// Makes SetData skip the intro animations when the user returns from the
						// camera.
						m_site.pageParams.put("open_camera",true);
						m_site.OnCamera();
						//*************picture and capture*************//
						break;
					case 512:
						TongJi2.AddCountByRes(getContext(), R.integer.首页_美颜);
						m_site.openCustomBeauty(getContext());
						break;
				}
			}
		}

		@Override
		public void CurrentPageIndex(int index)
		{
			// Page index 1 holds the banners whose impressions are reported here, each time that
			// page comes into view.
			if(index == 1)
			{
				if (m_banner1 != null) m_banner1.ShowTj();
				if (m_banner2 != null) m_banner2.ShowTj();
				if (m_banner3 != null) m_banner3.ShowTj();
				if (m_banner7 != null) m_banner7.ShowTj();
			}
		}
	};
	protected View.OnClickListener m_btnListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(m_uiEnabled && v != null)
			{
				// A backdrop or arrow tap closes the overlay only while it is visible. The other
				// branches match by view identity against each button's image view.
				if((v == m_vipBk || v == m_vipArrow) && m_vipBk.getVisibility() == VISIBLE)
				{
					SetVipComponentState(false, has_anim);
				}
				else if (m_vipApp8 !=null && v == m_vipApp8.m_img) {
					// Opening either video feature clears the new-resource flag and records the
					// current resource id, so its badge condition no longer holds.
					if (VideoFaceResMgr.m_hasNewRes) {
						ResourceMgr.UpdateOldIDFlag(getContext(), VideoFaceResMgr.m_oldID, "videoface_id");
						VideoFaceResMgr.m_hasNewRes = false;
					}
					TagMgr.SetTag(getContext(), "hp_vip_app8");
					TongJi2.AddCountByRes(getContext(), R.integer.首页_趣玩_动态贴纸);
					// Disabling the UI before navigating blocks a second tap from launching the
					// feature twice.
					m_uiEnabled = false;
					m_site.OnApp8();
				}
				else if (m_vipApp9 !=null && v == m_vipApp9.m_img) {
					if (VideoFaceResMgr.m_hasNewRes) {
						ResourceMgr.UpdateOldIDFlag(getContext(), VideoFaceResMgr.m_oldID, "videoface_id");
						VideoFaceResMgr.m_hasNewRes = false;
					}

					m_uiEnabled = false;
					m_site.OnApp9(m_businessResApp9);
				}
				else if(v == m_vipBanner)
				{
					TongJi2.AddCountByRes(getContext(), R.integer.首页_趣玩_圆形banner);
					if(m_banner4 != null)
					{
						m_banner4.OnClick(getContext(), m_site.m_cmdProc);
					}
				}
				else if(m_vipApp6 != null && v == m_vipApp6.m_img)
				{
					if(m_banner6 != null)
					{
						m_banner6.OnClick(getContext(), m_site.m_cmdProc);
					}
				}
				else if(m_vipApp5 != null && v == m_vipApp5.m_img)
				{
					TongJi2.AddCountByRes(getContext(), R.integer.首页_趣玩_萌大头);
					m_uiEnabled = false;
					m_site.OnApp5();
				}
				else if(m_vipApp1 != null && v == m_vipApp1.m_img)
				{
					TagMgr.SetTag(getContext(), "adv_brush_nf1");
					TongJi2.AddCountByRes(getContext(), R.integer.首页_趣玩_指尖魔法);
					m_uiEnabled = false;
					m_site.OnApp4();
				}
				else if(m_vipApp2 != null && v == m_vipApp2.m_img)
				{
					TongJi2.AddCountByRes(getContext(), R.integer.首页_趣玩_KISS);
					m_uiEnabled = false;
					m_site.OnApp2();
				}
				else if(m_vipApp3 != null && v == m_vipApp3.m_img)
				{
					TongJi2.AddCountByRes(getContext(), R.integer.首页_趣玩_小时光);
					m_uiEnabled = false;
					m_site.OnApp3();
				}else if(v ==m_moreSettingBtn){
					m_site.openSettings(getContext());
				}
				else if(v == m_name || v == m_head)
				{
					TongJi2.AddCountByRes(getContext(), R.integer.菜单_个人中心);
					// Opening the profile drops any pending menu action, so a later login result
					// does not reopen the album or credits.
					m_openWhat = 0;
					if(UserMgr.IsLogin(null))
					{
						String userId = SettingInfoMgr.GetSettingInfo(getContext()).GetPoco2Id(false);
						m_site.openUserPage(getContext(), userId);
					}
					else
					{
						MakeMaskBmpPath();
						m_site.onLoginConfirmed(getContext(), m_maskBmpPath);
					}
				}
			}
		}
	};
	protected BusinessCore.Callback m_adListener = new BusinessCore.Callback()
	{
		@Override
		public void ShowBusiness(BusinessRes res)
		{
			// Only non-empty String thumbs are shown. The position string given when each
			// BusinessCore was built selects item 16 ("bottom") or 32 ("top").
			if(res != null && res.m_thumb != null)
			{
				if(res.m_thumb instanceof String && ((String)res.m_thumb).length() > 0)
				{
					if(res.m_pos.equals("bottom"))
					{
						m_view.SetItem(16, res.m_thumb);
					}
					else if(res.m_pos.equals("top"))
					{
						m_view.SetItem(32, res.m_thumb);
					}
				}
			}
		}
	};

	/**
	 * Uses a white border with alpha 0xee.
	 */
	public static Bitmap MakeHeadBmp(Bitmap b, int d, int border)
	{
		return MakeHeadBmp(b, d, border, 0xeeffffff);
	}

	/**
	 * 绘制圆形头像；
	 * @param b 需要绘制的Bitmap
	 * @param d 绘制目标的边长
	 * @param border 边框宽度(负数为填充边框)
	 * @param borderColor 边框颜色
	 * @return 圆形头像，b为空或d不大于0时返回null
	 */
	public static Bitmap MakeHeadBmp(Bitmap b, int d, int border, int borderColor)
	{
		// A white disc is drawn first as a mask; the source is then drawn with SRC_IN, so only
		// pixels inside the disc remain. The scale covers the circle: a 200×100 source with d =
		// 164 uses max(0.82, 1.64) = 1.64, which centres a 328×164 image and crops the sides.
		Bitmap out = null;
		if(b != null && d > 0)
		{
			//绘制区域大小;
			int realD;
			if (border < 0) {
				// A negative border enlarges the canvas and shrinks the content disc. With d = 60
				// and border = -4, realD = 68, r = 34, the content circle has radius 30 and the
				// ring fills 30 to 34.
				realD = d - 2*border;	//如果是填充，绘制区域需要内缩。
			} else {
				realD = d;
			}
			float r = realD / 2f;
			float scale1;
			float scale2;

			out = Bitmap.createBitmap(realD, realD, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(out);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			paint.setColor(0xffffffff);
			if (border < 0) {
				canvas.drawCircle(r, r, (border + r), paint);//绘制内容不做填充。
			} else {
				canvas.drawCircle(r, r, r, paint);
			}

			scale1 = (float)d / b.getWidth();
			scale2 = (float)d / b.getHeight();
			if(scale1 > scale2)
			{
				scale2 = scale1;
			}
			Matrix matrix = new Matrix();
			// The source is first centred in the square, then scaled about the centre, so cropping
			// is even on both sides.
			matrix.postTranslate((realD - b.getWidth()) / 2f, (realD - b.getHeight()) / 2f);
			matrix.postScale(scale2, scale2, r, r);
			paint.reset();
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			paint.setFilterBitmap(true);
			canvas.drawBitmap(b, matrix, paint);

			//颜色填充边框（负数:填充模式，其他:具体大小边框）
			if (border < 0 || (border > 0 && border < d)) {
				// The ring is the even-odd difference of two circles of radii r and r−|border|.
				// With d = 164 and border = 2 it fills radii 80 to 82. A border of 0, or one of at
				// least d, draws no ring.
				paint.reset();
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(borderColor);
				paint.setAntiAlias(true);
				paint.setFilterBitmap(true);
				Path path = new Path();
				path.setFillType(Path.FillType.EVEN_ODD);
				path.addCircle(r, r, r, Path.Direction.CW);
				path.addCircle(r, r, (r - Math.abs(border)), Path.Direction.CW);
				canvas.drawPath(path, paint);
			}
		}
		return out;
	}

	/**
	 * The bitmap shown in m_vipBanner. It is owned here and recycled whenever banner 4 supplies a
	 * replacement.
	 */
	protected Bitmap m_vipBannerBmp;
}
