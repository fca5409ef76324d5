package cn.garmevio.login;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import cn.garmevio.tianutils.ScreenUtils;
import my.zaldeZo.R;

/**
 * The city picker: one list a level (provinces, cities, districts), each under a header that goes
 * back a level. A tap (CitiesItemClickListener) checks the place and opens its next level, or,
 * for a place without one, tells the listener its code.
 */
public class CitiesPicker extends FrameLayout
{
	public interface OnCityPickedListener
	{
		void onCityPicked(long id);
	}

	static class ItemInfo
	{
		boolean checked;
		Object data;
	}

	/** The level shown, its lists and their items. */
	int level = -1;
	final SparseArray<ListView> listViews = new SparseArray<>();
	final SparseArray<ArrayList<ItemInfo>> levelData = new SparseArray<>();
	OnCityPickedListener listener;

	public CitiesPicker(Context context)
	{
		super(context);
		setBackgroundColor(0xffffffff);
	}

	public void setOnCityPickedListener(OnCityPickedListener listener)
	{
		this.listener = listener;
	}

	/** Shows the first level of the places, the one with the code (the user's city) checked. */
	public void setData(CitiesData.CityInfo[] cities, String checkedCode)
	{
		for(int i = 0; i < listViews.size(); i++)
		{
			removeView(listViews.valueAt(i));
		}
		listViews.clear();
		levelData.clear();
		ArrayList<ItemInfo> items = toItemList(cities);
		for(ItemInfo item : items)
		{
			item.checked = contains((CitiesData.CityInfo)item.data, checkedCode);
		}
		levelData.put(0, items);
		level = -1;
		showNextList(false);
	}

	private static boolean contains(CitiesData.CityInfo info, String code)
	{
		if(String.valueOf(info.code).equals(code))
		{
			return true;
		}
		if(info.children != null)
		{
			for(CitiesData.CityInfo child : info.children)
			{
				if(contains(child, code))
				{
					return true;
				}
			}
		}
		return false;
	}

	ArrayList<ItemInfo> toItemList(CitiesData.CityInfo[] cities)
	{
		ArrayList<ItemInfo> list = new ArrayList<>();
		for(CitiesData.CityInfo city : cities)
		{
			ItemInfo item = new ItemInfo();
			item.data = city;
			list.add(item);
		}
		return list;
	}

	/** Shows the next level's list (its items are in levelData), sliding it in when animated. */
	void showNextList(boolean animate)
	{
		level++;
		ListView list = new ListView(getContext());
		list.setBackgroundColor(0xffffffff);
		list.addHeaderView(header(), null, false);
		list.setAdapter(new CitiesAdapter(levelData.get(level)));
		list.setOnItemClickListener(new CitiesItemClickListener(this));
		ListView old = listViews.get(level);
		if(old != null)
		{
			removeView(old);
		}
		listViews.put(level, list);
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		if(animate)
		{
			list.setTranslationX(getWidth());
			list.animate().translationX(0).setDuration(300).start();
		}
	}

	/** Goes back a level; false at the first one. */
	public boolean back()
	{
		if(level <= 0)
		{
			return false;
		}
		removeView(listViews.get(level));
		listViews.remove(level);
		levelData.remove(level);
		level--;
		return true;
	}

	private View header()
	{
		TextView title = new TextView(getContext());
		int pad = ScreenUtils.scalePx(30);
		title.setPadding(pad, pad / 2, pad, pad / 2);
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setTextColor(0xff3a7bd5);
		title.setText(level > 0 ? R.string.userinfo_back : R.string.userinfo_city);
		if(level > 0)
		{
			title.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					back();
				}
			});
		}
		return title;
	}

	class CitiesAdapter extends BaseAdapter
	{
		final ArrayList<ItemInfo> items;

		CitiesAdapter(ArrayList<ItemInfo> items)
		{
			this.items = items;
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ChooseItem row = convertView instanceof ChooseItem ? (ChooseItem)convertView : new ChooseItem(getContext());
			row.setMinimumHeight(ScreenUtils.scalePx(90));
			ItemInfo item = items.get(position);
			CitiesData.CityInfo city = (CitiesData.CityInfo)item.data;
			row.setText(city.name);
			// A place with a next level shows its arrow, a picked one its check.
			row.setSelectedState(city.children != null);
			row.setChecked(item.checked);
			return row;
		}
	}
}
