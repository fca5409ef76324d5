/*
 * Builds a page listing themes that hold resources of one chosen resource type and are not
 * excluded by install status, and lets the user download or unlock each theme's batch. The
 * constructor sizes and builds the views; initData then reads the type, fills items through
 * loadItems and addItem, and sets the title. startDownload sends batch requests through
 * downloadListener. onPageShow tears down the listener, list rows, adapter and items. onPageResult
 * reloads the list after a deletion result, and onBack reports isDelete and resType back through
 * the site.
 */
package cn.garmevio.MaterialMgr2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garmevio.MaterialMgr2.sites.DownloadMoreSite;
import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.BgmResMgr;
import cn.garmevio.resource.DecorateMgr;
import cn.garmevio.resource.ExResManager;
import cn.garmevio.resource.FontResMgr;
import cn.garmevio.resource.Frame2ResMgr;
import cn.garmevio.resource.FrameRes;
import cn.garmevio.resource.FrameResMgr;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.MakeupGroupMgr;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceMgr;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ShapeResMgr;
import cn.garmevio.resource.ThemeRes;
import cn.garmevio.statistics.ResStatTracker;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

public class DownloadMorePage extends IPage
{
	ListView listView;
	LinearLayout downloadRow;
	ImageView backIcon;
	private int sideMargin;
	private FrameLayout actionBar;
	private TextView titleText;
	ImageView downloadIcon;
	private TextView emptyText;
	private TextView downloadText;
	ResType resType;
	ArrayList<DownloadItem> items;
	BaseListAdapter adapter;
	AlertDialog confirmDialog;
	protected ResUnlockHelper unlockDialog;
	private boolean isDelete = false;
	private int topBarHeight;
	/**
	 * Shared by the back icon and the download row, so both taps reach the same handler.
	 */
	private ScaleTouchListener touchListener = new MoreClickListener(this);
	BaseItem.ItemCallback itemListener = new ItemActionListener(this);
	/**
	 * Passed to every loadBatch call in startDownload. Once onPageShow sets it to null, later
	 * batches get a null listener and addPendingTask is skipped.
	 */
	private ThemeMaterialHelper.ResLoadDispatcher downloadListener = new ThemeMaterialHelper.ResLoadDispatcher(new DownloadStatusListener(this));

