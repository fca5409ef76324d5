/*
 * Turns a TencentShareHelper result code into feedback on the video share page. Code 1001 deducts
 * share credits, shows a success toast and records a share stat; 1002 shows a cancel toast; every
 * other code shows a failure toast.
 */
package cn.garmevio.lightApp06;

import android.widget.Toast;

import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.share.ShareManager;
import cn.garmevio.statistics.MyBeautyStat;

import my.zaldeZo.R;

class QqShareCallback implements TencentShareHelper.ShareCallback
{
	final BeautyVideoSharePage page;

	QqShareCallback(BeautyVideoSharePage page)
	{
		this.page = page;
	}

	@Override
	public void onResult(int state)
	{
		if(state == 1001)
		{
			// Credits are deducted only on the success code, so cancelled or failed shares cost
			// nothing.
			ShareManager.deductCredits(page.getContext());
			Toast.makeText(page.getContext(), page.getResources().getString(R.string.share_share_sucess), Toast.LENGTH_LONG).show();
			MyBeautyStat.trackShare(MyBeautyStat.BlogType.QQ好友, R.string.beauty_photo_stat_share_page);
		}
		else if(state == 1002)
		{
			Toast.makeText(page.getContext(), page.getContext().getResources().getString(R.string.share_share_cancel), Toast.LENGTH_LONG).show();
		}
		else
		{
			// Every state other than 1001 and 1002 lands here.
			Toast.makeText(page.getContext(), page.getContext().getResources().getString(R.string.share_share_fail), Toast.LENGTH_LONG).show();
		}
	}
}
