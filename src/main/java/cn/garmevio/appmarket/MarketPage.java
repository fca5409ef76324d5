/*
 * Builds a two-tab app market page: a top bar with a back button and title, a tab row, a ViewPager
 * holding two ListViews, and a banner ad along the bottom. On construction it reads the market
 * entries on a worker thread and posts them back to the main thread. There they are split by class
 * ID into the two tab lists, and the list for the selected tab is bound. The flag m_isChooseFind
 * holds the shared tab state; tab clicks and page swipes both set it and then call update(), which
 * restyles the tabs and rebinds an adapter. onClose sets mQuit so a fetch that finishes later is
 * ignored, then releases the ad slot and empties the lists.
 */
package cn.garmevio.appmarket;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.ad2.AdSlot;
import cn.garmevio.ad2.RmbAdSlot;
import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.appmarket.site.MarketPageSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.resource.AppMarketRes;
import cn.garmevio.resource.AppMarketResMgr2;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.statistics.TongJiUtils;
import cn.garmevio.tianutils.NetState;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.OnAnimationClickListener;

import com.elnenor.admasterlibs.data.AbsAdRes;
import com.elnenor.admasterlibs.data.AbsClickAdRes;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

public class MarketPage extends IPage {
	/**
	 * Set only in onClose; the fetch callback checks it on the main thread, so results that arrive
	 * after the page closed are dropped.
	 */
	protected boolean mQuit;
	protected static final int ID_BACK = R.id.app_market_back;
	protected static final int ID_FIND = R.id.app_market_find;
	protected static final int ID_BOUTIQUE = R.id.app_market_boutique;
	protected static final int ID_BANNER = R.id.app_market_banner;
	/**
	 * Page key passed to the TongJiUtils start, pause, resume and end calls so the four page
	 * events refer to the same page.
	 */
	private static final int TAG = R.string.精品推荐;
	private View m_find_line;
	private View m_boutique_line;
	protected TextView m_title;
	/**
	 * True while the first tab is selected; it starts true to agree with Init, which highlights
	 * the first tab and hides the second underline.
	 */
	protected boolean m_isChooseFind = true;
	/**
	 * Entries whose m_classID is 1, filled by classify and shown in the first ListView; set to
	 * null in onClose.
	 */
	protected ArrayList<AppMarketRes> m_findArr = new ArrayList<>();
	/**
	 * Entries with any other class ID, shown in the second ListView.
	 */
	protected ArrayList<AppMarketRes> m_boutiqueArr = new ArrayList<>();
	protected ViewPager m_ViewPager;

	protected TextView m_find;
	protected TextView m_boutique;
	protected ImageView m_backBtn;

	protected ListView m_ListViewApp1;
	protected ListView m_ListViewApp2;
	protected ArrayList<ListView> m_ListViewArr;
	/**
	 * Raw result of the cloud read, kept so onClose can clear it.
	 */
	protected ArrayList<AppMarketRes> m_AppMarketResArr;
	/**
	 * Replaced by a new adapter on every update(), so it refers to whichever tab was bound last.
	 */
	protected MyAdapter m_MyAdapter;
	protected MarketPageSite m_Site;
	private RmbAdSlot m_bannerCore;
	/**
	 * Ads delivered to the slot callback; the banner click uses only the first one.
	 */
	private ArrayList<AbsAdRes> m_advRes;
	private ImageView m_banner;
	private FrameLayout m_chooseItem1;
	private FrameLayout m_chooseItem2;

	public MarketPage(Context context, BaseSite site) {
		super(context, site);
		m_Site = (MarketPageSite)site;
		Init();
		TongJiUtils.onPageStart(getContext(), TAG);
	}

	protected void Init(){
		// InitData takes an Activity, so the page must be built with an Activity context or this
		// cast throws ClassCastException. It runs first because the sizes below come from
		// ShareData.
		ShareData.InitData((Activity) getContext());
		// body
		LinearLayout body = new LinearLayout(getContext());
		body.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// body stacks, top to bottom: the fixed-height top bar, the tab row, the pager area with
		// weight 1 that takes all leftover height, and the banner sized to its image.
		this.addView(body, fl);

		// top bar
		FrameLayout topBar = new FrameLayout(getContext());
		topBar.setBackgroundColor(0xFFFFFFFF);
		int topBarH = ShareData.PxToDpi_xhdpi(90);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, topBarH);
		ll.gravity = Gravity.TOP | Gravity.LEFT;
		ll.weight = 0;
		body.addView(topBar, ll);