	/**
	 * initSizes must run before initViews, because initViews reads sideMargin, topBarHeight and
	 * the screen sizes that ScreenUtils.init fills in.
	 */
	public DownloadMorePage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (DownloadMoreSite)site;
		this.initSizes();
		this.initViews();
		ResStatTracker.startPageRes(this.getContext(), 2131822396);
	}
	
	private void initSizes(){
		ScreenUtils.init((Activity) this.getContext());
		// The bar is 96 scaled units tall. In immersive mode the status bar height is added, so
		// the visible part of the bar keeps its full height below the padding set in initViews.
		topBarHeight = ScreenUtils.scale(96);
		sideMargin = ScreenUtils.scale(20);
		if (ScreenUtils.isImmersive)
		{
			topBarHeight += ScreenUtils.statusBarHeight;
		}
	}

	@Override
	public void onPageShow()
	{
		super.onPageShow();
		// Teardown order: drop the listener first, then release rows, then the adapter, then the
		// item list, so no row or adapter is left pointing at cleared data.
		if(this.downloadListener != null)
		{
			this.downloadListener.clearListener();
			this.downloadListener = null;
		}
		if(this.listView != null)
		{
			// Only the rows currently attached to the list are visited. Children that are not
			// BaseItem are skipped.
			int cachecount = this.listView.getChildCount();
			// Every attached child is released.
			for(int i = 0; i<cachecount; i++)
			{
				View cache = this.listView.getChildAt(i);
				if(cache != null && cache instanceof BaseItem)
				{
					((BaseItem)cache).release();
				}
			}
			// The adapter is detached before it is released, so the list stops asking it for
			// views.
			this.listView.setAdapter(null);
		}
		if(this.adapter != null)
		{
			this.adapter.release();
			this.adapter = null;
		}
		if(this.items != null)
		{
			this.items.clear();
			this.items = null;
		}


		ResStatTracker.endPageRes(this.getContext(), 2131822396);
	}

	@Override
	public void onPageResume()
	{
		ResStatTracker.endEventRes(this.getContext(), 2131822396);
		super.onPageResume();
	}

	@Override
	public void onPageRefresh(){
        ResStatTracker.startEventRes(this.getContext(), 2131822396);
		super.onPageRefresh();
	}
	@Override
	public void onBack()
	{
		// The caller receives isDelete, which is true only after a deletion result, and resType,
		// which may be null if initData never received a type.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("download_more_del", isDelete);
		params.put("download_more_type", resType);
		site.openPage(getContext(), params);
	}

	protected DownloadMoreSite site;

	@Override
	public void onPageResult(int id, HashMap<String, Object> params)
	{
		super.onPageResult(id, params);
		// Result 30 carries an "is_delete" flag. A missing flag leaves isDelete at its previous
		// value, and a value that is not a Boolean would throw on the cast.
		if(id == 30 && params != null){//删除成功后返回时
			Object obj = params.get("is_delete");
			if(obj != null){
				isDelete = ((Boolean) obj).booleanValue();
			}
			if(isDelete){
				// The list is rebuilt from scratch with the stored resType. The adapter is
				// refreshed in both branches, but it only receives the new list when that list is
				// non-empty.
				items = loadItems(resType);
				if(items != null && items.size() >0){
					adapter.setItems(items);
					emptyText.setVisibility(View.GONE);
				}else{
					emptyText.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
			}
		}
		// For results 14, 44 and 41, the sharing step of an open unlock helper is restarted.
		// Nothing happens if no helper exists.
		if(id == 14 || id == 44 || id == 41){
			if(unlockDialog != null){
				unlockDialog.startShare();
			}
		}
	}

	@Override
	public void initData(HashMap<String, Object> params){
		// resType is only replaced when the params carry a "type". Without one and with no earlier
		// value, nothing loads and the title stays empty.
		if(params != null && params.get("type") != null){
			resType = (ResType) params.get("type");
		}
		if(resType != null){
			items = loadItems(resType);
			// The callback is set again here, although initViews already set it, before the items
			// are handed over.
			if(items != null && items.size() > 0)
			{
				this.adapter.setItemCallback(itemListener);
				this.adapter.setItems(items);
				this.adapter.notifyDataSetChanged();
				emptyText.setVisibility(View.GONE);
			}
			else
			{
				emptyText.setVisibility(View.VISIBLE);
			}
			// Only the seven listed types get a title. Any other type leaves titleText unchanged.
			switch (resType){//设置标题
				case FRAME:
				{
					titleText.setText(R.string.material_manage_frame);
				}
				break;
				case GLASS:
				{
					titleText.setText(R.string.material_manage_glass);
				}
				break;
				case MOSAIC:
				{
					titleText.setText(R.string.material_manage_mosaic);
				}
				break;
				case DECORATE:
				{
					titleText.setText(R.string.material_manage_decorate);
				}
				break;
				case BRUSH:
				{
					titleText.setText(R.string.material_title_brush);
				}
				break;
				case FRAME2:
				{
					titleText.setText(R.string.material_manage_frame2);
				}
				break;
				case MAKEUP_GROUP:
				{
					titleText.setText(R.string.material_manage_makeup);
				}
				break;
				default:
					break;
			}
		}
	}

	private void initViews(){
		// A non-empty home background path is decoded and used as the page background. Otherwise
		// the bundled drawable is used.
		if(!TextUtils.isEmpty(Home4Page.backgroundPath)){
			setBackgroundDrawable(new BitmapDrawable(Utils.DecodeFile(false, Home4Page.backgroundPath, null, false)));
		}
		else{
			setBackgroundResource(R.drawable.material_page_bg);
		}
		// The empty handler consumes taps on the page itself.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// consumes clicks on the page background
			}
		});
		// A translucent white layer is inserted at index 0. It sits above the page background but
		// below the list and bars added afterwards.
		View tmp = new View(this.getContext());
		tmp.setBackgroundColor(0x99ffffff);
		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tmp.setLayoutParams(params1);
		this.addView(tmp,0);
		listView = new ListView(this.getContext());
		listView.setVerticalScrollBarEnabled(false);
		listView.setDivider(new ColorDrawable(0));
		listView.setDividerHeight(ScreenUtils.scale(20));
		listView.setCacheColorHint(0);
		listView.setSelector(new ColorDrawable(0));
		// The list is the screen width minus both side margins, and the left margin centers it.
		// With a 1080 screen width and a scaled margin of 30, it is 1020 wide and starts at 30.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.screenWidth - sideMargin * 2,LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.TOP;
		params.leftMargin = sideMargin;
		if (ScreenUtils.isImmersive)
		{
			// In immersive mode the list starts below the status bar. Its first rows still lie
			// under the action bar, which is added later and drawn on top.
			params.topMargin = ScreenUtils.statusBarHeight;
		}
		this.addView(listView, params);
		// Row width matches the list width. items is still null here because initData fills it
		// afterwards.
		adapter = new BaseListAdapter(this.getContext(), (ScreenUtils.screenWidth - sideMargin * 2), ScreenUtils.scale(70));
		adapter.setItems(items);
		adapter.setShowBadge(true);
		adapter.setHasMore(true);
		adapter.setCheckMode(false);
		adapter.setSelectable(true);
		adapter.setInteractive(false);
		adapter.setItemCallback(itemListener);
		listView.setAdapter(adapter);

		actionBar = new FrameLayout(this.getContext());
		// Added after the list, so the nearly opaque bar covers the top of the list.
		actionBar.setBackgroundColor(0xf4ffffff);
		if(ScreenUtils.isImmersive)
		{
			actionBar.setPadding(0, ScreenUtils.statusBarHeight, 0, 0);
		}
		actionBar.setOnClickListener(new View.OnClickListener()//拦截点击，避免传到下面的列表
		{
			@Override
			public void onClick(View v)
			{
			}
		});
		// The height is topBarHeight, which already includes the status bar padding set above in
		// immersive mode.
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, topBarHeight);
		params2.gravity = Gravity.TOP;
		this.addView(actionBar, params2);

		backIcon = new ImageView(this.getContext());
		backIcon.setImageResource(R.drawable.framework_back_btn);
		backIcon.setOnTouchListener(touchListener);
		FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		backIcon.setLayoutParams(params3);
		actionBar.addView(backIcon);
		ImageUtils2.applyThemeTint(getContext(), backIcon);

		titleText = new TextView(this.getContext());
		titleText.setTextColor(0xe6000000);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params4.gravity = Gravity.CENTER;
		titleText.setLayoutParams(params4);
		actionBar.addView(titleText);

		downloadRow = new LinearLayout(this.getContext());
		downloadRow.setGravity(Gravity.CENTER);
		downloadRow.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams params5 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params5.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		// The icon-and-text group is pinned to the right edge of the bar with a scaled margin of
		// 28.
		params5.rightMargin = ScreenUtils.scale(28);
		actionBar.addView(downloadRow, params5);

		downloadIcon = new ImageView(this.getContext());
		downloadIcon.setImageResource(R.drawable.material_manage_icon);
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		downloadIcon.setLayoutParams(params6);
		downloadRow.addView(downloadIcon);
		ImageUtils2.applyThemeTint(getContext(), downloadIcon);

		downloadText = new TextView(this.getContext());
		// The text takes the theme color, or the given pink when the theme supplies none.
		downloadText.setTextColor(ImageUtils2.themeColorOr(0xffe75988));
		downloadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		downloadText.setText(R.string.material_manage_entry);
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params7.leftMargin = ScreenUtils.scale(10);
		downloadText.setLayoutParams(params7);
		downloadRow.addView(downloadText);
		downloadRow.setOnTouchListener(touchListener);

		emptyText = new TextView(this.getContext());
		emptyText.setVisibility(View.GONE);
		emptyText.setTextColor(0x99000000);
		emptyText.setText(R.string.filter_more_empty);
		emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		emptyText.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams params8 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params8.gravity = Gravity.CENTER;
		emptyText.setLayoutParams(params8);
		this.addView(emptyText);

		// The download-failure dialog is built once here. This page does not show it.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.material_download_fail_title);
		builder.setMessage(R.string.material_download_fail_msg);
		builder.setPositiveButton(R.string.material_dialog_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		confirmDialog = builder.create();
	}

	/**
	 * A helper whose lock is already open is discarded. A new helper is then built only when none
	 * is held, so repeated taps while one is pending do nothing. The screen is captured at a
	 * quarter of its width and height and passed to showBitmap before the helper is shown on this
	 * page.
	 */
	void showUnlockDialog(final View view, final DownloadItem item){
		StatTracker.trackResId(getContext(), R.integer.素材中心_解锁);
		if(this.unlockDialog != null && this.unlockDialog.isUnlocked())
		{
			this.unlockDialog = null;
		}
		if(this.unlockDialog == null){
			this.unlockDialog = new ResUnlockHelper(getContext(), ThemeMaterialHelper.findLockById(item.theme.m_id), new PurchaseCallback(this, item, view));
			this.unlockDialog.performUnlock();
			Bitmap bitmap = BitmapUtils.captureScreen((Activity) getContext(), ScreenUtils.screenWidth / 4,
					ScreenUtils.screenHeight / 4);
			this.unlockDialog.showBitmap(bitmap, true);
			this.unlockDialog.showIn(this);
		}
	}
	/**
	 * The item is marked 202 and its row, if given, is redrawn at once. The request array always
	 * has one more slot than the resource ids, and that last slot holds the theme itself.
	 */
	public void startDownload(final View view, DownloadItem item)
	{
		if(item == null){
			return;
		}
		else
		{
			item.state = 202;
			if(view != null)
			{
				((BaseItem)view).setDownloadBtnState(item.state, item.progress);
			}

			// When resList is null or shorter than ids, FrameRes entries of type 4 are built from
			// the raw ids. For example, two ids produce a three-slot array of FrameRes, FrameRes
			// and the theme.
			if(item.resList == null || item.resList.size() < item.ids.length)
			{
				ResourceItem[] resourceItems = new ResourceItem[item.ids.length + 1];
				int[] resIds = new int[item.ids.length];
				FrameRes tmp;
				for(int i = 0; i < item.ids.length; i++)
				{
					tmp = new FrameRes();
					tmp.m_id = item.ids[i];
					tmp.m_type = 4;
					resourceItems[i] = tmp;
					resIds[i] = tmp.m_id;
				}
				resourceItems[item.ids.length] = item.theme;
				// The batch request id is stored in item.resId. addPendingTask links the resource
				// ids, the item type, the theme id and that request id in the listener.
				item.resId = MaterialConfig.getInstance().loadBatch(resourceItems, false, downloadListener).requestId;
				if(this.downloadListener != null)
				{
					this.downloadListener.addPendingTask(resIds, item.type, item.theme.m_id, item.resId);
				}
			}
			else
			{
				ArrayList<BaseRes> resList = item.resList;
				int size = resList.size();
				ResourceItem[] resourceItems = new ResourceItem[size + 1];
				int[] resIds = new int[size];
				for(int i = 0; i < size; i++)
				{
					BaseRes res = resList.get(i);
					// A null entry in resList leaves a null slot in the request array and a 0 in
					// resIds.
					if(res != null){
						resourceItems[i] = res;
						resIds[i] = res.m_id;
					}
				}
				resourceItems[size] = item.theme;
				item.resId = MaterialConfig.getInstance().loadBatch(resourceItems, false, downloadListener).requestId;
				if(this.downloadListener != null)
				{
					this.downloadListener.addPendingTask(resIds, item.type, item.theme.m_id, item.resId);
				}
			}
		}
	}
	
	/**
	 * Visits every theme from ShapeResMgr, skipping null or hidden ones. It reads the id array
	 * that matches resType from the matching manager and hands each result to addItem. An
	 * unsupported type leaves resourcesList null, so nothing is added and an empty list is
	 * returned.
	 */
	private ArrayList<DownloadItem> loadItems(ResType resType){
		ArrayList<DownloadItem> avaiList = new ArrayList<DownloadItem>();
		ArrayList<ThemeRes> themeList = ShapeResMgr.getInstance().getThemeList();
		if(themeList != null && themeList.size() > 0){
			int size = themeList.size();
			ArrayList<? extends BaseRes> resourcesList = null;
			for(int i=0; i<size; i++){
				ThemeRes now = themeList.get(i);
				if(now == null || now.m_isHide){
					continue;
				}
				switch (resType) {
					case DECORATE:
					{
						resourcesList = ResourceMgr.GetDecorateArr(now.m_decorateIDArr, false);
					}
					break;
					case FRAME:
					{
						resourcesList = ExResManager.getInstance().getResArr(now.m_frameIDArr, false);
					}
					break;
					case MOSAIC:
					{
						resourcesList = (ArrayList<? extends BaseRes>) FrameResMgr.getInstance().getResArr(now.m_mosaicIDArr);
					}
					break;
					case GLASS:
					{
						resourcesList = (ArrayList<? extends BaseRes>) FontResMgr.getInstance().getResArr(now.m_glassIDArr);
					}
					break;
					case BRUSH:
					{
						resourcesList = (ArrayList<? extends BaseRes>) BgmResMgr.getInstance().getResArr(now.m_brushIDArr, false);
					}
					break;
					case FRAME2:
						resourcesList = (ArrayList<? extends BaseRes>) Frame2ResMgr.getInstance().getResArr(now.m_sFrameIDArr, false);
						break;
					case MAKEUP_GROUP:
						resourcesList = (ArrayList<? extends BaseRes>) MakeupGroupMgr.getInstance().getResArr(now.m_makeupIDArr);
						break;
					default:
						break;
				}
				addItem(avaiList, resourcesList, now, resType);
			}
		}
		return avaiList;
	}

	/**
	 * Themes with an empty or null resource list are skipped, as are those whose resolved status
	 * is 203. Each kept theme becomes one DownloadItem holding a copy of its resources.
	 */
	private void addItem(ArrayList<DownloadItem> avaiList, ArrayList<? extends BaseRes> resList, ThemeRes theme, ResType resType){
		if(resList != null && (resList.size() != 0))
		{
			int installed = ThemeMaterialHelper.resolveStatus(resList, null);
			if(installed != 203){
				DownloadItem items = new DownloadItem(theme, resType);
				items.title = theme.m_name;
				items.viewTag = theme.m_id;
				items.resList = new ArrayList<BaseRes>();
				items.resList.addAll(resList);
				items.state = installed;
				// Progress is the available count as a whole percentage of the theme's resource
				// count. For example, 3 available out of 4 gives 300 / 4 = 75. totalCount cannot
				// be zero because of the size check above.
				int available = ThemeMaterialHelper.getAvailableCount();
				int totalCount = resList.size();
				int progress = available * 100 / totalCount;
				items.progress = progress;

				// Only themes with a lock entry whose share type is non-zero check the stored
				// "theme_unlock_id_<id>" flag. items.locked is set to true when that flag is true.
				LockRes lockRes = ThemeMaterialHelper.findLockById(theme.m_id);
				if(lockRes != null && lockRes.m_shareType != 0)
				{
					String lockKey = "theme_unlock_id_" + theme.m_id;
					boolean unlocked = PreferenceUtils.getBoolean(getContext(), (Object) lockKey);
					if(unlocked)
					{
						items.locked = true;
					}
				}
				items.hidden = false;
				avaiList.add(items);
			}
		}
	}
}
