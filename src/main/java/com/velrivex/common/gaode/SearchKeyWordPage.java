/*
 * A full-screen overlay with a search bar (text field, clear and cancel buttons) over a list of
 * AMap places. Each edit stores the trimmed text in keyword, and search(word) asks for the next
 * page of matches in the city, appending them to poiItems, which ResultAdapter reads directly. The
 * geocode listener turns a looked-up address into a pick and then tells the close listener. The
 * content fades in over 200 ms when built, and dismiss fades the whole frame out.
 */
package com.velrivex.common.gaode;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.velrivex.common.publishpage.CloseListener;
import com.velrivex.ctrls.PullupRefreshListview;

import java.util.ArrayList;

/**
 * The keyword search over SearchNearPage: the places whose names match what the user types (an
 * AMap keyword search in the city, twenty a page, on the keyboard's search key). A pick tells the
 * pick callback; a pick without coordinates is looked up by its address first. A tap on the
 * backdrop, or a pick, closes it (the close listener hears at the end of its fade).
 */
public class SearchKeyWordPage extends FrameLayout {
	/**
	 * A page of exactly twenty or more rows is taken to mean another page may follow; fewer ends
	 * the list.
	 */
	private static final int PAGE_SIZE = 20;

	final Context context;
	final LinearLayout contentView;
	final EditText searchEdit;
	final PullupRefreshListview listView;
	final LinearLayout resultLayout;
	/**
	 * All pages of results, appended in order; ResultAdapter reads this list directly, so each
	 * change must be followed by notifyDataSetChanged.
	 */
	final ArrayList<PoiItem> poiItems = new ArrayList<>();
	GeocodeSearch geocodeSearch;
	PickResultCallback pickCallback;
	CloseListener closeListener;
	boolean dismissible = true;
	boolean isAnimating;
	boolean isLoading;
	/**
	 * The trimmed text of the search field, rewritten on every edit by the text watcher below.
	 */
	String keyword = "";
	String lastKeyword = "";
	/**
	 * The number of pages received so far; search asks for pageIndex + 1, so the first request
	 * asks for page 1.
	 */
	int pageIndex;

	private final String mCity;
	private final ResultAdapter mAdapter = new ResultAdapter();

	public SearchKeyWordPage(Context context, String city) {
		super(context);
		this.context = context;
		mCity = city;
		// ARGB colour: black at alpha 0x80, about half opaque, so the page underneath stays
		// visible as a dimmed backdrop.
		setBackgroundColor(0x80000000);
		setOnTouchListener(new DismissTouchListener(this));
		contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(context);
		bar.setBackgroundColor(Color.WHITE);
		searchEdit = new EditText(context);
		searchEdit.setHint("搜索位置");
		searchEdit.setSingleLine(true);
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed so surrounding spaces never reach the query; for example "  park " is
				// stored as "park".
				keyword = s.toString().trim();
			}
		});
		// A width of 0 with weight 1 gives the field all the width left over after the clear and
		// cancel buttons.
		bar.addView(searchEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		TextView clear = new TextView(context);
		clear.setText("清除");
		clear.setPadding(24, 24, 24, 24);
		clear.setOnClickListener(new ClearTextClickListener(this));
		bar.addView(clear);
		TextView cancel = new TextView(context);
		cancel.setText("取消");
		cancel.setPadding(24, 24, 24, 24);
		cancel.setOnClickListener(new ToggleClickListener(this));
		bar.addView(cancel);
		contentView.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		resultLayout = new LinearLayout(context);
		listView = new PullupRefreshListview(context);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new KeyWordItemClickListener(this));
		listView.setOnScrollListener(new ListScrollListener(this));
		resultLayout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		contentView.addView(resultLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The content only wraps its height, so the part of this frame below it shows the
		// backdrop.
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		geocodeSearch = new GeocodeSearch(context);
		geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult result, int code) {
			}

			@Override
			public void onGeocodeSearched(GeocodeResult result, int code) {
				// Nothing happens unless AMap reports 1000 (success), at least one address came
				// back and someone is listening for the pick.
				if (code != 1000 || result == null || result.getGeocodeAddressList() == null
						|| result.getGeocodeAddressList().isEmpty() || pickCallback == null) {
					return;
				}
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				// The coordinates, formatted address and city come from the first match, and the
				// name is the one that was geocoded; the code passed is 0.
				pickCallback.onPick(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude(),
						result.getGeocodeQuery().getLocationName(), address.getFormatAddress(), 0, address.getCity());
				if (closeListener != null) {
					// The close listener is handed null rather than a view.
					closeListener.onClose(null);
				}
			}
		});
		// The flag is raised before the 200 ms fade-in starts; the animation listener built with
		// this page is told when it runs.
		isAnimating = true;
		AlphaAnimation enter = new AlphaAnimation(0, 1);
		enter.setDuration(200);
		enter.setAnimationListener(new SearchAnimationListener(this));
		contentView.startAnimation(enter);
	}

	public void setPickCallback(PickResultCallback callback) {
		pickCallback = callback;
	}

	public void setCloseListener(CloseListener listener) {
		closeListener = listener;
	}

	void onEnterAnimationEnd() {
		dismissible = true;
	}

	/** Fades out; the close listener hears when the fade ends. */
	void dismiss() {
		AlphaAnimation exit = new AlphaAnimation(1, 0);
		exit.setDuration(200);
		// With fill-after the frame stays fully transparent once the fade ends, instead of
		// flashing back before it is removed.
		exit.setFillAfter(true);
		exit.setAnimationListener(new AnimationEndListener(this));
		// The fade runs on the whole frame, not just contentView, so the dim backdrop fades out
		// together with the list.
		startAnimation(exit);
	}

	/** The next page of places named like the keyword. */
	void search(String word) {
		// A keyword query with an empty type, limited to the city given to the constructor.
		PoiSearch.Query query = new PoiSearch.Query(word, "", mCity);
		query.setPageSize(PAGE_SIZE);
		query.setPageNum(pageIndex + 1);
		PoiSearch search = new PoiSearch(context, query);
		search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
			@Override
			public void onPoiSearched(PoiResult result, int code) {
				// The loading state is cleared before the result is checked, so a failed request
				// does not leave the list stuck in its loading state.
				isLoading = false;
				listView.resetLoading();
				boolean more = false;
				if (code == 1000 && result != null && result.getPois() != null) {
					// The page only advances on success, so after a failure the same page is asked
					// for again.
					pageIndex++;
					poiItems.addAll(result.getPois());
					// For example, 20 rows means another page may follow, while 7 rows ends the
					// list.
					more = result.getPois().size() >= PAGE_SIZE;
				}
				listView.setHasMore(more);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onPoiItemSearched(PoiItem item, int code) {
			}
		});
		search.searchPOIAsyn();
	}

	private class ResultAdapter extends BaseAdapter {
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
			// A recycled TextView is reused; otherwise a new one is made.
			TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
			PoiItem item = poiItems.get(position);
			// Two lines: the place's title, then its snippet.
			view.setText(item.getTitle() + "\n" + item.getSnippet());
			view.setTextColor(0xff333333);
			view.setBackgroundColor(Color.WHITE);
			view.setPadding(30, 24, 30, 24);
			return view;
		}
	}
}
