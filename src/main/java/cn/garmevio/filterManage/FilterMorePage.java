package cn.garmevio.filterManage;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.filterManage.adapter.FilterMoreAdapter;
import cn.garmevio.filterManage.model.FilterItem2;
import cn.garmevio.filterManage.site.FilterMoreSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.resource.ThemeGroup;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import my.zaldeZo.R;

/**
 * The "more filters" page: one card for each filter theme (FilterResManager's theme groups), whose
 * picture slides as the list scrolls (FilterMoreScrollListener). A card opens the theme's details
 * (the site's openDetail, "theme_res"), the manage button the manage page; back returns with
 * "is_change", true once a detail or the manage page came back with a change, after which the
 * cards are read again.
 */
public class FilterMorePage extends IPage
{
	/** How far a card's picture may slide either way: the part of it hidden above and below. */
	public static float maxParallaxOffset;
	/** How far a card's picture slides while the card scrolls out of the list. */
	public static int parallaxDistance;

	final FilterMoreSite site;
	final Context context;

	ImageView backButton;
	TextView manageButton;
	RecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	List<FilterItem2> items = new ArrayList<>();
	FilterMoreAdapter adapter;

	boolean uiEnabled = false;
	boolean changed = false;
	boolean fromLivePage = false;

	public FilterMorePage(Context context, BaseSite site)
	{
		super(context, site);
		this.context = context;
		this.site = (FilterMoreSite)site;
		if(this.site != null && this.site.params != null && this.site.params.get("from_live_page") instanceof Boolean)
		{
			fromLivePage = (Boolean)this.site.params.get("from_live_page");
		}
		ScreenUtils.init(context);
		// A card is 374 high and its picture 720: (720 - 374) / 2 of it is hidden above and below.
		parallaxDistance = ScreenUtils.dp(173);
		maxParallaxOffset = parallaxDistance;

		initViews();
		loadItems();
		FilterMoreClickListener click = new FilterMoreClickListener(this);
		backButton.setOnTouchListener(click);
		manageButton.setOnTouchListener(click);
	}

	private void initViews()
	{
		setBackgroundColor(0xfff2f2f2);
		int topBarHeight = ScreenUtils.px(96);

		layoutManager = new LinearLayoutManager(context);
		recyclerView = new RecyclerView(context);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setPadding(0, topBarHeight, 0, 0);
		recyclerView.setClipToPadding(false);
		recyclerView.addOnScrollListener(new FilterMoreScrollListener(this));
		addView(recyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		FrameLayout topBar = new FrameLayout(context);
		topBar.setClickable(true);
		topBar.setBackgroundColor(0xf4ffffff);
		addView(topBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, topBarHeight));

		backButton = new ImageView(context);
		backButton.setClickable(true);
		backButton.setImageResource(R.drawable.framework_back_btn);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		topBar.addView(backButton, params);

		TextView title = new TextView(context);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title.setTextColor(0xe6000000);
		title.setText(R.string.filter_more_title);
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		topBar.addView(title, params);

		manageButton = new TextView(context);
		manageButton.setClickable(true);
		manageButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		manageButton.setTextColor(0xffe75988);
		manageButton.setText(R.string.filter_more_manage);
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
		params.rightMargin = ScreenUtils.px(28);
		topBar.addView(manageButton, params);
	}

	/**
	 * One card for each theme that has filters, with its first icon and its name.
	 */
	void loadItems()
	{
		items = new ArrayList<>();
		ArrayList<ThemeGroup> groups = FilterResManager.getInstance().getThemeGroups(context, true);
		for(ThemeGroup group : groups)
		{
			FilterItem2 item = new FilterItem2();
			item.theme = group.theme;
			item.name = group.theme.m_filterName;
			String[] urls = group.theme.m_filter_theme_icon_url;
			if(urls != null && urls.length > 0)
			{
				item.imageUrl = urls[0];
			}
			if(group.resources != null)
			{
				for(BaseRes res : group.resources)
				{
					if(res instanceof FilterRes)
					{
						item.filters.add((FilterRes)res);
					}
				}
			}
			items.add(item);
		}
		adapter = new FilterMoreAdapter(context, items);
		adapter.setListener(new FilterMoreItemListener(this));
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void initData(HashMap<String, Object> params)
	{
		uiEnabled = true;
	}

	/**
	 * Back from a theme's details or the manage page: a change ("is_change", "is_delete" or the
	 * details' "is_download") reads the cards again; the page takes taps again either way.
	 */
	@Override
	public void onPageResult(int requestCode, HashMap<String, Object> data)
	{
		if(data != null && (Boolean.TRUE.equals(data.get("is_change")) || Boolean.TRUE.equals(data.get("is_delete")) || Boolean.TRUE.equals(data.get("is_download"))))
		{
			changed = true;
			loadItems();
		}
		uiEnabled = true;
	}

	@Override
	public void onBack()
	{
		if(uiEnabled)
		{
			uiEnabled = false;
			HashMap<String, Object> params = new HashMap<>();
			params.put("is_change", changed);
			site.openHome(getContext(), params);
		}
	}
}
