/*
 * A full-screen home page that stacks a main view with several overlays: a "more" panel with
 * send-state and settings buttons, a VIP panel with a banner and three built-in app entries, and a
 * top status bar that reports failed sends. Init builds every view in z-order, registers listeners
 * for send counts and logo downloads, starts four BannerCore loaders and then starts the main
 * view's animation. Clicks reported by the main view arrive in m_cb as integer ids, and clicks on
 * overlay views go through m_btnListener. Both click handlers ignore input while m_uiEnabled is
 * false. The VIP and more panels share one blurred snapshot bitmap as their backdrop, and onClose
 * releases animations, bitmaps, banners and the static listeners.
 */
package cn.garmevio.Main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.Business.ActConfigure;
import cn.garmevio.Business.ActLogoInfo;
import cn.garmevio.Business.ActNetCore;
import cn.garmevio.beautify.BeautifyResMgr2;
import cn.garmevio.bloglist.BlogListActivity;
import cn.garmevio.home.BannerCore;
import cn.garmevio.home.site.HomePageSite;
import cn.garmevio.system.ConfigIni;
import cn.garmevio.image.filter;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import my.Share.SendBlogList;
import my.Share.SendBlogList.OnGetStatusNumber;
import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.PocoWI;
import my.zaldeZo.R;
import my.zaldeZo.TongJi;
import my.zaldeZo.Utils;

import tian.utils.MyBitmapFactoryV2;

public class HomePage extends FrameLayout implements IPage
{
	/**
	 * Static, so it survives across HomePage instances. m_cb.OnClick stores every id here before
	 * its switch, including ids the switch ignores, and IsBack reads it to restore the matching
	 * screen state.
	 */
	protected static int click_item_id; //为了一些返回操作

	public final static int MSG_TYPE_SUCCESS = 1;
	public final static int MSG_TYPE_FAIL = 2;
	/**
	 * 300000 ms is five minutes. Init asks for a fresh copy of the logo and slogan data only when
	 * at least this much time has passed since s_updateOtherInfoTime.
	 */
	public final static int UPDATEOTHERINFO_INTERVAL = 300000; // 更新小标语和底部广告，最少时间间隔
	/**
	 * Static and starting at 0, so the first Init in a process always passes the interval check,
	 * because the current time minus 0 is far above 300000.
	 */
	public static long s_updateOtherInfoTime;

	/**
	 * Gate for both click handlers. It is set true only at the end of Init, after every view
	 * exists. onClose and the three VIP app entries set it to false, and nothing in this class
	 * sets it back to true.
	 */
	protected boolean m_uiEnabled;

	protected HomePageView3 m_view;
	protected FrameLayout m_stateBar;
	protected ImageView m_stateBarType;
	protected TextView m_stateBarMsg;
	protected ImageView m_stateBarCloseBtn;
	protected ImageView m_stateBarBk;
	protected Toast m_stateTip;

	protected FrameLayout m_moreBk;
	protected FrameLayout m_moreContent;
	protected ImageView m_moreArrow;
	protected ImageView m_moreSendStateBtn;
	protected ImageView m_moreSettingBtn;

	protected FrameLayout m_vipBk;
	protected FrameLayout m_vipContent;
	protected ImageView m_vipArrow;
	protected ImageView m_vipBanner;
	protected Bitmap m_vipBannerBmp;
	protected ImageView m_vipApp1;
	protected ImageView m_vipApp2;
	protected ImageView m_vipApp3;

	/**
	 * Remembers the type passed to the last SetMsg call. Only that method writes it.
	 */
	protected int m_msgType;

	/**
	 * Filled by UpdateAD from ActConfigure. Click ids 16 and 32 read them, and a null entry makes
	 * that click do nothing.
	 */
	protected ActLogoInfo m_ad1;
	protected ActLogoInfo m_ad2;

	public HomePage(Context context)
	{
		super(context);
		// All three constructors funnel into Init, so the page looks the same whether it is built
		// in code or inflated with attributes.
		Init();
	}