		// title back Btn
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl1.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		m_backBtn = new ImageView(getContext());
		m_backBtn.setImageResource(R.drawable.framework_back_btn);
		m_backBtn.setId(ID_BACK);
		topBar.addView(m_backBtn, fl1);
		ImageUtils.AddSkin(getContext(), m_backBtn);

		m_backBtn.setOnTouchListener(new OnAnimationClickListener() {
			@Override
			public void onTouch(View v) {

			}

			@Override
			public void onRelease(View v) {

			}

			@Override
			public void onAnimationClick(View v) {
				onBack();
			}
		});

		//	top bar text
		m_title = new TextView(getContext());
		m_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		m_title.setText(this.getResources().getString(R.string.appmarket_topbar_title));
		m_title.setTextColor(0xFF000000);
		m_title.setGravity(Gravity.CENTER);
		// Title width is the screen width less a fixed margin, which leaves room for the back
		// button at the left while the text stays centered.
		FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(ShareData.m_screenWidth - ShareData.PxToDpi_xhdpi(300), FrameLayout.LayoutParams.WRAP_CONTENT);
		fl2.gravity = Gravity.CENTER;
		topBar.addView(m_title, fl2);

		// bottom top bar
		LinearLayout chooseGroupBtn = new LinearLayout(getContext());
		int GroupBtnH = ShareData.PxToDpi_xhdpi(56);
		LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, GroupBtnH);
		ll1.gravity = Gravity.TOP | Gravity.LEFT;
		ll1.weight = 0;
		body.addView(chooseGroupBtn, ll1);


		//choose Item1
		m_chooseItem1 = new FrameLayout(getContext());
		m_chooseItem1.setBackgroundColor(0xffffffff);
		LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		ll2.weight = 1;
		chooseGroupBtn.addView(m_chooseItem1, ll2);

		//find text
		m_find = new TextView(getContext());
		m_find.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		// The first tab starts in the skin color with its underline shown, and the second in gray
		// with its underline gone, matching m_isChooseFind = true.
		m_find.setTextColor(ImageUtils.GetSkinColor(0xffe75988));
		m_find.setGravity(Gravity.CENTER);
		m_find.setId(ID_FIND);
		m_find.setOnClickListener(m_OnClickListener);
		m_find.setPadding(0, 0, 0, ShareData.getRealPixel_720P(15));
		FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		fl3.gravity = Gravity.CENTER;
		m_chooseItem1.addView(m_find, fl3);

		m_find_line = new View(getContext());
		m_find_line.setBackgroundColor(ImageUtils.GetSkinColor(0xffe75988));
		FrameLayout.LayoutParams fl4 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(128), ShareData.PxToDpi_xhdpi(4));
		fl4.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		m_chooseItem1.addView(m_find_line, fl4);

		//choose Item2
		m_chooseItem2 = new FrameLayout(getContext());
		m_chooseItem2.setBackgroundColor(0xffffffff);
		LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		ll3.weight = 1;
		chooseGroupBtn.addView(m_chooseItem2, ll3);

		//boutique text
		m_boutique = new TextView(getContext());
		m_boutique.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		m_boutique.setTextColor(0xff666666);
		m_boutique.setGravity(Gravity.CENTER);
		m_boutique.setId(ID_BOUTIQUE);
		m_boutique.setOnClickListener(m_OnClickListener);
		m_boutique.setPadding(0, 0, 0, ShareData.getRealPixel_720P(15));
		FrameLayout.LayoutParams fl5 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		fl5.gravity = Gravity.CENTER;
		m_chooseItem2.addView(m_boutique, fl5);

		m_boutique_line = new View(getContext());
		m_boutique_line.setBackgroundColor(ImageUtils.GetSkinColor(0xffe75988));
		FrameLayout.LayoutParams fl6 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(128), ShareData.PxToDpi_xhdpi(4));
		fl6.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		m_chooseItem2.addView(m_boutique_line,fl6);
		m_boutique_line.setVisibility(GONE);

		//ListView
		LinearLayout.LayoutParams ll4 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		ll4.gravity = Gravity.TOP | Gravity.LEFT;
		ll4.weight = 1;

		FrameLayout All =new FrameLayout(getContext());
		body.addView(All,ll4);
		m_ListViewArr = new ArrayList<>();
		// Only the inner ListView of each wrapper is kept; the pager hosts the ListView directly,
		// not the wrapper FrameLayout.
		m_ListViewApp1 = new AppList1(getContext()).m_ListViewApp;
		//listview1添加头部留白
		ImageView t = new ImageView(getContext());
		t.setLayoutParams(new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,ShareData.PxToDpi_xhdpi(20)));
		// A 20-unit spacer header added with isSelectable false so it cannot be clicked; adapter
		// positions still start at 0 because ListView offsets header rows itself.
		m_ListViewApp1.addHeaderView(t,null,false);
		m_ListViewApp2 = new AppList2(getContext()).m_ListViewApp;
		//listview2添加头部留白
		ImageView t1 = new ImageView(getContext());
		t1.setLayoutParams(new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,ShareData.PxToDpi_xhdpi(20)));
		m_ListViewApp2.addHeaderView(t1,null,false);
		m_ListViewArr.add(m_ListViewApp1);
		// Order matters: index 0 is the first tab and index 1 the second, matching the positions
		// used by onPageSelected and setCurrentItem.
		m_ListViewArr.add(m_ListViewApp2);
		m_ViewPager = new ViewPager(getContext());
		m_ViewPager.setAdapter(new MyPagerAdapter(m_ListViewArr));
		m_ViewPager.addOnPageChangeListener(new MyPageChangeListener());
		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		All.addView(m_ViewPager, fParams);

		m_banner = new ImageView(getContext());
		m_banner.setScaleType(ImageView.ScaleType.FIT_CENTER);
		m_banner.setId(ID_BANNER);
		LinearLayout.LayoutParams ll5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll5.gravity = Gravity.TOP | Gravity.LEFT;
		ll5.weight = 0;
		body.addView(m_banner, ll5);
		m_banner.setOnClickListener(m_OnClickListener);
		//打开界面时,获取应用市场数据
		initFristOnClick();

		m_bannerCore = new RmbAdSlot(getContext());
		m_bannerCore.loadAds(new AdSlot.AdsCallback() {
			@Override
			public void onAdsReady(ArrayList<AbsAdRes> arr) {
				m_advRes = arr;
				// Only a click-type ad in the first slot is displayed; any other result leaves the
				// banner empty, though arr is still kept in m_advRes for the click handler.
				if(arr != null && arr.size() > 0 && arr.get(0) instanceof AbsClickAdRes) {
					if(!NetState.IsConnectNet(getContext())) {
						return;
					}
					AbsClickAdRes res = (AbsClickAdRes)arr.get(0);
					// The image loads only when the device is online and the first ad has a
					// non-null first entry in url_adm; otherwise the callback returns without
					// showing anything.
					if(res.url_adm == null || res.url_adm.length <= 0 || res.url_adm[0] == null) {
						return;
					}
					Glide.with(getContext())
							.load(res.url_adm[0])
							.diskCacheStrategy(DiskCacheStrategy.SOURCE)
							.fitCenter()
							.into(m_banner);

					// The impression is reported only after the image load has been started.
					m_bannerCore.onShow();
				}
			}
		});
	}


	private void initFristOnClick() {
		// Bound to the main looper so the tab views and lists are touched only on the UI thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		if(isNetWorkAvailable()) {
			//获取云端数据
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs the cloud read off the main thread; its result is posted back rather
					// than used here.
					final ArrayList<AppMarketRes> tempArr = AppMarketResMgr2.ReadCloudResArr(getContext());
					handler.post(new Runnable() {
						@Override
						public void run() {
							// The page may have closed during the read; once mQuit is set the
							// lists are null and the result is discarded.
							if(!mQuit) {
								m_AppMarketResArr=tempArr;
								classify(m_AppMarketResArr);
								update();
							}
						}
					});
				}
			}).start();
		} else {
			// When offline, shows a toast and issues no fetch, so both lists stay empty for the
			// life of this page.
			Toast.makeText(this.getContext(), getResources().getString(R.string.appmarket_network_error), Toast.LENGTH_SHORT).show();
		}
	}

	protected boolean isNetWorkAvailable() {
		boolean isSuccess = false;
		// Reports available only when there is an active network that is both isConnected and in
		// state CONNECTED; a missing ConnectivityManager or no active network gives false.
		ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo netWorkInfo = connectivityManager.getActiveNetworkInfo();
			if (netWorkInfo != null && netWorkInfo.isConnected()) {
				if (netWorkInfo.getState() == NetworkInfo.State.CONNECTED) {
					isSuccess = true;
				}
			}
		}
		return isSuccess;
	}

	/**
	 * Splits entries into the two tab lists by class ID: 1 goes to the first tab, anything else to
	 * the second. Each tab label takes the class name of the last entry placed in its group; for
	 * class IDs 1, 2, 1 the first list gets two entries labelled from the third entry, and the
	 * second gets one. Entries are appended to whatever the lists already hold.
	 */
	protected void classify(ArrayList<AppMarketRes> res){
		// After onClose both lists are null, so this check makes classify do nothing then.
		if(m_findArr!=null&&m_boutiqueArr!=null){
			int size = res.size();
			for (int i = 0; i < size; i++) {
				AppMarketRes temp = res.get(i);
				if(temp.m_classID==1){
					m_findArr.add(temp);
					m_find.setText(temp.m_className);
				}else{
					m_boutiqueArr.add(temp);
					m_boutique.setText(temp.m_className);
				}
			}
		}
	}
	/**
	 * Restyles both tabs from m_isChooseFind and binds a fresh adapter over the selected group's
	 * list to that tab's ListView. The other ListView keeps whatever adapter it had before.
	 */
	private void update(){
		int color = ImageUtils.GetSkinColor(0xffe75988);
		if(m_isChooseFind){
			m_find.setTextColor(color);
			m_boutique.setTextColor(0xff666666);
			m_find_line.setVisibility(VISIBLE);
			m_boutique_line.setVisibility(GONE);
			m_MyAdapter = new MyAdapter();
			m_MyAdapter.setAllItem(m_findArr);
			m_MyAdapter.notifyDataSetChanged();
			m_ListViewApp1.setAdapter(m_MyAdapter);
		}else{
			m_find.setTextColor(0xff666666);
			m_boutique.setTextColor(color);
			m_find_line.setVisibility(GONE);
			m_boutique_line.setVisibility(VISIBLE);
			m_MyAdapter = new MyAdapter();
			m_MyAdapter.setAllItem(m_boutiqueArr);
			m_MyAdapter.notifyDataSetChanged();
			m_ListViewApp2.setAdapter(m_MyAdapter);
		}
	}

	/**
	 * Adapter over a list owned by the page: setAllItem stores the reference, so RemoteView
	 * removes from m_findArr or m_boutiqueArr itself. getCount throws NullPointerException if no
	 * list was set.
	 */
	protected class MyAdapter extends BaseAdapter{
		ArrayList<AppMarketRes> AllItmes;

		public void setAllItem(ArrayList<AppMarketRes> itemlist){
			this.AllItmes = itemlist;
		}
		public void RemoteView(AppMarketRes appInfo)
		{
			AllItmes.remove(appInfo);
		}
		@Override
		public int getCount() {
			return AllItmes.size();
		}

		@Override
		public AppMarketRes getItem(int position) {
			return AllItmes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when the ListView offers one; rows come only from this
			// method, so the cast to AppItemLayout holds.
			AppItemLayout itemLayout = (AppItemLayout) convertView;
			if(itemLayout == null)
			{
				itemLayout = new AppItemLayout(getContext());
			}
			itemLayout.initItem(AllItmes.get(position));
			return itemLayout;
		}
	}

	/**
	 * Pages are the ListView instances themselves, created once in Init and reused rather than
	 * built per position.
	 */
	protected class MyPagerAdapter extends PagerAdapter {

		private ArrayList<ListView> listviews;
		public MyPagerAdapter(ArrayList<ListView> list){
			this.listviews = list;
		}
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A ListView still attached to an earlier parent is detached first, since adding a
			// view that already has a parent throws IllegalStateException.
			if(listviews.get(position).getParent()!=null){
				((ViewGroup)listviews.get(position).getParent()).removeView(listviews.get(position));
			}
			container.addView(listviews.get(position));
			// Returning the view itself is what lets isViewFromObject match pages by identity.
			return listviews.get(position);
		}

		@Override
		public int getCount() {
			return listviews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {

			if(object != null){
				((ViewPager)container).removeView(listviews.get(position));
			}
		}
	}

	/**
	 * Wrapper that builds one ListView with a transparent cache color hint, no dividers and no
	 * fading edges; used for the second tab.
	 */
	protected static class AppList2 extends FrameLayout {
		protected ListView m_ListViewApp;

		public AppList2(Context context) {
			super(context);
			InitLayout(context);
		}

		private void InitLayout(Context context) {
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			m_ListViewApp = new ListView(context);
			m_ListViewApp.setCacheColorHint(0);
			m_ListViewApp.setDividerHeight(0);
			m_ListViewApp.setFadingEdgeLength(0);
			this.addView(m_ListViewApp, fl);


		}
	}

	/**
	 * Same configuration as AppList2; used for the first tab's list.
	 */
	protected static class AppList1 extends FrameLayout {
		protected ListView m_ListViewApp;

		public AppList1(Context context) {
			super(context);
			InitLayout(context);
		}

		private void InitLayout(Context context) {
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			m_ListViewApp = new ListView(context);
			m_ListViewApp.setCacheColorHint(0);
			m_ListViewApp.setDividerHeight(0);
			m_ListViewApp.setFadingEdgeLength(0);
			this.addView(m_ListViewApp, fl);
		}
	}

	protected class MyPageChangeListener implements ViewPager.OnPageChangeListener {


		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the tab state in step with swipes: position 0 selects the first tab and 1 the
			// second, the only positions two pages can produce.
			switch(position)
			{
				case 0:
					m_isChooseFind = true;
					update();
					break;
				case 1:
					m_isChooseFind = false;
					update();
					break;


			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	private OnClickListener m_OnClickListener = new OnClickListener()
	{
		public void onClick(View v)
		{
			int viewID = v.getId();
			switch (viewID) {
				case ID_BANNER:
					// Counts the click and forwards it to the ad slot with the first stored ad and
					// the site's command processor; nothing happens before an ad has arrived or
					// after onClose.
					if (m_bannerCore != null
							&& m_advRes != null
							&& m_advRes.size() > 0
							&& m_Site != null) {
						TongJi2.AddCountByRes(getContext(), R.integer.精品应用_banner);
						m_bannerCore.onAdClick(m_advRes.get(0), m_Site.m_cmdProc);
					}
					break;
				case ID_FIND:
					// Sets the state and rebinds directly; if the pager then moves to a different
					// page, onPageSelected runs update() again for the same tab.
					m_isChooseFind = true;
					update();
					m_ViewPager.setCurrentItem(0);
					break;
				case ID_BOUTIQUE:
					m_isChooseFind = false;
					update();
					m_ViewPager.setCurrentItem(1);
					break;
			}
		}
	};

	/**
	 * 页面销毁
	 */
	public void onClose()
	{
		TongJiUtils.onPageEnd(getContext(), TAG);
		// Set before the lists are nulled, so a fetch result posted later is dropped instead of
		// reaching classify.
		mQuit = true;
		if(m_bannerCore != null) {
			m_bannerCore.release();
			m_bannerCore = null;
		}

		if(m_advRes != null) {
			m_advRes.clear();
			m_advRes = null;
		}
		// Clears only the array; the ListViews stay attached to the pager.
		if(m_ListViewArr != null) {
			m_ListViewArr.clear();
			m_ListViewArr = null;
		}
		if(m_AppMarketResArr != null) {
			m_AppMarketResArr.clear();
			m_AppMarketResArr = null;
		}
		if(m_findArr != null) {
			m_findArr.clear();
			m_findArr = null;
		}
		if (m_boutiqueArr != null) {
			m_boutiqueArr.clear();
			m_boutiqueArr = null;
		}
		// Clears Glide's whole memory cache, not only the banner image.
		cleanGlide();
		super.onClose();
	}

	private void cleanGlide() {
		Glide.get(getContext()).clearMemory();
	}

	/**
	 * 页面暂停
	 */
	public void onPause()
	{
		TongJiUtils.onPagePause(getContext(), TAG);
		super.onPause();
	}
	/**
	 * 页面恢复
	 */
	public void onResume()
	{
		TongJiUtils.onPageResume(getContext(), TAG);
		super.onResume();
	}
	/**
	 * 设置页面数据，background 为背景图路径
	 * @param params 数据包
	 */
	public void SetData(HashMap<String, Object> params)
	{
		if(params != null)
		{
			String background = (String) params.get("background");
			if(background != null && background.length() > 0)
			{
				// Translucent white (alpha 0x4d, about 30 percent) is painted onto the decoded
				// bitmap itself before it becomes the background, which lightens the image.
				Bitmap bmp = Utils.DecodeFile(background, null);
				if(bmp != null && !bmp.isRecycled())
				{
					Canvas canvas = new Canvas(bmp);
					canvas.drawColor(0x4dffffff);

					this.setBackgroundDrawable(new BitmapDrawable(bmp));
				}
			}
		}
	}

	/**
	 * The back button and the system back both delegate navigation to the site.
	 */
	@Override
	public void onBack() {
		m_Site.onBack();
	}

}
