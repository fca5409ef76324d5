/*
 * Handles a tap on one ad in an AdCell. When the cell has a callback, it logs the ad's type to
 * statistics, passes the image URLs to AdHelper, then reports the position and link URL to the
 * callback.
 */
package cn.garmevio.featuremenu.cell;

import android.view.View;

import cn.garmevio.ad2.AdHelper;
import cn.garmevio.statistics.MyBeautyStat;

class AdCellClickListener implements View.OnClickListener
{
	final AdCell cell;
	final AdCell.AdInfo item;
	final int position;

	AdCellClickListener(AdCell cell, AdCell.AdInfo item, int position)
	{
		this.cell = cell;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		// With no callback set, the tap does nothing at all, including the statistics call.
		if (cell.callback != null) {
			MyBeautyStat.onAdClick(String.valueOf(item.type));
			AdHelper.handleClick(cell.getContext(), item.imageUrls);
			cell.callback.onResult(position, item.linkUrl);
		}
	}

}
