package cn.garmevio.camera3.beauty.page;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import cn.garmevio.camera3.beauty.TabUIConfig;
import cn.garmevio.camera3.beauty.data2.FilterListener;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResManager;

/**
 * The filter page of the beauty panel: the filters (FilterResManager's, or the list it is handed)
 * in a row, the taken one marked; a tap or the random button takes one, which goes to the panel's
 * FilterListener (onFilterChecked).
 */
public class FilterFramePager extends BaseFramePager
{
	final ArrayList<FilterRes> filters = new ArrayList<>();
	final LinearLayout row;
	final Random random = new Random();
	int filterId;
	int filterPosition = -1;

	public FilterFramePager(Context context, TabUIConfig tabConfig)
	{
		super(context, tabConfig);
		HorizontalScrollView scroll = new HorizontalScrollView(context);
		row = new LinearLayout(context);
		scroll.addView(row);
		addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
	}

	@Override
	public String getFramePagerTAG()
	{
		return "FilterFramePager";
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setData(HashMap<String, Object> data)
	{
		Object list = data.get("bundle_key_data_filter_list");
		filters.clear();
		if(list instanceof ArrayList)
		{
			filters.addAll((ArrayList<FilterRes>)list);
		}
		if(listener instanceof FilterListener && ((FilterListener)listener).getSelectedFilter() != null)
		{
			filterId = ((FilterListener)listener).getSelectedFilter().m_id;
		}
		updateFilterView();
	}

	@Override
	public void onPageSelected(int position, String tag)
	{
		if(listener instanceof FilterListener)
		{
			FilterRes res = ((FilterListener)listener).getSelectedFilter();
			filterId = res != null ? res.m_id : 0;
		}
		updateFilterView();
	}

	/** Reads the filters again (new ones were loaded). */
	@SuppressWarnings("unchecked")
	public void updateFilterData()
	{
		ArrayList<FilterRes> list = (ArrayList<FilterRes>)FilterResManager.getInstance().getResList(getContext(), null);
		filters.clear();
		if(list != null)
		{
			filters.addAll(list);
		}
	}

	/** Shows the filters, the taken one marked. */
	public void updateFilterView()
	{
		row.removeAllViews();
		filterPosition = findFilterPosition(filterId);
		for(int i = 0; i < filters.size(); i++)
		{
			final FilterRes res = filters.get(i);
			TextView item = new TextView(getContext());
			item.setText(res.m_name);
			item.setGravity(Gravity.CENTER);
			item.setTextColor(Color.WHITE);
			item.setPadding(24, 16, 24, 16);
			item.setBackgroundColor(i == filterPosition ? 0xff00897b : 0xff424242);
			item.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					applyFilter(res);
				}
			});
			row.addView(item);
		}
	}

	int findFilterPosition(int id)
	{
		for(int i = 0; i < filters.size(); i++)
		{
			if(filters.get(i).m_id == id)
			{
				return i;
			}
		}
		return -1;
	}

	/** Takes a filter other than the taken one, at random. */
	public void setRandomFilter()
	{
		if(filters.isEmpty())
		{
			return;
		}
		int position = random.nextInt(filters.size());
		if(position == filterPosition && filters.size() > 1)
		{
			position = (position + 1) % filters.size();
		}
		applyFilter(filters.get(position));
	}

	void applyFilter(FilterRes res)
	{
		filterId = res.m_id;
		updateFilterView();
		if(listener instanceof FilterListener)
		{
			((FilterListener)listener).onFilterChecked(res, true);
		}
	}
}
