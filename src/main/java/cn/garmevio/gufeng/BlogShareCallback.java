/*
 * Turns the result of a Weibo share into feedback on the share page it was built with. A share
 * counts as done only when success is true and code is 0. Then credits are deducted, the success
 * toast appears and the share is tracked as 微博. A false success, or code -10086 or 2, shows the
 * failure toast.
 */
package cn.garmevio.gufeng;

import android.widget.Toast;

import cn.garmevio.blogcore.WeiboShare;
import cn.garmevio.share.SharePage;
import cn.garmevio.share.ShareManager;
import cn.garmevio.statistics.MyBeautyStat;

import my.zaldeZo.R;

class BlogShareCallback implements WeiboShare.ShareCallback
{
	final GuFengSharePage sharePage;

	BlogShareCallback(GuFengSharePage page)
	{
		super();
		this.sharePage = page;
	}

	@Override public void onResult(boolean success, int code)
	{
		if(success)
		{
			// other codes show nothing
			switch(code)
			{
				case -10086:
				case 2:
					SharePage.showToast(sharePage.getContext(), sharePage.getResources().getString(R.string.share_failed), Toast.LENGTH_LONG);
					break;
				case 0:
					ShareManager.deductCredits(sharePage.getContext());
					SharePage.showToast(sharePage.getContext(), sharePage.getResources().getString(R.string.share_succeeded), Toast.LENGTH_LONG);
					MyBeautyStat.trackShare(MyBeautyStat.BlogType.微博, R.string.beauty_photo_stat_share_page);
					break;
				// Code 1 shows the cancelled toast even though success is true.
				case 1:
					SharePage.showToast(sharePage.getContext(), sharePage.getResources().getString(R.string.share_cancelled), Toast.LENGTH_LONG);
					break;
			}
		}
		else
		{
			SharePage.showToast(sharePage.getContext(), sharePage.getResources().getString(R.string.share_failed), Toast.LENGTH_LONG);
		}
	}
}
