/*
 * Builds the item list for the filter strip adapter and looks up filters in such a list. A built
 * list holds an optional head item, then a download-more item carrying the original resource, then
 * an original item wrapping the resource list. A recommendation item follows when any recommended
 * filter qualifies, then one item per filter group, with business groups spliced in just after
 * those leading items. buildFilterItems and getRecommendItem are thin entry points over the option
 * builder and the recommendation builder. The legacy builder has no head item and drops locked
 * recommendations.
 */
package cn.garmevio.filter4;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;


import cn.garmevio.MaterialMgr2.ThemeMaterialHelper;
import cn.garmevio.filter4.recycle.FilterAdapter;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.BaseResLoader;
import cn.garmevio.resource.FilterGroupRes;
import cn.garmevio.resource.FilterRecommendCache;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.resource.ResUtils;

import java.util.ArrayList;

public class FilterListBuilder
{
	/**
	 * Returns the first filter with the given id, or null when items is null or nothing matches.
	 * For id 0 an original item answers with its extra, but only when that extra is a FilterRes.
	 * Every other item, and every item when the id is not 0, is searched through its group's
	 * members in list order.
	 */
	@Nullable
	public static FilterRes findFilterRes(Context context, ArrayList<FilterAdapter.ItemInfo> items, int id)
	{
		if(items == null)
		{
			return null;
		}
		for(FilterAdapter.ItemInfo item : items)
		{
			if(item != null)
			{
				if(id == 0 && item instanceof FilterAdapter.OriginalInfo)
				{
					if(item.extra instanceof FilterRes)
					{
						return (FilterRes)item.extra;
					}
				}
				else if(item.extra instanceof FilterGroupRes)
				{
					FilterGroupRes fgr = (FilterGroupRes)item.extra;
					if(fgr.m_group != null)
					{
						for(FilterRes fr : fgr.m_group)
						{
							if(fr != null && fr.m_id == id)
							{
								return fr;
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Builds the list without a head item. With updatedOnly true, each group keeps only its
	 * members flagged m_isUpDateToCamera, and groups left with none are dropped.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<FilterAdapter.ItemInfo> buildFilterItemsLegacy(Context context, boolean updatedOnly)
	{
		ArrayList<FilterAdapter.ItemInfo> list = new ArrayList<>();
		FilterAdapter.DownMoreInfo mi = new FilterAdapter.DownMoreInfo();
		mi.setValue(FilterResManager.getInstance().getOriginal());
		list.add(mi);
		FilterAdapter.ItemInfo ii = new FilterAdapter.OriginalInfo();
		// The cast through ArrayList<?> only retypes the returned list so it can be passed as
		// ArrayList<BaseRes>.
		ArrayList<BaseRes> og = (ArrayList<BaseRes>)(ArrayList<?>)FilterResManager.getInstance()
				.getResList(context, null);
		ii.extra = ResUtils.removeByIds(og, 0);
		list.add(ii);
		//推荐
		FilterAdapter.RecommendInfo recommend = buildRecommendItem(context, false);
		// count records whether a recommendation row was added, which moves the business insertion
		// point by one.
		int count = recommend != null ? 1 : 0;
		if (recommend != null) {
			list.add(recommend);
		}
		//推荐结束
		ArrayList<FilterAdapter.ItemInfo> busi = new ArrayList<>();
		ArrayList<FilterGroupRes> groups = FilterResManager.getInstance().getGroups();
		int size = groups.size();
		for(int i = 0; i < size; i++)
		{
			FilterGroupRes groupRes = groups.get(i);
			if(groupRes != null)
			{
				// len counts the group header plus its members, so a group without a member list
				// gives 1.
				int len = (groupRes.m_group != null) ? groupRes.m_group.size() + 1 : 1;
				ArrayList<FilterRes> temp = new ArrayList<>();
				boolean add = true;
				if(updatedOnly)
				{
					// With a null member list len is 1, so this loop is skipped, temp stays empty
					// and the group is dropped.
					for(int k = 1; k < len; k++)
					{
						FilterRes res = groupRes.m_group.get(k - 1);
						if(res.m_isUpDateToCamera)
						{
							temp.add(res);
						}
					}
					if(temp.size() == 0)
					{
						add = false;
					}
					else
					{
						// The group's member list is then cleared and refilled in place with only
						// the kept members.
						len = temp.size() + 1;
						//更新子特效
						groupRes.m_group.clear();
						groupRes.m_group.addAll(temp);
					}
				}
				if(add)
				{
					// Index 0 of each parallel array holds the group itself and indexes 1 to len-1
					// hold its members; a group of 3 members gives arrays of length 4.
					int[] ids = new int[len];
					Object[] thumbs = new Object[len];
					String[] names = new String[len];
					int j;

					ids[0] = groupRes.m_id;
					thumbs[0] = groupRes.m_thumb;
					names[0] = groupRes.m_name;

					if(updatedOnly)
					{
						// j is incremented before the writes, so temp entry 0 lands at array index
						// 1.
						j = 0;
						while(j < temp.size())
						{
							BaseRes res = temp.get(j++);
							ids[j] = res.m_id;
							thumbs[j] = res.m_thumb;
							names[j] = res.m_name;
						}
					}
					else
					{
						if(groupRes.m_group != null)
						{
							for(j = 1; j < len; j++)
							{
								BaseRes res = groupRes.m_group.get(j - 1);
								ids[j] = res.m_id;
								thumbs[j] = res.m_thumb;
								names[j] = res.m_name;
							}
						}
					}

					ii = new FilterAdapter.ItemInfo();
					ii.id = groupRes.m_id;
					ii.setData(ids, thumbs, names, groupRes, groupRes.m_maskColor);
					// Type 4 groups are marked as needing download, and a set new flag overrides
					// either style.
					if (groupRes.m_type != 4) {
						ii.style = FilterAdapter.ItemInfo.Style.NORMAL;
					} else {
						ii.style = FilterAdapter.ItemInfo.Style.NEED_DOWNLOAD;
					}
					if(FilterResManager.getInstance().hasNewFlag(context, groupRes.m_id))
					{
						ii.style = FilterAdapter.ItemInfo.Style.NEW;
					}
					// Business groups are collected separately and spliced in after the loop.
					if(groupRes.m_isBusiness)
					{
						busi.add(ii);
					}
					else
					{
						list.add(ii);
					}
				}
			}
		}
		// The list always holds at least the download-more and original items here, so this get is
		// safe. The last item made unclickable is whatever ends the list before business items go
		// in, which is the recommendation or original item when no ordinary group was added.
		FilterAdapter.ItemInfo lastInfo = list.get(list.size() - 1);
		lastInfo.clickable = false;
		// Business items go after the download-more and original items at index 2, or at index 3
		// when a recommendation follows them; with a recommendation and two business groups they
		// take indexes 3 and 4.
		int addBisPosition = 2;
		if (count != 0) {
			addBisPosition++;
		}
		if(busi.size() > 0)
		{
			list.addAll(addBisPosition, busi);
		}
		return list;
	}

	/**
	 * Returns one recommendation item covering all qualifying recommended filters, or null when
	 * the cache is empty or none qualify. A filter qualifies when its theme status is 0 and its
	 * adv_reco_filter_ flag is set and, unless ignoreLock is true, when it has no lock entry.
	 */
	public static FilterAdapter.RecommendInfo buildRecommendItem(Context context, boolean ignoreLock) {
		FilterAdapter.RecommendInfo recommend = null;
		BaseResLoader cache = FilterRecommendCache.getInstance();
		@SuppressWarnings("unchecked")
		ArrayList<RecommendRes> recommendList = (ArrayList<RecommendRes>)
				(ArrayList<?>)cache.get(context, null);
		if (recommendList != null && recommendList.size() > 0) {
			ArrayList<RecommendRes> availableList = new ArrayList<>();
			int recommendListSize = recommendList.size();
			for (int i = 0; i < recommendListSize; i++) {
				RecommendRes recommendRes = recommendList.get(i);
                if (ThemeMaterialHelper.getFilterStatus(context, recommendRes.m_id) != 0) {
                    continue;
                }
                if (!PreferenceUtils.isFlagSet(context, (Object) ("adv_reco_filter_" + recommendRes.m_id))) {
					continue;
				}
				if (ignoreLock) {
					availableList.add(recommendRes);
				} else if (ThemeMaterialHelper.findLockById(recommendRes.m_id) == null) {
					availableList.add(recommendRes);
				}
			}
			int availableListSize = availableList.size();
			if (availableListSize > 0) {
				//get adapter values
				Object[] tmbs = new Object[availableListSize];
				String[] names = new String[availableListSize];
				int[] previewIds = new int[availableListSize];
				for (int i = 0; i < availableListSize; i++) {
					RecommendRes recommendRes = availableList.get(i);
					Object thumb = recommendRes.m_thumb;
					// Falls back to the thumbnail URL when no thumb is loaded; an empty URL leaves
					// the slot null.
					if (thumb == null) {
						if (!TextUtils.isEmpty(recommendRes.url_thumb)) {
							thumb = recommendRes.url_thumb;
						}
					}
					tmbs[i] = thumb;
					names[i] = recommendRes.m_name;
					previewIds[i] = recommendRes.m_bkColor;
				}
				// The row background is the first qualifying filter's m_bkColor; availableListSize
				// > 0 guarantees that index 0 exists.
				int row0bgColor = previewIds[0];
				recommend = new FilterAdapter.RecommendInfo();
				recommend.setValues(tmbs, names, row0bgColor);
				// extra keeps the filtered list, aligned index for index with the thumb and name
				// arrays.
				recommend.extra = availableList;
			}
		}
		return recommend;
	}

	/**
	 * Always includes the head item.
	 */
	public static ArrayList<FilterAdapter.ItemInfo> buildFilterItems(Context context, boolean updatedOnly) {
		return buildFilterItemsWithOptions(context, updatedOnly, true);
	}

	/**
	 * Ignores locks, so locked recommended filters are still offered.
	 */
	public static FilterAdapter.RecommendInfo getRecommendItem(Context context) {
		return buildRecommendItem(context, true);
	}

	/**
	 * Same construction as the legacy builder, except for the optional head item at index 0 and a
	 * recommendation that ignores locks.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<FilterAdapter.ItemInfo> buildFilterItemsWithOptions(Context context, boolean updatedOnly, boolean addHead)
	{
		ArrayList<FilterAdapter.ItemInfo> list = new ArrayList<>();
		if (addHead) {
			list.add(new FilterAdapter.HeadInfo());
		}
		FilterAdapter.DownMoreInfo mi = new FilterAdapter.DownMoreInfo();
		mi.setValue(FilterResManager.getInstance().getOriginal());
		list.add(mi);
		FilterAdapter.ItemInfo ii = new FilterAdapter.OriginalInfo();
		ArrayList<BaseRes> og = (ArrayList<BaseRes>)(ArrayList<?>)FilterResManager.getInstance()
				.getResList(context, null);
		ii.extra = ResUtils.removeByIds(og, 0);
		list.add(ii);
		//推荐
		FilterAdapter.RecommendInfo recommend = getRecommendItem(context);
        int count = recommend != null ? 1 : 0;
		if (recommend != null) {
            list.add(recommend);
        }
		//推荐结束
		ArrayList<FilterAdapter.ItemInfo> busi = new ArrayList<>();
		ArrayList<FilterGroupRes> groups = FilterResManager.getInstance().getGroups();
		int size = groups.size();
		for(int i = 0; i < size; i++)
		{
			FilterGroupRes groupRes = groups.get(i);
			if(groupRes != null)
			{
				int len = (groupRes.m_group != null) ? groupRes.m_group.size() + 1 : 1;
				ArrayList<FilterRes> temp = new ArrayList<>();
				boolean add = true;
				if(updatedOnly)
				{
					for(int k = 1; k < len; k++)
					{
						FilterRes res = groupRes.m_group.get(k - 1);
						if(res.m_isUpDateToCamera)
						{
							temp.add(res);
						}
					}
					if(temp.size() == 0)
					{
						add = false;
					}
					else
					{
						len = temp.size() + 1;
						//更新子特效
						groupRes.m_group.clear();
						groupRes.m_group.addAll(temp);
					}
				}
				if(add)
				{
					int[] ids = new int[len];
					Object[] thumbs = new Object[len];
					String[] names = new String[len];
					int j;

					ids[0] = groupRes.m_id;
					thumbs[0] = groupRes.m_thumb;
					names[0] = groupRes.m_name;

					if(updatedOnly)
					{
						j = 0;
						while(j < temp.size())
						{
							BaseRes res = temp.get(j++);
							ids[j] = res.m_id;
							thumbs[j] = res.m_thumb;
							names[j] = res.m_name;
						}
					}
					else
					{
						if(groupRes.m_group != null)
						{
							for(j = 1; j < len; j++)
							{
								BaseRes res = groupRes.m_group.get(j - 1);
								ids[j] = res.m_id;
								thumbs[j] = res.m_thumb;
								names[j] = res.m_name;
							}
						}
					}

					ii = new FilterAdapter.ItemInfo();
					ii.id = groupRes.m_id;
					ii.setData(ids, thumbs, names, groupRes, groupRes.m_maskColor);
					if (groupRes.m_type != 4) {
						ii.style = FilterAdapter.ItemInfo.Style.NORMAL;
					} else {
						ii.style = FilterAdapter.ItemInfo.Style.NEED_DOWNLOAD;
					}
					if(FilterResManager.getInstance().hasNewFlag(context, groupRes.m_id))
					{
						ii.style = FilterAdapter.ItemInfo.Style.NEW;
					}
					if(groupRes.m_isBusiness)
					{
						busi.add(ii);
					}
					else
					{
						list.add(ii);
					}
				}
			}
		}
		FilterAdapter.ItemInfo lastInfo = list.get(list.size() - 1);
		lastInfo.clickable = false;
		int addBisPosition = 2;
		// The head item pushes the business insertion point one further; head plus recommendation
		// gives index 4.
		if (addHead) {
			addBisPosition++;
		}
		if (count != 0) {
        	addBisPosition++;
        }
		if(busi.size() > 0)
		{
			list.addAll(addBisPosition, busi);
		}
		return list;
	}
}
