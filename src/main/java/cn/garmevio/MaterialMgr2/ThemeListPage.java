package cn.garmevio.MaterialMgr2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.garmevio.MaterialMgr2.sites.ThemeListSite;
import cn.garmevio.filterManage.site.FilterManageSite;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.resource.BaseResMgr;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.LockResMgr;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ThemeRes;
import cn.garmevio.resource.ThemeResMgr;
import cn.garmevio.utils.ScaleTouchListener;
import cn.garmevio.utils.pullToRefresh.PullToRefreshListView1;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The material store's theme list: the themes that ThemeResMgr holds (the app's, the downloaded
 * and the server's), one row each under the list's two header rows, a theme that is still locked
 * with its lock icon. A pull reloads the materials and lists them again. A tapped theme opens its intro ("theme_res") through the callback of the page
 * that shows this list (the home); back goes to that callback too. The header's buttons
 * (ThemeClickListener): "Manage" opens the material manager (ManageSite) through the list's site, or
 * the callback where the page has none of its own; "Filters" opens the filters' management
 * (FilterManageSite).
 */
public class ThemeListPage extends IPage
{
	/**
	 * What the page that shows the list does with its taps.
	 */
	public interface Callback
	{
		void onBack();

		void onOpenTheme(HashMap<String, Object> params);

		void onOpenManage();
	}

	final BaseSite site;
	Callback callback;
	PullToRefreshListView1 listView;
	TextView filterBtn;
	TextView tapBtn;
	boolean uiEnabled = true;
	ScaleTouchListener clickListener = new ThemeClickListener(this);
	ThemeAdapter adapter;
	ArrayList<DownloadItem> themeItems = new ArrayList<DownloadItem>();
	boolean refreshDone = true;
	boolean loading;
	Runnable stopRefreshRunnable = new LoadMoreRunnable(this);
	/**
	 * Lists the themes again once a pull has reloaded the materials (ThemeLoadListener).
	 */
	ThemeMaterialHelper.CallbackHolder resUpdater = new ThemeMaterialHelper.CallbackHolder(new ThemeLoadListener(this));

	public ThemeListPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = site;
		setBackgroundColor(0xfff5f5f5);
		listView = new PullToRefreshListView1(context);
		listView.setDivider(null);
		adapter = new ThemeAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ThemeItemClickListener(this));
		listView.setOnRefreshListener(new PageRefreshListener(this));
		addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		tapBtn = new TextView(context);
		tapBtn.setText(my.zaldeZo.R.string.material_manage_entry);
		tapBtn.setTextColor(Color.BLACK);
		tapBtn.setPadding(24, 16, 24, 16);
		tapBtn.setOnTouchListener(clickListener);
		addView(tapBtn, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		filterBtn = new TextView(context);
		filterBtn.setText(my.zaldeZo.R.string.material_filter_entry);
		filterBtn.setTextColor(Color.BLACK);
		filterBtn.setPadding(24, 16, 24, 16);
		filterBtn.setOnTouchListener(clickListener);
		addView(filterBtn, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
		refreshThemes();
	}

	public void setCallback(Callback callback)
	{
		this.callback = callback;
	}

	/**
	 * Lists the themes again from ThemeResMgr.
	 */
	void refreshThemes()
	{
		themeItems = buildThemeItems(getContext());
		adapter.setItems(themeItems);
		adapter.notifyDataSetChanged();
	}

	/**
	 * One item a theme, hidden themes left out. A theme is locked while it has a lock with a share
	 * type and its "theme_unlock_id_" flag is not set.
	 */
	static ArrayList<DownloadItem> buildThemeItems(Context context)
	{
		ArrayList<DownloadItem> out = new ArrayList<DownloadItem>();
		ArrayList<ThemeRes> themes = ThemeResMgr.GetAllThemeResArr();
		if(themes != null)
		{
			for(ThemeRes theme : themes)
			{
				if(theme == null || theme.m_isHide)
				{
					continue;
				}
				DownloadItem item = new DownloadItem(theme, ResType.THEME);
				item.title = theme.m_name;
				item.viewTag = theme.m_id;
				LockRes lock = BaseResMgr.GetItem(LockResMgr.m_themeLockArr, theme.m_id);
				item.locked = lock != null && lock.m_shareType != 0 && PreferenceUtils.checkFlag(context, "theme_unlock_id_" + theme.m_id);
				out.add(item);
			}
		}
		return out;
	}

	void openTheme(DownloadItem item)
	{
		if(item != null && callback != null)
		{
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("theme_res", item.theme);
			callback.onOpenTheme(params);
		}
	}

	void openManage()
	{
		if(site instanceof ThemeListSite)
		{
			((ThemeListSite)site).openManageFromList(getContext());
		}
		else if(callback != null)
		{
			callback.onOpenManage();
		}
	}

	void openFilterPage()
	{
		SiteLauncher.openSite(getContext(), FilterManageSite.class, null, 1);
	}

	@Override
	public void onBack()
	{
		if(callback != null)
		{
			callback.onBack();
		}
	}

	@Override
	public void onClose()
	{
		removeCallbacks(stopRefreshRunnable);
		resUpdater.clearCallback();
		adapter.cancelLoads();
		super.onClose();
	}
}
