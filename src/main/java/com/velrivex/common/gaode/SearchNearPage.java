/*
 * Builds a search bar above a list whose first row is a placeholder place with no coordinates. The
 * constructor puts the list into its loading state and asks LocationHelper for a fix through
 * NearLocationCallback. searchNearby stores the fix and city and restarts paging, and loadMore
 * fetches pages of places within 5000 m, in four categories, appending them to poiItems. Tapping
 * the bar adds a single SearchKeyWordPage on top; overlayView tracks it until onOverlayClosed.
 * Back dismisses that overlay first, otherwise it closes the page, either by finishing
 * SearchNearActivity or through CommunityLayout.main.
 */
package com.velrivex.common.gaode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.garnefen.circle.CommunityLayout;
import com.velrivex.ctrls.PullupRefreshListview;
import com.velrivex.framework.BasePage;

import java.util.ArrayList;

/**
 * Picks the place of a post (id 1280010001, and SearchNearActivity's screen): the places near the
 * user's location (an AMap POI search around the fix, twenty a page), under a first row that
 * takes the place away; the search bar opens SearchKeyWordPage over it. A pick tells the callback
 * and closes the page.
 */
public class SearchNearPage extends BasePage {
	/**
	 * A page with at least this many rows is taken to mean more may follow.
	 */
	private static final int PAGE_SIZE = 20;

	final Context context;
	final LinearLayout contentView;
	final PullupRefreshListview listView;
	/**
	 * Row 0 is the placeholder added in the constructor; row 1 is the earlier place once
	 * setCurPositionInfo has run; search results follow.
	 */
	final ArrayList<PoiItem> poiItems = new ArrayList<>();
	PickResultCallback pickCallback;
	boolean isLoading;
	/**
	 * Set after each answer: true on a failed request or on a page shorter than PAGE_SIZE.
	 */
	boolean noMoreData;
	/**
	 * Non-null while a keyword page is shown, which stops the search bar from opening a second
	 * one.
	 */
	View overlayView;

	private final NearAdapter mAdapter = new NearAdapter();
	private double mLatitude;
	private double mLongitude;
	private String mCity = "";
	private int mPageIndex;
	/**
	 * Kept so that a later setCurPositionInfo can remove the previous entry instead of listing
	 * both.
	 */
	private PoiItem mCurrentPlace;

