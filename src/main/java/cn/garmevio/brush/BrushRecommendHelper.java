/*
 * Builds the item list for the brush recommendation strip from the brush group manager and the
 * recommend cache. buildRecommendList puts a download head item first, then an optional ad item
 * from getRecommendAdInfo, then one item per brush group. Each group item's id, thumb and name
 * arrays hold the group itself followed by its members. getFirstSubId scans such a list for the
 * second child id of the first item that has one.
 */
package cn.garmevio.brush;

import android.content.Context;
import android.text.TextUtils;

import cn.garmevio.MaterialMgr2.ThemeMaterialHelper;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.resource.BgmResMgr;
import cn.garmevio.resource.BrushGroupRes;
import cn.garmevio.resource.BrushRes;
import cn.garmevio.resource.BrushResCache;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.widget.recycle.RecommendExAdapter;

import java.util.ArrayList;

public class BrushRecommendHelper
{
	public static ArrayList<RecommendExAdapter.ItemInfo> buildRecommendList(Context context)
	{
		ArrayList<RecommendExAdapter.ItemInfo> list = new ArrayList<>();

		{
			RecommendExAdapter.DownloadItemInfo itemTop = new RecommendExAdapter.DownloadItemInfo();
			// The head item shows how many resources are not yet downloaded.
			itemTop.setNum(BgmResMgr.getInstance().getNoDownloadCount());
			list.add(itemTop);

			// With no matching ad, the list goes straight from the head to the group items.
			RecommendExAdapter.RecommendItemInfo itemAd = getRecommendAdInfo(context);
			if(itemAd != null)
			{
				// The head shows the ad's logos over its own.
				itemTop.setThumbs(itemAd.thumbs);
				itemTop.setNames(itemAd.names);

				list.add(itemAd);
			}
		}

		{
			ArrayList<BrushGroupRes> bgm_list = BgmResMgr.getInstance().getGroupResList();
			for(BrushGroupRes res : bgm_list)
			{
				if(res != null)
				{
					// Slot 0 is the group itself, so a group with three members gives count 4, and
					// a null member list gives count 1 with only the group's own entry.
					int count = 1;
					if(res.m_group != null)
					{
						count = res.m_group.size() + 1;
					}
					int ids[] = new int[count];
					Object thumbs[] = new Object[count];
					String names[] = new String[count];

					ids[0] = res.m_id;
					thumbs[0] = res.m_thumb;
					names[0] = res.m_name;
					if(res.m_group != null)
					{
						for(int i = 1; i < count; i++)
						{
							BrushRes inner_res = res.m_group.get(i - 1);
							ids[i] = inner_res.m_id;
							thumbs[i] = inner_res.m_thumb;
							names[i] = inner_res.m_name;
						}
					}

					RecommendExAdapter.ItemInfo item = new RecommendExAdapter.ItemInfo();
					item.id = res.m_id;
					item.setData(ids, thumbs, names, res);
					// A type-4 group is marked as needing download; otherwise the group is normal.
					if(res.m_type == 4)
					{
						item.style = RecommendExAdapter.ItemInfo.Style.NEED_DOWNLOAD;
					}
					else
					{
						item.style = RecommendExAdapter.ItemInfo.Style.NORMAL;
					}

					// This check runs after the type check, so a new resource shows as NEW even
					// when it also needs downloading.
					if(BgmResMgr.getInstance().isNewRes(res.m_id))
					{
						item.style = RecommendExAdapter.ItemInfo.Style.NEW;
					}

					list.add(item);
				}
			}
		}

		return list;
	}

	//取广告位信息
	public static RecommendExAdapter.RecommendItemInfo getRecommendAdInfo(Context context) {
		// Ad entries come from the cached recommend list; a null or empty list yields null.
		BrushResCache rc = BrushResCache.getInstance();
		ArrayList<RecommendRes> resList = (ArrayList<RecommendRes>) rc.getResList(context, null);

		if(resList != null && resList.size() > 0) {
			ArrayList<RecommendRes> adResList = new ArrayList<>();
			int size = resList.size();
			for(int i = 0; i < size; i++) {
				RecommendRes res = resList.get(i);
				// Only resources whose brush status is 0 and whose "adv_reco_brush_<id>"
				// preference flag is set become ads.
				if(ThemeMaterialHelper.getBrushStatus(context, res.m_id) == 0) {
					String key = "adv_reco_brush_" + res.m_id;
					if(PreferenceUtils.getFlag(context, (Object)key)) {
						adResList.add(res);
					}
				}
			}

			size = adResList.size();
			if(size > 0) {
				Object[] thumbs = new Object[size];
				String[] names = new String[size];
				for(int i = 0; i < size; i++) {
					RecommendRes res = adResList.get(i);
					Object o = res.m_thumb;
					// A missing local thumb falls back to the thumb URL; if both are absent, that
					// logo slot stays null.
					if(o == null && !TextUtils.isEmpty(res.url_thumb)) {
						o = res.url_thumb;
					}
					thumbs[i] = o;
					names[i] = res.m_name;
				}
				RecommendExAdapter.RecommendItemInfo item = new RecommendExAdapter.RecommendItemInfo();
				// The filtered resource list rides along in ex, index-aligned with the logos.
				item.ex = adResList;
				item.setLogos(thumbs, names);
				return item;
			}
		}
		return null;
	}


	/**
	 * Returns the id at index 1 of the first item with at least two child ids. Index 0 is skipped.
	 * The result is 0 for a null list or when no item qualifies.
	 */
	public static int getFirstSubId(ArrayList<RecommendExAdapter.ItemInfo> list)
	{
		if(list != null)
		{
			for(RecommendExAdapter.ItemInfo item : list)
			{
				if(item.id == -14 && item.id == -15)
				{
					continue;
				}

				if(item.childIds != null && item.childIds.length > 1)
				{
					return item.childIds[1];
				}
			}
		}
		return 0;
	}
}
