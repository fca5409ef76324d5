/*
 * Builds the item lists for two frame pickers and their recommendation entries, plus a fixed value
 * list. buildFrameList turns Frame2ResMgr resources into flat RecommendAdapter items.
 * buildFrameExList turns ExResManager groups into RecommendExAdapter items whose child arrays hold
 * the group followed by its members. Both lists start with a download entry, then a recommendation
 * entry when getAdvRecommend or getAdvRecommendEx finds one; that entry's thumbnail and name are
 * also copied onto the download entry. getFirstColor reads back from a list built by
 * buildFrameExList.
 */
package cn.garmevio.frame;

import android.content.Context;
import android.text.TextUtils;

import cn.garmevio.MaterialMgr2.ThemeMaterialHelper;
import cn.garmevio.filterPendant.PendantTriple;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.resource.ExResManager;
import cn.garmevio.resource.Frame2ResMgr;
import cn.garmevio.resource.FrameExRes;
import cn.garmevio.resource.FrameGroupRes;
import cn.garmevio.resource.FrameRecommendCache;
import cn.garmevio.resource.FrameRes;
import cn.garmevio.resource.FrameResourceCache;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.widget.recycle.RecommendAdapter;
import cn.garmevio.widget.recycle.RecommendExAdapter;

import java.util.ArrayList;

public class FrameDataBuilder
{
	public static ArrayList<RecommendAdapter.ItemInfo> buildFrameList(Context context)
	{
		ArrayList<RecommendAdapter.ItemInfo> list = new ArrayList<>();

		RecommendAdapter.DownloadItemInfo downloadItem = new RecommendAdapter.DownloadItemInfo();
		// The download entry carries the manager's count of resources not yet downloaded.
		downloadItem.setNum(Frame2ResMgr.getInstance().getNoDownloadCount(context));
		list.add(downloadItem);

		//广告icon
		RecommendAdapter.ItemInfo adv = getAdvRecommend(context);
		if (adv != null)
		{
			downloadItem.thumb = adv.thumb;
			downloadItem.name = adv.name;
		}
		if (adv != null)
		{
			list.add(adv);
		}

		ArrayList<FrameExRes> res_list = Frame2ResMgr.getInstance().getResList(context, null);
		// The default resource is inserted at index 0 of the returned list, so it follows directly
		// after the download and recommendation entries.
		res_list.add(0, Frame2ResMgr.getDefaultRes());


		int size = res_list.size();
		for (int i = 0; i < size; i++)
		{
			FrameExRes res = res_list.get(i);
			RecommendAdapter.ItemInfo info = new RecommendAdapter.ItemInfo();
			info.thumb = res.m_thumb;
			info.name = res.m_name;
			info.id = res.m_id;
			info.extra = res;
			// Type 4 marks an item as needing download. The NEW check runs last, so a new resource
			// shows NEW whatever its type.
			if (res.m_type != 4)
			{
				info.style = RecommendAdapter.ItemInfo.Style.NORMAL;
			}
			else
			{
				info.style = RecommendAdapter.ItemInfo.Style.NEED_DOWNLOAD;
			}
			if (Frame2ResMgr.getInstance().isNewRes(res.m_id))
			{
				info.style = RecommendAdapter.ItemInfo.Style.NEW;
			}
			list.add(info);
		}

		return list;
	}

	public static ArrayList<RecommendExAdapter.ItemInfo> buildFrameExList(Context context)
	{
		ArrayList<RecommendExAdapter.ItemInfo> list = new ArrayList<>();

		RecommendExAdapter.DownloadItemInfo downloadItem = new RecommendExAdapter.DownloadItemInfo();
		downloadItem.setNum(ExResManager.getInstance().getNoDownloadCount());
		list.add(downloadItem);

		RecommendExAdapter.RecommendItemInfo adv = getAdvRecommendEx(context);
		if (adv != null)
		{
			downloadItem.setThumbs(adv.thumbs);
			downloadItem.setNames(adv.names);
		}
		if (adv != null)
		{
			list.add(adv);
		}
		ArrayList<FrameGroupRes> res_list = ExResManager.getInstance().getGroupResList();


		for (FrameGroupRes res : res_list)
		{
			if (res != null)
			{
				// Slot 0 holds the group itself and slots 1..n hold its members. A group with 3
				// members gives arrays of length 4, and a null m_group gives length 1 with only
				// the group.
				int size = 1;
				if (res.m_group != null)
				{
					size = res.m_group.size() + 1;
				}
				int[] ids = new int[size];
				Object[] thumbs = new Object[size];
				String[] names = new String[size];
				ids[0] = res.m_id;
				thumbs[0] = res.m_thumb;
				names[0] = res.m_name;


				if (res.m_group != null)
				{
					FrameRes itemRes;
					for (int i = 1; i < size; i++)
					{
						// Child slot i comes from group member i - 1, shifted by one because slot
						// 0 holds the group.
						itemRes = res.m_group.get(i - 1);
						ids[i] = itemRes.m_id;
						thumbs[i] = itemRes.m_thumb;
						names[i] = itemRes.m_name;
					}
				}
				RecommendExAdapter.ItemInfo info = new RecommendExAdapter.ItemInfo();
				boolean isSpec = res.m_name.equals("其他");
				info.id = res.m_id;
				info.setData(ids, thumbs, names, res);
				// Styles follow the same rule as in buildFrameList: type 4 needs download, and a
				// new resource overrides either style with NEW.
				if (res.m_type != 4)
				{
					info.style = RecommendExAdapter.ItemInfo.Style.NORMAL;
				}
				else
				{
					info.style = RecommendExAdapter.ItemInfo.Style.NEED_DOWNLOAD;
				}
				if (ExResManager.getInstance().isNewRes(res.m_id))
				{
					info.style = RecommendExAdapter.ItemInfo.Style.NEW;
				}
				list.add(info);
			}
		}

		return list;
	}