	public SearchNearPage(Context context) {
		super(context);
		this.context = context;
		setBackgroundColor(Color.WHITE);
		contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.VERTICAL);
		TextView searchBar = new TextView(context);
		searchBar.setText("搜索附近位置");
		searchBar.setGravity(Gravity.CENTER_VERTICAL);
		searchBar.setPadding(30, 24, 30, 24);
		searchBar.setBackgroundColor(0xfff0f0f0);
		searchBar.setTextColor(0xff666666);
		searchBar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openKeyWordPage();
			}
		});
		contentView.addView(searchBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		listView = new PullupRefreshListview(context);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new NearItemClickListener(this));
		listView.setPullupRefreshListener(new NearLoadMoreListener(this));
		contentView.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The placeholder has no point and an empty snippet, so the adapter shows only its title.
		poiItems.add(new PoiItem("", null, "不显示位置", ""));
		isLoading = true;
		listView.startLoading();
		new LocationHelper().locate(context, new NearLocationCallback(this));
	}

	/** The place chosen before: it is listed first, under the row that takes it away. */
	public void setCurPositionInfo(double latitude, double longitude, String name, String address, boolean checked) {
		// Replaces rather than adds. For example, [placeholder, A, B] becomes [placeholder, X, A,
		// B], and a second call with Y gives [placeholder, Y, A, B]. Index 1 is always valid,
		// because the placeholder is always present.
		if (mCurrentPlace != null) {
			poiItems.remove(mCurrentPlace);
		}
		mCurrentPlace = new PoiItem("", new LatLonPoint(latitude, longitude), name, address);
		poiItems.add(1, mCurrentPlace);
		mAdapter.notifyDataSetChanged();
	}

	public void setCallBackListener(PickResultCallback callback) {
		pickCallback = callback;
	}

	/**
	 * Wraps the listener in a PickResultCallback; a null listener makes each pick do nothing.
	 */
	public void setCallBackListener(final GetAddressInfoListener listener) {
		pickCallback = new PickResultCallback() {
			@Override
			public void onPick(double latitude, double longitude, String locationName, String detailedAddress, int errorCode, String city) {
				if (listener != null) {
					listener.OnComplete(latitude, longitude, locationName, detailedAddress, errorCode, city);
				}
			}
		};
	}

	/** The places around the fix, from the first page. */
	void searchNearby(double longitude, double latitude, String city) {
		mLongitude = longitude;
		mLatitude = latitude;
		// A null city is stored as an empty string, and that empty string is what the query
		// receives.
		mCity = city != null ? city : "";
		// Paging restarts, so the loadMore call below asks for page 1.
		mPageIndex = 0;
		loadMore();
	}

	void loadMore() {
		// Empty keyword, with four place categories joined by '|', limited to mCity.
		PoiSearch.Query query = new PoiSearch.Query("", "地名地址信息|餐饮服务|生活服务|商务住宅", mCity);
		query.setPageSize(PAGE_SIZE);
		query.setPageNum(mPageIndex + 1);
		PoiSearch search = new PoiSearch(context, query);
		// A circle of 5000 m around the fix; LatLonPoint takes the latitude first.
		search.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLatitude, mLongitude), 5000));
		search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
			@Override
			public void onPoiSearched(PoiResult result, int code) {
				isLoading = false;
				listView.resetLoading();
				if (code == 1000 && result != null && result.getPois() != null) {
					mPageIndex++;
					poiItems.addAll(result.getPois());
					// For example, 13 rows means this was the last page; 20 means the list may ask
					// for more.
					noMoreData = result.getPois().size() < PAGE_SIZE;
				} else {
					// A failed request also ends paging, so the list stops offering to load more.
					noMoreData = true;
				}
				listView.setHasMore(!noMoreData);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onPoiItemSearched(PoiItem item, int code) {
			}
		});
		search.searchPOIAsyn();
	}

	private void openKeyWordPage() {
		if (overlayView != null) {
			return;
		}
		SearchNearCallback callback = new SearchNearCallback(this);
		SearchKeyWordPage keyWordPage = new SearchKeyWordPage(context, mCity);
		keyWordPage.setPickCallback(new SearchNearPickListener(callback));
		keyWordPage.setCloseListener(new SearchNearRemoveListener(callback));
		// Recorded before addView so the guard above holds from now on.
		overlayView = keyWordPage;
		addView(keyWordPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	void onOverlayClosed() {
		overlayView = null;
	}

	/** After a pick in the list. */
	void close() {
		closePage();
	}

	/** Closes the page, or its activity when it is one's screen. */
	void closePage() {
		// If the page is neither in SearchNearActivity nor able to reach CommunityLayout.main,
		// nothing closes.
		if (context instanceof SearchNearActivity) {
			((Activity) context).finish();
		} else if (CommunityLayout.main != null) {
			CommunityLayout.main.closePopupPage(this);
		}
	}

	@Override
	public boolean onBack() {
		// Back is always consumed: it fades out an open keyword page and leaves this page in
		// place.
		if (overlayView instanceof SearchKeyWordPage) {
			((SearchKeyWordPage) overlayView).dismiss();
			return true;
		}
		closePage();
		return true;
	}

	/** What the keyword page over this one reports to it. */
	static class SearchNearCallback {
		final SearchNearPage page;

		SearchNearCallback(SearchNearPage page) {
			this.page = page;
		}
	}

	private class NearAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return poiItems.size();
		}

		@Override
		public Object getItem(int position) {
			return poiItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
			PoiItem item = poiItems.get(position);
			String snippet = item.getSnippet();
			// Shows the title alone when the snippet is null or empty, otherwise title and snippet
			// on two lines.
			view.setText(snippet == null || snippet.length() == 0 ? item.getTitle() : item.getTitle() + "\n" + snippet);
			// Row 0, the placeholder, is drawn blue; every other row is dark grey.
			view.setTextColor(position == 0 ? 0xff3a7bd5 : 0xff333333);
			view.setPadding(30, 24, 30, 24);
			return view;
		}
	}
}
