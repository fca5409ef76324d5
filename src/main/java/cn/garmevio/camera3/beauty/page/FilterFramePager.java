package cn.garmevio.camera3.beauty.page;

import android.content.Context;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import cn.garmevio.camera3.beauty.TabUIConfig;
import cn.garmevio.camera2.FilterItemSizes;
import cn.garmevio.camera3.beauty.data2.FilterListener;
import cn.garmevio.filter4.FilterListBuilder;
import cn.garmevio.filter4.recycle.FilterAdapter;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.widget.recycle.RecommendDragContainer;

/**
 * The filter page of the beauty panel: the filters (FilterResManager's, or the list it is handed)
 * in the filter list of the editor (FilterAdapter: the original, the recommended and each theme's
 * group, which a tap unfolds), the taken one marked; a tap (FilterItemListener) or the random
 * button takes one, which goes to the panel's FilterListener (onFilterChecked).
 */
public class FilterFramePager extends BaseFramePager
{
	final ArrayList<FilterRes> filters = new ArrayList<>();
	final FilterAdapter filterAdapter;
	final FilterItemListener itemListener;
	final Random random = new Random();
	int filterId;
	int filterPosition = -1;
	/** Handed to the listener with the next taken filter, then back to defaultVip. */
	boolean isVip;
	boolean defaultVip;
	/** The filters were read anew: the next tap takes its filter even if it is the taken one. */
	boolean needUpdate;
	boolean forceRefresh;

	public FilterFramePager(Context context, TabUIConfig tabConfig)
	{
		super(context, tabConfig);
		filterAdapter = new FilterAdapter(new FilterItemSizes());
		itemListener = new FilterItemListener(this);
		filterAdapter.setListener(itemListener);
		RecommendDragContainer list = new RecommendDragContainer(context, filterAdapter);
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
	}

	void setVip(boolean vip)
	{
		isVip = vip;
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
		ArrayList<FilterRes> list = FilterResManager.getInstance().getResList(getContext(), null);
		filters.clear();
		if(list != null)
		{
			filters.addAll(list);
		}
		needUpdate = true;
	}

	/** Shows the filters, the taken one marked. */
	public void updateFilterView()
	{
		filterPosition = findFilterPosition(filterId);
		filterAdapter.setItems(FilterListBuilder.buildFilterItemsWithOptions(getContext(), false, false));
		filterAdapter.selectById(filterId, false, false);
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
		itemListener.applyFilter(filters.get(position));
		filterAdapter.selectById(filterId, false, false);
	}
}