	public HomePage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		Init();
	}

	public HomePage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		Init();
	}

	// 初始化
	protected void Init()
	{
		//统计
		TongJi.add_using_count("封面");

		// Must run before any ShareData.PxToDpi_xhdpi or m_screenWidth use below. The cast means
		// the context must be an Activity, otherwise a ClassCastException is thrown here.
		ShareData.InitData((Activity)getContext());

		//主View
		m_view = new HomePageView3((Activity)getContext(), m_cb);
		{
			LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			m_view.setLayoutParams(fl);
		}
		// The order of the addView calls sets the z-order: m_view at the bottom, then the more
		// backdrop and content, the VIP backdrop and content, and the state bar on top. Each
		// overlay therefore covers everything added before it.
		addView(m_view);

		//更多背景
		m_moreBk = new FrameLayout(getContext());
		{
			LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			m_moreBk.setLayoutParams(fl);
			m_moreBk.setVisibility(GONE);
		}
		addView(m_moreBk);
		// The backdrop fills the screen above m_view, so while it is visible it catches every tap
		// outside the panel, and m_btnListener closes the panel on that tap.
		m_moreBk.setOnClickListener(m_btnListener);

		//更多根容器
		m_moreContent = new FrameLayout(getContext());
		{
			// The panel is 430 scaled px tall and anchored to the bottom. Its inner background
			// takes the lower 350, which leaves the band above it for the arrow button.
			LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(430));
			fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
			m_moreContent.setLayoutParams(fl);
			m_moreContent.setVisibility(GONE);
		}
		addView(m_moreContent);

		//更多返回按钮
		m_moreArrow = new ImageView(getContext());
		{
			m_moreArrow.setImageResource(R.drawable.homepage_vip_arrow_btn);
			LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.TOP;
			m_moreArrow.setLayoutParams(fl);
		}
		m_moreContent.addView(m_moreArrow);
		m_moreArrow.setOnClickListener(m_btnListener);

		//更多内层背景
		FrameLayout innerBk = new FrameLayout(getContext());
		{
			innerBk.setBackgroundResource(R.drawable.homepage_vip_bk);
			LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(350));
			fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
			innerBk.setLayoutParams(fl);
		}
		m_moreContent.addView(innerBk);
		// innerBk matches no branch in m_btnListener, so this listener only absorbs taps on the
		// panel body. Without it, those taps would reach m_moreBk and close the panel.
		innerBk.setOnClickListener(m_btnListener);

		// Horizontal inset shared by the two more-panel items: the first box uses it as its left
		// margin and the second as its right margin. For example, with a 720 px screen and
		// PxToDpi_xhdpi(300) returning 300, m = (720 - 300) / 3 = 140.
		int m = (ShareData.m_screenWidth - ShareData.PxToDpi_xhdpi(300)) / 3;

		//发送状态
		LinearLayout itemBox = new LinearLayout(getContext());
		{
			itemBox.setOrientation(LinearLayout.VERTICAL);
			itemBox.setGravity(Gravity.CENTER);
			LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.TOP;
			fl.leftMargin = m;
			fl.topMargin = ShareData.PxToDpi_xhdpi(95);
			itemBox.setLayoutParams(fl);
		}
		innerBk.addView(itemBox);
		{
			m_moreSendStateBtn = new ImageView(getContext());
			m_moreSendStateBtn.setImageResource(R.drawable.homepage_more_sendstate_btn);
			LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			m_moreSendStateBtn.setLayoutParams(fl);
		}
		itemBox.addView(m_moreSendStateBtn);
		m_moreSendStateBtn.setOnClickListener(m_btnListener);

		{
			TextView tv = new TextView(getContext());
			tv.setTextColor(0xff32bea0);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tv.setGravity(Gravity.CENTER);
			tv.setText("发送状态");
			LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.topMargin = ShareData.PxToDpi_xhdpi(10);
			tv.setLayoutParams(fl);
			itemBox.addView(tv);
		}

		//设置
		itemBox = new LinearLayout(getContext());
		{
			itemBox.setOrientation(LinearLayout.VERTICAL);
			itemBox.setGravity(Gravity.CENTER);
			LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.RIGHT | Gravity.TOP;
			// Mirrors the first item with a right margin, so both items sit at the same distance
			// from their screen edges.
			fl.rightMargin = m;
			fl.topMargin = ShareData.PxToDpi_xhdpi(95);
			itemBox.setLayoutParams(fl);
		}
		innerBk.addView(itemBox);
		{
			m_moreSettingBtn = new ImageView(getContext());
			m_moreSettingBtn.setImageResource(R.drawable.homepage_more_setting_btn);
			LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			m_moreSettingBtn.setLayoutParams(fl);
		}
		itemBox.addView(m_moreSettingBtn);
		m_moreSettingBtn.setOnClickListener(m_btnListener);

		{
			TextView tv = new TextView(getContext());
			tv.setTextColor(0xff32bea0);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tv.setGravity(Gravity.CENTER);
			tv.setText("设置");
			LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.topMargin = ShareData.PxToDpi_xhdpi(10);
			tv.setLayoutParams(fl);
			itemBox.addView(tv);
		}

		//活动背景
		m_vipBk = new FrameLayout(getContext());
		{
			LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			m_vipBk.setLayoutParams(fl);
			m_vipBk.setVisibility(GONE);
		}
		addView(m_vipBk);
		m_vipBk.setOnClickListener(m_btnListener);

		//活动根容器
		m_vipContent = new FrameLayout(getContext());
		{
			// Same layout as the more panel but taller: 640 scaled px overall, with a 560 inner
			// background at the bottom below the arrow band.
			LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(640));
			fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
			m_vipContent.setLayoutParams(fl);
			m_vipContent.setVisibility(GONE);
		}
		addView(m_vipContent);

		//活动返回按钮
		m_vipArrow = new ImageView(getContext());
		{
			m_vipArrow.setImageResource(R.drawable.homepage_vip_arrow_btn);
			LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.TOP;
			m_vipArrow.setLayoutParams(fl);
		}
		m_vipContent.addView(m_vipArrow);
		m_vipArrow.setOnClickListener(m_btnListener);

		//活动内层背景
		innerBk = new FrameLayout(getContext());
		{
			innerBk.setBackgroundResource(R.drawable.homepage_vip_bk);
			LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(560));
			fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
			innerBk.setLayoutParams(fl);
		}
		m_vipContent.addView(innerBk);
		// As with the more panel, this swallows taps on the panel body so they do not fall through
		// to m_vipBk.
		innerBk.setOnClickListener(m_btnListener);

		//活动banner
		m_vipBanner = new ImageView(getContext());
		{
			m_vipBanner.setScaleType(ScaleType.CENTER);
			LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.TOP;
			fl.topMargin = ShareData.PxToDpi_xhdpi(12);
			m_vipBanner.setLayoutParams(fl);
		}
		innerBk.addView(m_vipBanner);
		m_vipBanner.setOnClickListener(m_btnListener);

		//活动应用1
		itemBox = new LinearLayout(getContext());
		{
			itemBox.setOrientation(LinearLayout.VERTICAL);
			itemBox.setGravity(Gravity.CENTER);
			LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
			// Each of the three boxes starts 75 scaled px left of 21%, 50% or 79% of the screen
			// width. On a 720 px screen with a scale of 1, the left margins are (int)76.2 = 76,
			// 285 and (int)493.8 = 493.
			fl.leftMargin = (int)(0.21f * ShareData.m_screenWidth - ShareData.PxToDpi_xhdpi(75));
			fl.bottomMargin = ShareData.PxToDpi_xhdpi(70);
			itemBox.setLayoutParams(fl);
		}
		innerBk.addView(itemBox);
		{
			m_vipApp1 = new ImageView(getContext());
			m_vipApp1.setImageResource(R.drawable.homepage_vip_app1_btn);
			LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			m_vipApp1.setLayoutParams(fl);
		}
		itemBox.addView(m_vipApp1);
		m_vipApp1.setOnClickListener(m_btnListener);

		{
			TextView tv = new TextView(getContext());
			tv.setTextColor(0xff32bea0);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tv.setGravity(Gravity.CENTER);
			tv.setText("指尖魔法");
			LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(fl);
			itemBox.addView(tv);
		}

		//活动应用2
		itemBox = new LinearLayout(getContext());
		{
			itemBox.setOrientation(LinearLayout.VERTICAL);
			itemBox.setGravity(Gravity.CENTER);
			LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
			fl.leftMargin = (int)(0.5f * ShareData.m_screenWidth - ShareData.PxToDpi_xhdpi(75));
			fl.bottomMargin = ShareData.PxToDpi_xhdpi(70);
			itemBox.setLayoutParams(fl);
		}
		innerBk.addView(itemBox);
		{
			m_vipApp2 = new ImageView(getContext());
			m_vipApp2.setImageResource(R.drawable.homepage_vip_app2_btn);
			LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			m_vipApp2.setLayoutParams(fl);
		}
		itemBox.addView(m_vipApp2);
		m_vipApp2.setOnClickListener(m_btnListener);

		{
			TextView tv = new TextView(getContext());
			tv.setTextColor(0xff32bea0);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tv.setGravity(Gravity.CENTER);
			tv.setText("KISS");
			LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(fl);
			itemBox.addView(tv);
		}

		//活动应用3
		itemBox = new LinearLayout(getContext());
		{
			itemBox.setOrientation(LinearLayout.VERTICAL);
			itemBox.setGravity(Gravity.CENTER);
			LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
			fl.leftMargin = (int)(0.79f * ShareData.m_screenWidth - ShareData.PxToDpi_xhdpi(75));
			fl.bottomMargin = ShareData.PxToDpi_xhdpi(70);
			itemBox.setLayoutParams(fl);
		}
		innerBk.addView(itemBox);
		{
			m_vipApp3 = new ImageView(getContext());
			m_vipApp3.setImageResource(R.drawable.homepage_vip_app3_btn);
			LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			m_vipApp3.setLayoutParams(fl);
		}
		itemBox.addView(m_vipApp3);
		m_vipApp3.setOnClickListener(m_btnListener);

		{
			TextView tv = new TextView(getContext());
			tv.setTextColor(0xff32bea0);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tv.setGravity(Gravity.CENTER);
			tv.setText("小时光");
			LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(fl);
			itemBox.addView(tv);
		}

		m_stateBar = new FrameLayout(getContext());
		{
			// A 99 scaled px bar pinned to the top, hidden until SetMsg shows it through
			// ShowTopBar.
			LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(99));
			fl.gravity = Gravity.LEFT | Gravity.TOP;
			m_stateBar.setLayoutParams(fl);
			m_stateBar.setVisibility(GONE);
		}
		addView(m_stateBar);

		m_stateBarBk = new ImageView(getContext());
		{
			m_stateBarBk.setScaleType(ScaleType.FIT_XY);
			m_stateBarBk.setImageResource(R.drawable.homepage_topbar_bk);
			LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			fl.gravity = Gravity.LEFT | Gravity.TOP;
			m_stateBarBk.setLayoutParams(fl);
		}
		m_stateBar.addView(m_stateBarBk);
		// m_btnListener treats a tap on the bar's background like a tap on the send-state button.
		m_stateBarBk.setOnClickListener(m_btnListener);

		//内容状态栏
		LinearLayout ll = new LinearLayout(getContext());
		{
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setGravity(Gravity.CENTER);
			LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			fl.leftMargin = ShareData.PxToDpi_xhdpi(40);
			ll.setLayoutParams(fl);
		}
		m_stateBar.addView(ll);

		//发送状态
		m_stateBarType = new ImageView(getContext());
		{
			m_stateBarType.setImageResource(R.drawable.homepage_topbar_type_success);
			LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			m_stateBarType.setLayoutParams(fl);
		}
		ll.addView(m_stateBarType);

		//文字
		m_stateBarMsg = new TextView(getContext());
		{
			m_stateBarMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			m_stateBarMsg.getPaint().setFakeBoldText(true);
			m_stateBarMsg.setTextColor(0xff8c8c8c);
			// SetMsg always overwrites this text before ShowTopBar(true, ...) makes the bar
			// visible, and SetMsg is the only place that shows the bar.
			m_stateBarMsg.setText("TEST");
			LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.leftMargin = ShareData.PxToDpi_xhdpi(20);
			m_stateBarMsg.setLayoutParams(fl);
		}
		ll.addView(m_stateBarMsg);

		//箭头
		ImageView btn = new ImageView(getContext());
		{
			btn.setImageResource(R.drawable.homepage_topbar_arrow);
			LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.leftMargin = ShareData.PxToDpi_xhdpi(25);
			btn.setLayoutParams(fl);
		}
		ll.addView(btn);

		//关闭按钮
		m_stateBarCloseBtn = new ImageView(getContext());
		{
			m_stateBarCloseBtn.setImageResource(R.drawable.homepage_topbar_close_btn);
			LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			m_stateBarCloseBtn.setLayoutParams(fl);
		}
		m_stateBar.addView(m_stateBarCloseBtn);
		m_stateBarCloseBtn.setOnClickListener(m_btnListener);

		//初始化注册发送监听
		SendBlogList.setOnGetStatusNumberListener(new OnGetStatusNumber() {
			@Override
			public void onGet(int sendingNumber, int failedNumber)
			{
				// Passes both counts through, but SetSendingState acts only on the failed count.
				SetSendingState(sendingNumber, failedNumber);
			}
		});

		// 当运行商定义配置的时候不联网去判断广告更新
		if(!ConfigIni.hideBusiness)
		{
			//底部广告
			UpdateAD();			

			//向服务器去更改logo内容，小标语内容
			boolean isGetBackUp = (System.currentTimeMillis() - s_updateOtherInfoTime > UPDATEOTHERINFO_INTERVAL);
			// Five-minute throttle. If the first Init stamps time T, an Init at T+200000 gets
			// false and leaves the stamp alone, while one at T+400000 gets true and re-stamps to
			// the current time. The logo request below runs either way; only the flag changes.
			if(isGetBackUp)
			{
				s_updateOtherInfoTime = System.currentTimeMillis();
			}
			ActNetCore.getRandomLogo(Utils.getAppVersionNoSuffix(getContext()), isGetBackUp);
			// The listener calls UpdateAD only when ActNetCore reports that the configuration XML
			// changed, so an unchanged download leaves the current ads in place.
			ActNetCore.setDownLogoListener(m_logoDownloadListener);				
		}

		{
			// Each BannerCore gets a local XML path on external storage and a remote ad URL, then
			// checkUpdate runs. Images come back through the matching m_bannerCBn. Banners 2 to 4
			// also get a default link; banner 1 does not.
			m_banner1 = new BannerCore(Utils.getSdcardPath() + "/zaldeZo/appdata/adv" + "/" + "homepage_lefttop.xml", m_bannerCB1);
			m_banner1.setUrl("http://ads.example/MobileAPI/Ad/beauty_camera_ads.php?ctype=android&pos=index2p_lefttop");
			m_banner1.checkUpdate();
		}

		{
			m_banner2 = new BannerCore(Utils.getSdcardPath() + "/zaldeZo/appdata/adv" + "/" + "homepage_left.xml", m_bannerCB2);
			m_banner2.setDefaultLink("AdvBeauty://?channel_value=pocoprintlomo");
			m_banner2.setUrl("http://ads.example/MobileAPI/Ad/beauty_camera_ads.php?ctype=android&pos=index2p_left");
			m_banner2.checkUpdate();
		}

		{
			m_banner3 = new BannerCore(Utils.getSdcardPath() + "/zaldeZo/appdata/adv" + "/" + "homepage_right.xml", m_bannerCB3);
			m_banner3.setDefaultLink("AdvBeauty://?channel_value=ad_pococamera");
			m_banner3.setUrl("http://ads.example/MobileAPI/Ad/beauty_camera_ads.php?ctype=android&pos=index2p_right");
			m_banner3.checkUpdate();
		}

		{
			m_banner4 = new BannerCore(Utils.getSdcardPath() + "/zaldeZo/appdata/adv" + "/" + "homepage_vip.xml", m_bannerCB4);
			m_banner4.setDefaultLink("AdvBeauty://?channel_value=qing_xiaoshiguang");
			m_banner4.setUrl("http://ads.example/MobileAPI/Ad/beauty_camera_ads.php?ctype=android&pos=index_vip_banner");
			m_banner4.checkUpdate();
		}

		//开始动画
		m_uiEnabled = true;
		// m_uiEnabled is set true just before this call, so clicks are accepted only after every
		// view, listener and banner is in place.
		m_view.StartAnim();
	}

	@Override
	public boolean onStart()
	{
		// This lifecycle hook and the ones below return false without doing anything. Cleanup is
		// done only in onClose.
		return false;
	}

	@Override
	public boolean onStop()
	{
		return false;
	}

	/**
	 * Restores the screen for click_item_id when the user comes back to this page. Ids 64, 8192,
	 * 16384, 32768 and 65536 re-run OnArrow and finish all animations. Ids 4096 and 131072 finish
	 * animations, then reopen the VIP or more panel by calling m_cb.OnClick. has_anim is false
	 * during each branch so panels appear without animation, and it is reset to true afterwards.
	 * The reopen works only while m_uiEnabled is true.
	 */
	public void IsBack(){
		if(m_view != null){
			switch(click_item_id){
			case 64:
			case 8192:
			case 16384:
			case 32768:
			case 65536:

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
				has_anim = false;
				m_view.FinishAllAnim();
				m_cb.OnClick(131072);
				has_anim = true;
				break;
			}
		}
	}

	/**
	 * Read by the click handlers when they open or close panels. IsBack switches it off briefly so
	 * a restored panel appears without animation.
	 */
	protected boolean has_anim = true;

	@Override
	public boolean onResume()
	{
		return false;
	}

	@Override
	public boolean onPause()
	{
		return false;
	}

	@Override
	public boolean onDestroy()
	{
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}
	
	@Override
	public boolean onBack()
	{
		//关闭活动页面
		if(m_vipBk.getVisibility() == View.VISIBLE)
		{
			// Closes the VIP panel before the more panel. Passing the backdrop view satisfies the
			// listener's visibility check. The method returns true even if m_uiEnabled is false
			// and the panel therefore stays open.
			m_btnListener.onClick(m_vipBk);
			return true;
		}
		else if(m_moreBk.getVisibility() == View.VISIBLE)
		{
			m_btnListener.onClick(m_moreBk);
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	@Override
	public void onClose()
	{
		// Disabled first so that any click arriving during teardown is ignored.
		m_uiEnabled = false;

		if(m_view != null)
		{
			m_view.ClearAll();
		}
		if(m_stateBar != null)
		{
			m_stateBar.clearAnimation();
		}
		if(m_vipBk != null)
		{
			// Replaces the backdrop drawable, which wraps m_maskBmp, with a plain colour before
			// m_maskBmp is recycled below. This keeps the views from drawing a recycled bitmap.
			m_vipBk.setBackgroundColor(0);
			m_vipBk.clearAnimation();
		}
		if(m_vipContent != null)
		{
			m_vipContent.clearAnimation();
		}
		if(m_moreBk != null)
		{
			m_moreBk.setBackgroundColor(0);
			m_moreBk.clearAnimation();
		}
		if(m_moreContent != null)
		{
			m_moreContent.clearAnimation();
		}
		if(m_maskBmp != null)
		{
			m_maskBmp.recycle();
			m_maskBmp = null;
		}

		// Each banner is cleared and its field set to null. The null checks in the click handlers
		// and banner callbacks then skip any late event.
		if(m_banner1 != null)
		{
			m_banner1.clear();
			m_banner1 = null;
		}

		if(m_banner2 != null)
		{
			m_banner2.clear();
			m_banner2 = null;
		}

		if(m_banner3 != null)
		{
			m_banner3.clear();
			m_banner3 = null;
		}

		if(m_banner4 != null)
		{
			m_banner4.clear();
			m_banner4 = null;
		}

		if(m_stateTip != null)
		{
			m_stateTip.cancel();
		}

		// Both listeners are static registrations, so they are set to null here, otherwise they
		// would keep calling into this closed page.
		ActNetCore.setDownLogoListener(null);
		SendBlogList.setOnGetStatusNumberListener(null);
	}
	
	@Override
	public void onRestore()
	{
		return;
	}

	/**
	 * Receives events from the main view. OnClick maps integer ids to actions, and
	 * CurrentPageIndex sends show statistics.
	 */
	protected HomePageView3.Callback m_cb = new HomePageView3.Callback()
		{
			@Override
			public void OnDown(float x,float y)
			{

			}
			
			@Override
			public void OnClick(int btn)
			{
				if(m_uiEnabled)
				{
					// Recorded before the switch so IsBack can later replay this id.
					click_item_id = btn;
					switch(btn)
					{
						case 256:
							TongJi.add_using_count("封面/拍照入口");
							PocoCamera.main.onMainCamere();
							break;
						case 512:
							TongJi.add_using_count("封面/照片美化入口");
							PocoCamera.main.onMainBeautify();
							break;
						case 1024:
							TongJi.add_using_count("封面/拼图入口");
							PocoCamera.main.onMainPuzzles();
							break;
						case 4096:
						{
							TongJi.add_using_count("/首页/VIP按钮");

							// Created lazily at screen size. ARGB_8888 uses 4 bytes per pixel, so
							// a 720x1280 screen needs 3,686,400 bytes. The same bitmap backs both
							// backdrops, so the VIP and more panels share one blurred image.
							if(m_maskBmp == null)
							{
								m_maskBmp = Bitmap.createBitmap(ShareData.m_screenWidth, ShareData.m_screenHeight, Bitmap.Config.ARGB_8888);
								m_vipBk.setBackgroundDrawable(new BitmapDrawable(m_maskBmp));
								m_moreBk.setBackgroundDrawable(new BitmapDrawable(m_maskBmp));
							}
							// Ends any drag animation in the main view before the current page
							// index is read and the snapshot is taken.
							m_view.FinishDragAnim();

							int index = m_view.GetCurrentPageIndex();
							// m_maskIndex starts at -1, so the first panel opened always captures
							// and blurs the view. After that, the snapshot is taken again only
							// when the page index differs. For example, opening VIP on page 0 and
							// then more on page 0 reuses one blur, while a swipe to page 1
							// triggers a new one. The capture is blurred in place.
							if(m_maskIndex != index)
							{
								m_maskIndex = index;
								m_maskBmp = m_view.GetShowBmp(m_maskBmp);
								filter.largeRblur(m_maskBmp, BeautifyResMgr2.GetBkBlurValue(m_maskBmp));
							}
							SetVipComponentState(true, has_anim);

							// Show statistics for the VIP banner are sent every time this panel
							// opens.
							if(m_banner4 !=null){
								m_banner4.sendShowTj(getContext());
							}
						}
							break;
						case 2048:
						{
							TongJi.add_using_count("/首页/装饰按钮");
							PocoCamera.main.onMainPendant();
						}
							break;
						case 16:
						{
							// With no ad loaded, the click does nothing and is not counted. An
							// empty or null channel opens the default activity page instead of a
							// specific one.
							if(m_ad1 != null)
							{
								if(m_ad1.channel != null && m_ad1.channel.length() > 0)
								{
									PocoCamera.main.openActPage(m_ad1.channel);
								}
								else
								{
									PocoCamera.main.openActPage();
								}
								TongJi.add_using_count("封面/商业活动入口");
							}
						}
							break;
						case 32:
						{
							if(m_ad2 != null)
							{
								if(m_ad2.channel != null && m_ad2.channel.length() > 0)
								{
									PocoCamera.main.openActPage(m_ad2.channel);
								}
								else
								{
									PocoCamera.main.openActPage();
								}
								TongJi.add_using_count("首页/商业活动入口（top）");
							}
						}
							break;
						case 16384:
							PocoCamera.main.openMaterialMgr();
							break;
						case 32768:
							// open app market
							ActConfigure.dontShowRecommendUpdate();
							new HomePageSite().openAppRecommend(getContext(), null);
							break;
						case 262144:
						{
							if(m_view != null){
								// Same arrow action that IsBack replays for the ids listed there.
								m_view.OnArrow();
							}
						}
							break;
						case 8192:
						{
							TongJi.add_using_count("/首页/冲印按钮");
							// The BannerCore decides where the tap leads, using the default link
							// set in Init when it has nothing newer.
							if(m_banner2 != null)
							{
								m_banner2.onClick(getContext());
							}
						}
							break;
						case 131072:
						{
							// Same shared snapshot and blur logic as id 4096, but it opens the
							// more panel and sends no banner statistics.
							if(m_maskBmp == null)
							{
								m_maskBmp = Bitmap.createBitmap(ShareData.m_screenWidth, ShareData.m_screenHeight, Bitmap.Config.ARGB_8888);
								m_vipBk.setBackgroundDrawable(new BitmapDrawable(m_maskBmp));
								m_moreBk.setBackgroundDrawable(new BitmapDrawable(m_maskBmp));
							}
							m_view.FinishDragAnim();

							int index = m_view.GetCurrentPageIndex();
							if(m_maskIndex != index)
							{
								m_maskIndex = index;
								m_maskBmp = m_view.GetShowBmp(m_maskBmp);
								filter.largeRblur(m_maskBmp, BeautifyResMgr2.GetBkBlurValue(m_maskBmp));
							}
							SetMoreComponentState(true, has_anim);
						}
							break;
						case 64:
						{
							TongJi.add_using_count("/首页/第二屏左上角广告入口");
							if(m_banner1 != null)
							{
								m_banner1.onClick(getContext());
							}
						}
							break;
						case 65536:
						{
							TongJi.add_using_count("/首页/第二屏右下方大圆形广告入口");
							if(m_banner3 != null)
							{
								m_banner3.onClick(getContext());
							}
						}
							break;
					}
				}
			}
			
			@Override
			public void CurrentPageIndex(int idx)
			{
				// Fires on every report of page index 1, so banners 1 to 3 send show statistics
				// each time the user lands on that page.
				if(idx == 1)
				{
					if(m_banner1 !=null){
						m_banner1.sendShowTj(getContext());
					}
					if(m_banner2 !=null){
						m_banner2.sendShowTj(getContext());
					}
					if(m_banner3 !=null){
						m_banner3.sendShowTj(getContext());
					}
				}
			}
		};

	/**
	 * Any running animation is cleared, visibility is switched at once, and the animation is
	 * optional. When showing, alpha goes from 0 to 1 and the content slides from one own height
	 * below to its place. When hiding, alpha goes from 1 to 0 and the content slides from its
	 * place to one own height below. One AlphaAnimation is shared by the backdrop set and the
	 * content set, and both run for 350 ms.
	 */
	private void SetVipComponentState(boolean isShow, boolean hasAnimation)
	{
		m_vipBk.clearAnimation();
		m_vipContent.clearAnimation();
		
		int startState;
		int endState;
		if(isShow)
		{
			m_vipBk.setVisibility(View.VISIBLE);
			m_vipContent.setVisibility(View.VISIBLE);

			startState = 1;
			endState = 0;
		}
		else
		{
			m_vipBk.setVisibility(View.GONE);
			m_vipContent.setVisibility(View.GONE);

			startState = 0;
			endState = 1;
		}
		
		if(hasAnimation)
		{
			AlphaAnimation alp;
			{
				AnimationSet as = new AnimationSet(true);
				alp = new AlphaAnimation(endState, startState);
				{
					alp.setDuration(350);
				}
				as.addAnimation(alp);
				m_vipBk.startAnimation(as);
			}

			{
				AnimationSet as = new AnimationSet(true);
				as.addAnimation(alp);
				TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, startState, Animation.RELATIVE_TO_SELF, endState);
				{
					ta.setDuration(350);
				}
				as.addAnimation(ta);
				m_vipContent.startAnimation(as);
			}
		}
	}

	/**
	 * Same show and hide logic and timing as SetVipComponentState, applied to the more panel's
	 * backdrop and content.
	 */
	private void SetMoreComponentState(boolean isShow, boolean hasAnimation)
	{
		m_moreBk.clearAnimation();
		m_moreContent.clearAnimation();
		
		int startState;
		int endState;
		if(isShow)
		{
			m_moreBk.setVisibility(View.VISIBLE);
			m_moreContent.setVisibility(View.VISIBLE);

			startState = 1;
			endState = 0;
		}
		else
		{
			m_moreBk.setVisibility(View.GONE);
			m_moreContent.setVisibility(View.GONE);

			startState = 0;
			endState = 1;
		}
		
		if(hasAnimation)
		{
			AlphaAnimation alp;
			{
				AnimationSet as = new AnimationSet(true);
				alp = new AlphaAnimation(endState, startState);
				{
					alp.setDuration(350);
				}
				as.addAnimation(alp);
				m_moreBk.startAnimation(as);
			}

			{
				AnimationSet as = new AnimationSet(true);
				as.addAnimation(alp);
				TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, startState, Animation.RELATIVE_TO_SELF, endState);
				{
					ta.setDuration(350);
				}
				as.addAnimation(ta);
				m_moreContent.startAnimation(as);
			}
		}
	}

	/**
	 * Branches on the identity of the clicked view. The visibility check tests v itself: for a
	 * backdrop it guards against closing an already hidden panel, but this code never changes an
	 * arrow's own visibility, so an arrow closes its panel on any click it receives.
	 */
	protected View.OnClickListener m_btnListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(m_uiEnabled)
				{
					if((v == m_vipBk || v == m_vipArrow) && v.getVisibility() == View.VISIBLE)
					{
						SetVipComponentState(false, has_anim);
					}
					else if(v == m_vipBanner)
					{
						TongJi.add_using_count("/首页/VIP按钮/vip的banner");
						if(m_banner4 != null)
						{
							m_banner4.onClick(getContext());
						}
					}
					else if(v == m_vipApp1)
					{
						TongJi.add_using_count("/首页/VIP按钮/指尖魔法");
						// Clicks are disabled before the built-in activity page opens, which stops
						// repeated taps. This page stays unresponsive until a new instance runs
						// Init.
						m_uiEnabled = false;
						PocoCamera.main.openActPage(ActConfigure.getBuildInActInfo("qing_penqiang"));
					}
					else if(v == m_vipApp2)
					{
						TongJi.add_using_count("/首页/VIP按钮/Kiss入口");
						m_uiEnabled = false;
						PocoCamera.main.openActPage(ActConfigure.getBuildInActInfo("qing_kiss"));
					}
					else if(v == m_vipApp3)
					{
						TongJi.add_using_count("/首页/VIP按钮/小时光");
						m_uiEnabled = false;
						PocoCamera.main.openActPage(ActConfigure.getBuildInActInfo("qing_xiaoshiguang"));
					}
					else if((v == m_moreBk || v == m_moreArrow) && v.getVisibility() == View.VISIBLE)
					{
						SetMoreComponentState(false, has_anim);
					}
					else if(v == m_moreSendStateBtn)
					{
						// If SendBlogList has tasks to show, the send list opens and the status
						// bar is hidden at once. Otherwise a short toast says there are no send
						// tasks.
						if(SendBlogList.getShowNum() > 0)
						{
							Intent intent = new Intent(getContext(), BlogListActivity.class);
							getContext().startActivity(intent);
							ShowTopBar(false, false);

						}
						else
						{
							if(m_stateTip == null)
							{
								// Built on first need with the application context and a custom
								// TextView, then reused on later taps. onClose cancels it.
								m_stateTip = new Toast(getContext().getApplicationContext());
								TextView tv = new TextView(getContext());
								{
									tv.setBackgroundResource(R.drawable.framework_toast_bk);
									tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
									tv.setTextColor(0xff8a8b8c);
									tv.setText("没有发送任务，或已全部完成");
									tv.setGravity(Gravity.CENTER);
								}
								m_stateTip.setView(tv);
								m_stateTip.setDuration(Toast.LENGTH_SHORT);
							}
							m_stateTip.show();
						}
					}
					else if(v == m_moreSettingBtn)
					{
						PocoCamera.main.onSettingBtn();
					}
					else if(v == m_stateBarBk)
					{
						// Re-enters this listener as if the send-state button was tapped.
						// m_uiEnabled is checked again, which is harmless.
						m_btnListener.onClick(m_moreSendStateBtn);
					}
					else if(v == m_stateBarCloseBtn)
					{
						ShowTopBar(false, true);
					}
				}
			}
		};
	
	/**
	 * sendingNumber is ignored. For counts (2, 1), the bar shows the error text with "(1)" and the
	 * fail icon. For (3, 0) nothing happens, and a bar that is already shown stays up.
	 */
	protected void SetSendingState(int sendingNumber, int failedNumber)
	{
		if(failedNumber > 0)
		{
			SetMsg(MSG_TYPE_FAIL, "图片分享出现错误!(" + failedNumber + ")");
		}
	}

	/**
	 * A null message becomes empty text. A type other than the two MSG_TYPE constants keeps the
	 * previous icon. Every call shows the bar with animation.
	 */
	protected void SetMsg(int type, String msg)
	{
		m_msgType = type;
		
		if(msg == null)
		{
			msg = "";
		}
		m_stateBarMsg.setText(msg);
		
		switch(m_msgType)
		{
			case MSG_TYPE_SUCCESS:
				m_stateBarType.setImageResource(R.drawable.homepage_topbar_type_success);
				break;
			case MSG_TYPE_FAIL:
				m_stateBarType.setImageResource(R.drawable.homepage_topbar_type_fail);
				break;
		}
		
		ShowTopBar(true, true);
	}

	// 更改各类型广告的图片
	protected ActNetCore.OnDownLogoListener m_logoDownloadListener = new ActNetCore.OnDownLogoListener()
	{
		@Override
		public void onDownloaded()
		{
			// Skips updates when the downloaded configuration is unchanged, so ads and statistics
			// are not resent for the same data.
			if(ActNetCore.isConfigXmlChanged())
			{
				// 更新到主页
				UpdateAD();
			}
		}
	};

	// 更改底部广告素材
	protected void UpdateAD()
	{
		// The hideBusiness check is repeated here because this method is also reached from the
		// logo download listener, not only from Init.
		if(!ConfigIni.hideBusiness)
		{
			m_ad1 = ActConfigure.getBottomLogo();
			// A logo is applied only when it is a non-empty string, and each application also
			// sends its statistics URL. m_ad1 and m_ad2 are still stored when the logo is empty,
			// so click ids 16 and 32 can act on them.
			if(m_ad1 != null && m_ad1.logo != null && m_ad1.logo.length() > 0)
			{
				PocoWI.sendTj(m_ad1.tjUrl);
				m_view.SetItem(16, m_ad1.logo);
			}
			m_ad2 = ActConfigure.getTopLogo();
			if(m_ad2 != null && m_ad2.logo != null && m_ad2.logo.length() > 0)
			{
				PocoWI.sendTj(m_ad2.tjUrl);
				m_view.SetItem(32, m_ad2.logo);
			}
		}
	}
	
	/**
	 * Translation is measured in the bar's own height. Showing slides it from -1 (just above the
	 * top) to 0, and hiding slides it from 0 to -1. The animation lasts 200 ms. The null check
	 * lets this run safely during teardown.
	 */
	protected void ShowTopBar(boolean isShow, boolean hasAnimation)
	{
		if(m_stateBar != null)
		{
			m_stateBar.clearAnimation();
			
			int startState;
			int endState;
			if(isShow)
			{
				m_stateBar.setVisibility(View.VISIBLE);

				startState = -1;
				endState = 0;
			}
			else
			{
				m_stateBar.setVisibility(View.GONE);

				startState = 0;
				endState = -1;
			}
			
			if(hasAnimation)
			{
				AnimationSet as = new AnimationSet(true);
				TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, startState, Animation.RELATIVE_TO_SELF, endState);
				{
					ta.setDuration(200);
				}
				as.addAnimation(ta);
				m_stateBar.startAnimation(as);
			}
		}
	}


	protected Bitmap m_maskBmp;
	/**
	 * -1 matches no real page index, so the first panel opened always builds the snapshot.
	 */
	protected int m_maskIndex = -1;

	protected BannerCore m_banner1;
	protected BannerCore m_banner2;
	protected BannerCore m_banner3;
	protected BannerCore m_banner4;

	protected BannerCore.Callback m_bannerCB1 = new BannerCore.Callback() {
		@Override
		public void ShowImg(BannerCore core, Object res) {
			// Banner 1 has no fallback: a null result leaves the current item as it is.
			if(m_view != null && res != null){
				m_view.SetItem(64, res);
			}

		}
	};

	protected BannerCore.Callback m_bannerCB2 = new BannerCore.Callback() {
		@Override
		public void ShowImg(BannerCore core, Object res) {
			if(m_view != null){
				// A null result or an empty string counts as no banner. Anything else, including
				// non-string objects, is passed straight to the main view. The fallback sets the
				// normal image on id 8192 and the pressed image on id 8193.
				if(res != null && (!(res instanceof String) || ((String)res).length() > 0)){
					m_view.SetItem(8192, res);
				}
				else{
					m_view.SetItem(8192, R.drawable.homepage_item_chongyin_out);
					m_view.SetItem(8193, R.drawable.homepage_item_chongyin_over);
				}
			}

		}
	};

	protected BannerCore.Callback m_bannerCB3 = new BannerCore.Callback() {
		@Override
		public void ShowImg(BannerCore core, Object res) {
			if(m_view != null){
				// Same missing-banner test as banner 2, with a single built-in drawable as the
				// fallback.
				if(res != null && (!(res instanceof String) || ((String)res).length() > 0)){
					m_view.SetItem(65536, res);
				}
				else{
					m_view.SetItem(65536, R.drawable.homepage_item_tuijian2_out);
				}
			}
		}
	};

	protected BannerCore.Callback m_bannerCB4 = new BannerCore.Callback() {
		@Override
		public void ShowImg(BannerCore core, Object res) {
			if(m_view != null){

				// The image is detached before the old bitmap is recycled, so the ImageView never
				// draws a recycled bitmap. A new bitmap is then built from the result or from the
				// built-in banner.
				m_vipBanner.setImageBitmap(null);
				if(m_vipBannerBmp != null)
				{
					m_vipBannerBmp.recycle();
					m_vipBannerBmp = null;
				}

				if(res != null && (!(res instanceof String) || ((String)res).length() > 0)){
					m_vipBannerBmp = MakeBannerBmp(res);
					m_vipBanner.setImageBitmap(m_vipBannerBmp);
				}
				else{
					m_vipBannerBmp = MakeBannerBmp(R.drawable.homepage_vip_banner);
					m_vipBanner.setImageBitmap(m_vipBannerBmp);
				}
			}
		}
	};

	/**
	 * Decodes the source no wider than the screen, then scales its height by the ratio of screen
	 * width to source width. For example, a 640x200 source on a 720 px screen gives sc = 1.125 and
	 * h = 225. The height is clamped to at least 1, the source is recycled after the copy, and
	 * null is returned when decoding fails.
	 */
	protected Bitmap MakeBannerBmp(Object res)
	{
		Bitmap bmp = null;
		Bitmap src = MyBitmapFactoryV2.MyDecodeImage(getContext(), res, 0, -1, ShareData.m_screenWidth, -1);
		if(src != null)
		{
			float sc = (float) ShareData.m_screenWidth / src.getWidth();
			int h = (int)(src.getHeight() * sc);
			if(h < 1)
			{
				h = 1;
			}
			bmp = MakeBmp.CreateFixBitmap(src, ShareData.m_screenWidth, h, 2, 0, Bitmap.Config.ARGB_8888);
			src.recycle();
		}

		return bmp;
	}
}
