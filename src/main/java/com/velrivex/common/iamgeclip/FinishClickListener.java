/*
 * Handles the finish tap: it drops entries whose image file no longer exists and shows a tip when
 * one entry or fewer remain; otherwise it locks the next button, shows the loading popup and
 * starts ClipProcessTask on a new thread.
 */
package com.velrivex.common.iamgeclip;

import android.content.Context;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;

import java.io.File;

class FinishClickListener implements View.OnClickListener
{
	final OpusImageClipPageNew page;
	final Context context;

	FinishClickListener(final OpusImageClipPageNew page, Context context)
	{
		this.page = page;
		this.context = context;
	}

	@Override
	public void onClick(View v)
	{
		if(page.imageInfos.size() <= 1)
		{
			DialogUtils.showTips(page.getContext(), "至少需要一张图片", 0, 0);
			return;
		}
		// Type 2 entries are never checked for a file; after a removal i steps back so the entry
		// that moved into slot i is checked too.
		for(int i = 0; i < page.imageInfos.size(); i++)
		{
			if(page.imageInfos.get(i).type != 2)
			{
				File file = new File(page.imageInfos.get(i).imgPath);
				if(!file.exists())
				{
					page.imageInfos.remove(i);
					page.needsReset = true;
					i--;
				}
			}
		}
		if(page.imageInfos.size() <= 1)
		{
			page.imageSelectBar.setData(page.imageInfos);
			page.clipView.setImageBitmap(null);
			DialogUtils.showTips(page.getContext(), "至少需要一张图片", 0, 0);
			return;
		}
		CircleShenCeStat.trackEvent(context,R.string.秀发布_编辑图片页面_点击完成);
		page.nextButton.setClickable(false);
		page.hasChanged = true;
		page.showLoadingPopup(context);
		new Thread(new ClipProcessTask(this)).start();
	}
}
