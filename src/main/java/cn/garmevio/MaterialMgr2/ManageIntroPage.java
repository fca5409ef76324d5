/*
 * Full-screen page for managing downloaded material groups of one ResType. It has a title bar with
 * back and select-all controls, a list in check mode, and a bottom bar whose delete button stays
 * dimmed until something is selected. The constructor builds the views with no data; initData then
 * sets type, title and page-start stat, converts the passed ThemeGroup list to DownloadItems and
 * binds them with the item listener. onBack reports the page end once and asks the site to open
 * the intro, while onPageShow tears down list, adapter and items.
 */
package cn.garmevio.MaterialMgr2;

import android.content.Context;
import android.graphics.Color;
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

import cn.garmevio.MaterialMgr2.sites.ManageIntroSite;
import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ThemeGroup;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.ResStatTracker;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

public class ManageIntroPage extends IPage
{
	private ManageIntroSite site;
	private TextView titleText;
	TextView selectAllText;
	LinearLayout deleteLayout;
	private ImageView deleteIcon;
	private TextView deleteText;
	private TextView emptyText;
	private ListView listView;
	ImageView icon;
	/**
	 * Defaults to THEME, which no switch here handles, so without a type from initData no title or
	 * page stat is set.
	 */
	ResType resType = ResType.THEME;
	private int listMargin;
	/**
	 * Null until initData receives datas, and null again after onPageShow.
	 */
	ArrayList<DownloadItem> items;
	BaseListAdapter adapter;
	boolean deleteFlag;

	/**
	 * Cleared by the first onBack so its stat and navigation run only once.
	 */
	private boolean statPending = true;


	private BaseItem.ItemCallback itemListener = new IntroItemListener(this);
	private ScaleTouchListener touchListener = new IntroActionClickListener(this);

	public ManageIntroPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (ManageIntroSite)site;

		initViews();