	//推荐icon
	public static RecommendAdapter.RecommendItemInfo getAdvRecommend(Context context)
	{
		// Returns null when the cache is empty or no entry passes both filters. Otherwise extra
		// holds the filtered list, which FrameItemClickListener passes to the recommendation page.
		RecommendAdapter.RecommendItemInfo item = null;

		ArrayList<RecommendRes> data = (ArrayList<RecommendRes>) FrameRecommendCache.getInstance().getResList(context, null);
		ArrayList<RecommendRes> advs = null;
		if (data != null && data.size() > 0)
		{
			advs = new ArrayList<>();
			int size = data.size();
			for (int i = 0; i < size; i++)
			{
				RecommendRes res = data.get(i);
				// An entry is kept only when its Frame2 status is 0 and the preference tag built
				// from its id is set. For example, id 12 checks the tag adv_reco_sframe_12.
				if (ThemeMaterialHelper.getFrame2Status(context, res.m_id) == 0)
				{
					if (PreferenceUtils.hasTag(context, "adv_reco_sframe_" + res.m_id))
					{
						advs.add(res);
					}
				}
			}
			size = advs.size();
			if (size > 0)
			{
				Object[] thumbs = new Object[size];
				String[] infos = new String[size];
				for (int i = 0; i < size; i++)
				{
					RecommendRes res = advs.get(i);
					thumbs[i] = res.m_thumb;
					infos[i] = res.m_name;
				}
				item = new RecommendAdapter.RecommendItemInfo();
				item.extra = advs;
				// All matching thumbs and names are collected, but only the first pair is passed
				// to setLogo.
				item.setLogo(thumbs[0], infos[0]);
			}
		}

		return item;
	}

	public static RecommendExAdapter.RecommendItemInfo getAdvRecommendEx(Context context)
	{
		// Filters the same way as getAdvRecommend, but uses FrameResourceCache, getFrameStatus and
		// the adv_reco_frame_ tag prefix. It passes every logo on and returns null when nothing
		// matches.
		RecommendExAdapter.RecommendItemInfo item = null;

		ArrayList<RecommendRes> data = (ArrayList<RecommendRes>) FrameResourceCache.getInstance().getResList(context, null);
		ArrayList<RecommendRes> advs = null;
		if (data != null && data.size() > 0)
		{
			advs = new ArrayList<>();
			int size = data.size();
			for (int i = 0; i < size; i++)
			{
				RecommendRes res = data.get(i);
				if (ThemeMaterialHelper.getFrameStatus(context, res.m_id) == 0)
				{
					if (PreferenceUtils.hasTag(context, "adv_reco_frame_" + res.m_id))
					{
						advs.add(res);
					}
				}
			}
			size = advs.size();
			if (size > 0)
			{
				Object[] thumbs = new Object[size];
				String[] infos = new String[size];
				for (int i = 0; i < size; i++)
				{
					RecommendRes res = advs.get(i);
					Object t = res.m_thumb;
					// A missing local thumb falls back to the URL thumb when that is non-empty;
					// otherwise the slot stays null.
					if(t == null && !TextUtils.isEmpty(res.url_thumb))
					{
						t = res.url_thumb;
					}
					thumbs[i] = t;
					infos[i] = res.m_name;
				}
				item = new RecommendExAdapter.RecommendItemInfo();
				item.ex = advs;
				item.setLogos(thumbs, infos);
			}
		}

		return item;
	}

	public static ArrayList<PendantTriple> getColorList()
	{
		// Seventeen rows, each holding the same value twice.
		int[][] infos = {
				{0xffffffff, 0xffffffff},
				{0xffd8ece1, 0xffd8ece1},
				{0xfffcf5d9, 0xfffcf5d9},
				{0xffcfebef, 0xffcfebef},
				{0xfffde9e8, 0xfffde9e8},
				{0xfff8c6d2, 0xfff8c6d2},
				{0xffe0eef7, 0xffe0eef7},
				{0xffa0cbee, 0xffa0cbee},
				{0xffeacee1, 0xffeacee1},
				{0xfff6bfbc, 0xfff6bfbc},
				{0xff8ca7de, 0xff8ca7de},
				{0xff7d9fc1, 0xff7d9fc1},
				{0xffae6966, 0xffae6966},
				{0xffe2ba5e, 0xffe2ba5e},
				{0xffaa9083, 0xffaa9083},
				{0xff95969c, 0xff95969c},
				{0xff000000, 0xff000000},
		};

		ArrayList<PendantTriple> list = new ArrayList<>();
		int size = infos.length;
		for (int i = 0; i < size; i++)
		{
			PendantTriple triple = new PendantTriple();
			// Each triple stores its row index first and the row's two values second and third.
			triple.first = i;
			triple.second = infos[i][0];
			triple.third = infos[i][1];
			list.add(triple);
		}
		return list;
	}

	public static int getFirstColor(ArrayList<RecommendExAdapter.ItemInfo> list)
	{
		// Returns childIds[1], the first member id of the first group that is neither the -14 nor
		// the -15 entry and has at least one member. It returns 0 when the list is null or no
		// group qualifies.
		int color = 0;
		if (list != null)
		{
			for (RecommendExAdapter.ItemInfo info : list)
			{
				if (info.id != -14 && info.id != -15)
				{
					if (info.childIds != null && info.childIds.length > 1)
					{
						color = info.childIds[1];
						break;
					}
				}
			}
		}

		return color;
	}
}
