/*
 * Reads the country rows from a string array into CountryInfo objects and copies the first four as
 * a starred block at the top. It then sorts the rest and shows everything in one ListView with a
 * SideBar letter index beside it, under a bar holding a back control and a title. The list and its
 * adapter share the countries list, so a tapped position indexes it directly. Both ways out, a
 * tapped row and back, first detach the side bar's listener through beforeClose and then hand
 * control to the CountryCodeSite.
 */
package cn.garmevio.login;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.login.site.CountryCodeSite;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

/**
 * The country (calling code) list of the login and register pages: the first entries are the
 * common ones (letter "★"), then every country in alphabetical order (pinyin order in Chinese), with
 * a letter bar at the side. A tap hands the country's name and code back ("info": ShareData with
 * nickname = name, userId = code).
 */
public class ChooseCountryAreaCodePage extends IPage
{
	/**
	 * The first four rows in array order become the starred entries, and those countries appear
	 * again in the sorted part.
	 */
	private static final int HOT_COUNT = 4;

	CountryCodeSite callback;
	ImageView backButton;
	ListView countryListView;
	CountryListAdapter countryAdapter;
	private SideBar sideBar;
	private final ArrayList<CountryInfo> countries = new ArrayList<>();

	public ChooseCountryAreaCodePage(Context context, BaseSite site)
	{
		super(context, site);
		this.callback = (CountryCodeSite)site;
		loadCountries();
		initViews();
	}

	private void loadCountries()
	{
		// The test is true when the device language is Chinese, whatever the region; it chooses
		// both the sort letter and the comparator's mode.
		boolean chinese = Locale.CHINA.getLanguage().equals(getContext().getResources().getConfiguration().locale.getLanguage());
		String[] rows = getContext().getResources().getStringArray(R.array.login_country_codes);
		ArrayList<CountryInfo> all = new ArrayList<>();
		for(String row : rows)
		{
			// code|chinese name|english name|pinyin of the chinese name
			String[] f = row.split("\\|");
			// Each row needs all four fields, or f[3] throws; an empty name or pinyin field also
			// makes the substring below throw.
			CountryInfo info = new CountryInfo();
			info.setAreaCode(f[0]);
			info.setChineseName(f[1]);
			info.setEnglishName(f[2]);
			ArrayList<String> pinyin = new ArrayList<>();
			Collections.addAll(pinyin, f[3].split(" "));
			info.setPinyinList(pinyin);
			String first = chinese ? f[3] : f[2];
			// For example, the English name "Chile" gives "C", and in Chinese the pinyin "zhi li"
			// gives "Z".
			info.setSortLetter(first.substring(0, 1).toUpperCase(Locale.ENGLISH));
			all.add(info);
		}
		// The size check keeps an array shorter than four rows from running past its end.
		for(int i = 0; i < HOT_COUNT && i < all.size(); i++)
		{
			// A separate object lets the starred entry carry the star letter while the sorted
			// entry keeps its own; sharing one object would relabel both.
			CountryInfo hot = new CountryInfo();
			CountryInfo src = all.get(i);
			hot.setAreaCode(src.getAreaCode());
			hot.setChineseName(src.getChineseName());
			hot.setEnglishName(src.getEnglishName());
			hot.setPinyinList(src.getPinyinList());
			hot.setSortLetter(SideBar.LETTERS[0]);
			countries.add(hot);
		}
		// The sort runs after the copies are taken, so the starred entries are the array's first
		// rows, not the first ones in sorted order.
		Collections.sort(all, new StringListComparator(chinese));
		countries.addAll(all);
	}

	private void initViews()
	{
		setBackgroundColor(Color.WHITE);
		int barHeight = ScreenUtils.scale(90);
		FrameLayout bar = new FrameLayout(getContext());
		addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, barHeight));

		backButton = new ImageView(getContext());
		backButton.setImageResource(R.drawable.framework_back_btn_selector);
		FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		backParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		bar.addView(backButton, backParams);
		// Back is handled by a touch listener, not a click listener.
		backButton.setOnTouchListener(new ChooseCountryClickListener(this));

		TextView title = new TextView(getContext());
		title.setText(R.string.login_choose_country);
		title.setTextColor(0xFF333333);
		title.setTextSize(17);
		FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		titleParams.gravity = Gravity.CENTER;
		bar.addView(title, titleParams);

		countryListView = new ListView(getContext());
		countryAdapter = new CountryListAdapter(getContext(), countries);
		countryListView.setAdapter(countryAdapter);
		countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The position maps straight into countries because the adapter was built from the
				// same list and no header views are added.
				CountryInfo info = countries.get(position);
				ShareData data = new ShareData();
				// The name uses the same Chinese-language test as loadCountries, evaluated again
				// when the row is tapped.
				data.nickname = Locale.CHINA.getLanguage().equals(getContext().getResources().getConfiguration().locale.getLanguage()) ? info.getChineseName() : info.getEnglishName();
				data.userId = info.getAreaCode();
				HashMap<String, Object> params = new HashMap<>();
				params.put("info", data);
				// The side bar is detached before the site takes the page away.
				beforeClose();
				callback.returnWithData(params, getContext());
			}
		});
		FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// The list starts below the bar; the side bar below uses the same margin.
		listParams.topMargin = barHeight;
		addView(countryListView, listParams);

		sideBar = new SideBar(getContext());
		sideBar.setOnTouchingLetterChangedListener(new CountrySideBarListener(this));
		FrameLayout.LayoutParams sideParams = new FrameLayout.LayoutParams(ScreenUtils.scale(40), FrameLayout.LayoutParams.MATCH_PARENT);
		sideParams.gravity = Gravity.END;
		sideParams.topMargin = barHeight;
		addView(sideBar, sideParams);
	}

	/**
	 * The letter bar stops reporting before the page goes.
	 */
	void beforeClose()
	{
		sideBar.setOnTouchingLetterChangedListener(null);
	}

	@Override
	public void onBack()
	{
		// The order matches a tapped row: detach first, then return.
		beforeClose();
		callback.returnToPreviousOnBack(getContext());
	}
}