		// Opened after the views exist; onPageShow closes it with endPageRes under the same id.
		ResStatTracker.startPageRes(getContext(), 2131823210);
	}


	private void initViews()
	{
		// Uses the shared home background file when its path is set, otherwise the bundled page
		// background.
		if(!TextUtils.isEmpty(Home4Page.bgPath))
			setBackgroundDrawable(new BitmapDrawable(Utils.DecodeFile(false, Home4Page.bgPath, null, false)));
		else
			setBackgroundResource(R.drawable.material_page_bg);

		setOnClickListener(new IntroClickListener(this));

		// Translucent white mask at index 0, so it stays behind the page's other views.
		View mask = new View(getContext());
		mask.setBackgroundColor(0x99ffffff);
		mask.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		addView(mask, 0);

		final int bottomH = ScreenUtils.scaleSize(100);
		listMargin = ScreenUtils.scaleSize(20);

		//titlebar
		FrameLayout titleBar = new FrameLayout(getContext());
		titleBar.setBackgroundColor(0xf4ffffff);
		// 96 scaled units, plus the status bar height when the status bar is translucent; the top
		// padding then keeps the title content below that bar.
		int tempH = ScreenUtils.scaleSize(96);
		if(ScreenUtils.isTranslucentStatus)
		{
			tempH += ScreenUtils.statusBarHeight;
			titleBar.setPadding(0, ScreenUtils.statusBarHeight, 0, 0);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				tempH);
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		titleBar.setLayoutParams(params);
		addView(titleBar);
		titleBar.setOnTouchListener(new IntroTouchListener(this));
		//back
		icon = new ImageView(getContext());
		icon.setImageResource(R.drawable.framework_back_btn);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		titleBar.addView(icon, lp);
		// The same listener instance is attached to the back icon, the select-all text and the
		// delete button.
		icon.setOnTouchListener(touchListener);
		ImageUtils2.applyThemeTint(getContext(), icon);

		//Title
		titleText = new TextView(getContext());
		titleText.setText("");
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setTextColor(0xe6000000);
		lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		titleBar.addView(titleText, lp);

		//select all
		selectAllText = new TextView(getContext());
		selectAllText.setTextColor(ImageUtils2.themeColorOr(0xffe75988));
		selectAllText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		selectAllText.setText(R.string.material_select_all);
		lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		lp.rightMargin = ScreenUtils.scaleSize(28);
		selectAllText.setLayoutParams(lp);
		titleBar.addView(selectAllText);
		selectAllText.setOnTouchListener(touchListener);

		//delete
		FrameLayout bottomLayout = new FrameLayout(getContext());
		bottomLayout.setBackgroundColor(0xf4ffffff);
		lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				bottomH);
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		bottomLayout.setLayoutParams(lp);
		addView(bottomLayout);
		bottomLayout.setOnTouchListener(new IntroTouchBlocker(this));

		deleteLayout = new LinearLayout(getContext());
		// Starts dimmed at 0.1; updateDeleteButton raises it to 1 once at least one item is
		// selected.
		deleteLayout.setAlpha(0.1f);
		deleteLayout.setBackgroundResource(R.drawable.material_delete_bg);
		deleteLayout.setGravity(Gravity.CENTER);
		deleteLayout.setOnTouchListener(touchListener);
		lp = new FrameLayout.LayoutParams(ScreenUtils.scaleSize(270),
				ScreenUtils.scaleSize(76));
		lp.gravity = Gravity.CENTER;
		deleteLayout.setLayoutParams(lp);
		bottomLayout.addView(deleteLayout);

		deleteIcon = new ImageView(getContext());
		deleteIcon.setImageResource(R.drawable.material_delete_icon);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		deleteIcon.setLayoutParams(llp);
		deleteLayout.addView(deleteIcon);

		deleteText = new TextView(getContext());
		deleteText.setTextColor(0xffffffff);
		deleteText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		deleteText.setText(R.string.material_delete);
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.leftMargin = ScreenUtils.scaleSize(8);
		deleteText.setLayoutParams(llp);
		deleteLayout.addView(deleteText);

		//list
		listView = new ListView(getContext());
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(0);
		listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setDividerHeight(ScreenUtils.scaleSize(20));
		// Width leaves listMargin on each side. Height is the screen minus the bottom bar and 20
		// scaled units, and with a translucent status bar also minus that bar, which then becomes
		// the top margin.
		if(ScreenUtils.isTranslucentStatus)
		{
			lp = new FrameLayout.LayoutParams(ScreenUtils.screenWidth - listMargin * 2,
					ScreenUtils.screenHeight - ScreenUtils.statusBarHeight - bottomH - ScreenUtils.scaleSize(20));
			lp.topMargin = ScreenUtils.statusBarHeight;
		}
		else
		{
			lp = new FrameLayout.LayoutParams(ScreenUtils.screenWidth - listMargin * 2,
					ScreenUtils.screenHeight - bottomH - ScreenUtils.scaleSize(20));
		}
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		listView.setLayoutParams(lp);
		// Index 1 puts the list above the mask but before the title and bottom bars added earlier,
		// so both bars draw over it.
		addView(listView, 1);

		emptyText = new TextView(getContext());
		emptyText.setTextColor(0x99000000);
		emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		emptyText.setText(R.string.sticker_label_empty);
		lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		emptyText.setLayoutParams(lp);
		addView(emptyText);
		// Runs while items is still null, so select-all is hidden and the empty text shown;
		// selectAllText and emptyText must already exist.
		updateEmptyState();

		// Row width matches the list width; items is still null and no item callback is set until
		// initData supplies data.
		adapter = new BaseListAdapter(getContext(), ScreenUtils.screenWidth - listMargin * 2, ScreenUtils.scaleSize(70));
		adapter.setListMode(1);
		adapter.setItems(items);
		adapter.setCheckMode(true);
		adapter.setHasMore(true);
		adapter.setItemCallback(null);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPageShow()
	{
		super.onPageShow();

		// Releases every visible BaseItem row and detaches the adapter before releasing it, then
		// drops the items and the item listener, so the page holds no list data afterwards.
		if(listView != null)
		{
			int i = 0;
			int count = listView.getChildCount();

			while(i < count)
			{
				View itemView = listView.getChildAt(i);
				if(itemView != null && itemView instanceof BaseItem)
				{
					((BaseItem)itemView).release();
				}
				i++;
			}
			listView.setAdapter(null);
		}

		if(adapter != null)
		{
			adapter.release();
			adapter = null;
		}

		if(items != null)
		{
			items.clear();
			items = null;
		}
		itemListener = null;

		// Ends the page stat that initData started for the same type; THEME and other unlisted
		// types end none.
		switch(resType)
		{
			case FRAME:
				MyBeautyStat.onPageEnd(2131823229);
				break;
			case FRAME2:
				MyBeautyStat.onPageEnd(2131823233);
				break;
			case MAKEUP_GROUP:
				MyBeautyStat.onPageEnd(2131823213);
				break;
			case DECORATE:
				MyBeautyStat.onPageEnd(2131823251);
				break;
			case GLASS:
				MyBeautyStat.onPageEnd(2131823221);
				break;
			case MOSAIC:
				MyBeautyStat.onPageEnd(2131823255);
				break;
			case BRUSH:
				MyBeautyStat.onPageEnd(2131823217);
				break;
		}
		ResStatTracker.endPageRes(getContext(), 2131823210);
	}

	@Override
	public void onPageResume()
	{
		// Pairs with startEventRes in onPageRefresh, both under the id used in the constructor.
		ResStatTracker.endEventRes(getContext(), 2131823210);
		super.onPageResume();
	}

	@Override
	public void onPageRefresh()
	{
		ResStatTracker.startEventRes(getContext(), 2131823210);
		super.onPageRefresh();
	}

	@Override
	public void onBack()
	{
		// Runs once: later back presses do nothing, so site.openIntro is never called twice.
		if(statPending)
		{
			statPending = false;
			HashMap<String, Object> params = new HashMap<>();
			// Passes deleteFlag as currently set and the page's type to openIntro.
			params.put("is_delete", deleteFlag);
			params.put("type", resType);
			switch(resType)
			{
				case FRAME:
					MyBeautyStat.onPageEnd(2131823229);
					break;
				case FRAME2:
					MyBeautyStat.onPageEnd(2131823233);
					break;
				case MAKEUP_GROUP:
					MyBeautyStat.onPageEnd(2131823213);
					break;
				case DECORATE:
					MyBeautyStat.onPageEnd(2131823251);
					break;
				case GLASS:
					MyBeautyStat.onPageEnd(2131823221);
					break;
				case MOSAIC:
					MyBeautyStat.onPageEnd(2131823255);
					break;
				case BRUSH:
					MyBeautyStat.onPageEnd(2131823217);
					break;
			}
			site.openIntro(getContext(), params);
		}
	}

	/**
	 * Full opacity with at least one selected item, 0.1 otherwise.
	 */
	public void updateDeleteButton()
	{
		ArrayList<DownloadItem> temps = getSelectedDatas();
		if(temps != null && temps.size() > 0)
		{
			deleteLayout.setAlpha(1);
		}
		else
		{
			deleteLayout.setAlpha(0.1f);
		}
	}

	/**
	 * Returns a new list of the selected items in list order, empty when none are selected.
	 */
	public ArrayList<DownloadItem> getSelectedDatas()
	{
		ArrayList<DownloadItem> temps = new ArrayList<DownloadItem>();
		for(DownloadItem item : items)
		{
			if(item.selected) temps.add(item);
		}
		return temps;
	}

	public void updateSelectAllText()
	{
		// Shows the unselect-all label only when every item is selected and there is at least one:
		// 3 of 3 switches it, while 2 of 3 or 0 of 0 keeps select-all.
		boolean isAll = false;

		ArrayList<DownloadItem> temps = getSelectedDatas();
		if(temps != null)
		{
			if(temps.size() == items.size())
			{
				if(temps.size() > 0)
				{
					isAll = true;
				}
			}
		}

		if(isAll)
		{
			selectAllText.setText(R.string.material_unselect_all);
		}
		else
		{
			selectAllText.setText(R.string.material_select_all);
		}
	}

	public void updateEmptyState()
	{
		// With no items, select-all is hidden and the empty message shown; otherwise the reverse.
		if(items == null || items.size() == 0)
		{
			selectAllText.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		}
		else
		{
			selectAllText.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
		}
	}

	@Override
	public void initData(HashMap<String, Object> params)
	{
		// A null params map skips type, data and the empty-state update; the adapter is rebound
		// only when items exist.
		if(params != null)
		{
			Object obj = params.get("type");
			if(obj != null)
			{
				// Cast without a check; title and page-start stat id both follow the type, and
				// types outside these seven set neither.
				resType = (ResType)obj;
				switch(resType)
				{
					case FRAME:
						titleText.setText(R.string.material_manage_frame);
						MyBeautyStat.onPageStart(2131823229);
						break;
					case FRAME2:
						titleText.setText(R.string.material_manage_frame2);
						MyBeautyStat.onPageStart(2131823233);
						break;
					case MAKEUP_GROUP:
						titleText.setText(R.string.material_manage_makeup);
						MyBeautyStat.onPageStart(2131823213);
						break;
					case DECORATE:
						titleText.setText(R.string.material_manage_decorate);
						MyBeautyStat.onPageStart(2131823251);
						break;
					case GLASS:
						titleText.setText(R.string.material_manage_glass);
						MyBeautyStat.onPageStart(2131823221);
						break;
					case MOSAIC:
						titleText.setText(R.string.material_manage_mosaic);
						MyBeautyStat.onPageStart(2131823255);
						break;
					case BRUSH:
						titleText.setText(R.string.material_manage_brush);
						MyBeautyStat.onPageStart(2131823217);
						break;
				}
			}
			// Unchecked cast; datas replaces items only when present, otherwise the previous items
			// stay.
			obj = params.get("datas");
			if(obj != null)
			{
				items = convertToItems((ArrayList<ThemeGroup>)obj);
			}
			updateEmptyState();
		}

		// The item listener is attached only here, so rows have no callback until data arrives.
		if(items != null)
		{
			adapter.setItemCallback(itemListener);
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Builds one DownloadItem per group, titled with the theme name and tagged with its id, with
	 * hidden cleared; a null or empty input gives an empty list, never null.
	 */
	private ArrayList<DownloadItem> convertToItems(ArrayList<ThemeGroup> list)
	{
		ArrayList<DownloadItem> _items = new ArrayList<>();

		if(list != null && list.size() > 0)
		{
			int count = list.size();
			DownloadItem item;
			ThemeGroup group;
			for(int i = 0; i < count; i++)
			{
				group = list.get(i);
				item = new DownloadItem(group.theme, resType);
				item.title = group.theme.m_name;
				item.viewTag = group.theme.m_id;
				// A fresh list, so later changes to group.resources do not alter the item's list.
				item.resList = new ArrayList<>();
				if(group.resources != null)
				{
					item.resList.addAll(group.resources);
				}
				item.hidden = false;
				_items.add(item);
			}
		}

		return _items;
	}
}
