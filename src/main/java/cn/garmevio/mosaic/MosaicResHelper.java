/*
 * Builds the item list for the mosaic page's material row. The first entry is fixed, with id -14
 * and the "more" string as its name. After it comes one item for each mosaic resource from
 * ResourceMgr, in ResourceMgr's order. getItemList picks each item's style and lock flag, and item
 * copies the resource's shared fields into the new entry.
 */
package cn.garmevio.mosaic;

import android.content.Context;

import java.util.ArrayList;

import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.MosaicRes;
import cn.garmevio.resource.ResourceMgr;
import cn.garmevio.widget.recycle.RecommendAdapter;

/**
 * The mosaic page's material row: the download-more entry (-14), then the materials of
 * ResourceMgr (to download, new or downloaded; one to download is locked while its unlock tag stands).
 */
public class MosaicResHelper
{
	public static ArrayList<RecommendAdapter.ItemInfo> getItemList(Context context)
	{
		ArrayList<RecommendAdapter.ItemInfo> out = new ArrayList<>();
		RecommendAdapter.ItemInfo more = new RecommendAdapter.ItemInfo();
		more.id = -14;
		more.name = context.getString(my.zaldeZo.R.string.mosaic_more);
		out.add(more);
		for(MosaicRes res : ResourceMgr.GetMosaicResArr())
		{
			// A TYPE_NETWORK_URL resource is NEED_DOWNLOAD even when IsNewMosaic also holds for
			// it, because that test comes first. Only a local resource can be NEW, and it is
			// NORMAL otherwise.
			RecommendAdapter.ItemInfo info = item(res, res.m_type == BaseRes.TYPE_NETWORK_URL ? RecommendAdapter.ItemInfo.Style.NEED_DOWNLOAD
					: ResourceMgr.IsNewMosaic(res.m_id) ? RecommendAdapter.ItemInfo.Style.NEW : RecommendAdapter.ItemInfo.Style.NORMAL);
			// Only NEED_DOWNLOAD items can be locked. For id 12, for example, the tag checked is
			// "mosaic_paint_unlock_id_12".
			info.isLock = info.style == RecommendAdapter.ItemInfo.Style.NEED_DOWNLOAD && PreferenceUtils.hasTag(context, "mosaic_paint_unlock_id_" + res.m_id);
			out.add(info);
		}
		return out;
	}

	private static RecommendAdapter.ItemInfo item(MosaicRes res, RecommendAdapter.ItemInfo.Style style)
	{
		RecommendAdapter.ItemInfo info = new RecommendAdapter.ItemInfo();
		info.id = res.m_id;
		info.name = res.m_name;
		info.thumb = res.m_thumb;
		// extra keeps the whole MosaicRes, so its other fields are still there beside the copied
		// id, name and thumb.
		info.extra = res;
		info.style = style;
		return info;
	}
}
