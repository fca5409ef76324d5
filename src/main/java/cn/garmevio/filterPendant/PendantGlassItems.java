/*
 * Builds the item list for one glass type's picker: a download label first, then at most one
 * recommendation entry, then one item per glass resource of that type from FontResMgr. Each item's
 * style and lock come from download state and stored preference flags.
 */
package cn.garmevio.filterPendant;

import android.content.Context;
import android.text.TextUtils;

import cn.garmevio.MaterialMgr2.ThemeMaterialHelper;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.resource.FontResMgr;
import cn.garmevio.resource.GlassRes;
import cn.garmevio.resource.GlassResourceCache;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.widget.recycle.RecommendAdapter;

import java.util.ArrayList;

public class PendantGlassItems
{
	/**
	 * Set to true when a small (type 0) or other-type glass carries a new flag; loadGlassItems
	 * never resets them.
	 */
	public static boolean newGlassSmall;
	public static boolean newGlassLarge;

	public static ArrayList<RecommendAdapter.ItemInfo> loadGlassItems(Context context, int type)
	{
		ArrayList<RecommendAdapter.ItemInfo> items = new ArrayList<RecommendAdapter.ItemInfo>();
		RecommendAdapter.DownloadItemInfo label = new RecommendAdapter.DownloadItemInfo();
		label.setNum(FontResMgr.getInstance().getNewCount(context));
		Object[] thumbs = null;
		String[] names = null;
		ArrayList<RecommendRes> reco = (ArrayList<RecommendRes>)GlassResourceCache.getInstance().get(context, null);
		ArrayList<RecommendRes> recoedReco = null;
		int recoCount = 0;
		if(reco != null && reco.size() > 0)
		{
			recoedReco = new ArrayList<>();
			for(final RecommendRes item : reco)
			{
				// A recommendation counts only when its glass status is 0 and its
				// "adv_reco_glass_" flag is set.
				if(ThemeMaterialHelper.getGlassStatus(context, item.m_id) == 0 && PreferenceUtils.isFlagSet(context, (Object)("adv_reco_glass_" + item.m_id)))
				{
					recoedReco.add(item);
				}
			}
			recoCount = recoedReco.size();
			if(recoCount > 0)
			{
				thumbs = new Object[recoCount];
				names = new String[recoCount];
				for(int i = 0; i < recoCount; i++)
				{
					RecommendRes temp = recoedReco.get(i);
					Object thumb = temp.m_thumb;
					if(thumb == null && !TextUtils.isEmpty(temp.url_thumb))
					{
						thumb = temp.url_thumb;
					}
					thumbs[i] = thumb;
					names[i] = temp.m_name;
				}
				// recoCount becomes a marker, so any number of matches collapses to one entry.
				// Example: three matches fill three thumbs and names, then one RecommendItemInfo
				// holds all three in extra, with the first as logo.
				recoCount = 1;
			}
		}
		// thumbs stays null when nothing matched, so the label then carries no thumbs.
		label.setThumbs(thumbs);
		items.add(label);
		if(recoCount == 1)
		{
			RecommendAdapter.RecommendItemInfo advanced = new RecommendAdapter.RecommendItemInfo();
			advanced.extra = recoedReco;
			advanced.setLogo(thumbs[0], names[0]);
			items.add(advanced);
		}
		ArrayList<GlassRes> list = FontResMgr.getInstance().getResList(context, null);
		ArrayList<GlassRes> temp = new ArrayList<GlassRes>();
		if(list != null)
		{
			for(GlassRes res : list)
			{
				if(res.m_glassType == type)
				{
					temp.add(res);
				}
			}
		}
		for(GlassRes res : temp)
		{
			if(res != null)
			{
				RecommendAdapter.ItemInfo item = new RecommendAdapter.ItemInfo();
				item.thumb = res.m_thumb;
				item.name = res.m_name;
				item.id = res.m_id;
				item.extra = res;
				// A glass with a lock of the lock list is locked until its unlock flag is kept.
				item.isLock = ThemeMaterialHelper.findLockById(res.m_id) != null && PreferenceUtils.isFlagSet(context, "theme_unlock_id_" + res.m_id);
				// Any new flag checked below replaces this style with NEW.
				if(res.m_type != 4)
				{
					item.style = RecommendAdapter.ItemInfo.Style.NORMAL;
				}
				else
				{
					item.style = RecommendAdapter.ItemInfo.Style.NEED_DOWNLOAD;
				}
				if(FontResMgr.getInstance().hasNewFlag(context, item.id))
				{
					item.style = RecommendAdapter.ItemInfo.Style.NEW;
					if(res.m_glassType == 0)
					{
						newGlassSmall = true;
					}
					else
					{
						newGlassLarge = true;
					}
				}
				items.add(item);
			}
		}
		return items;
	}
}
