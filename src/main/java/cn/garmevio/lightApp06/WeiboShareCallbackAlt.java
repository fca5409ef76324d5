/*
 * Handles a WeiboShare result. When result is true, state 0 deducts credits, shows a success toast
 * and records a share stat; state 1 shows a cancel toast; states 2 and -10086 show a failure
 * toast. A false result shows a failure toast whatever the state.
 */
package cn.garmevio.lightApp06;

import android.widget.Toast;

import cn.garmevio.blogcore.WeiboShare;
import cn.garmevio.share.ShareManager;
import cn.garmevio.share.SharePage;
import cn.garmevio.statistics.MyBeautyStat;

import my.zaldeZo.R;

class WeiboShareCallbackAlt implements WeiboShare.ShareCallback
{
	final BeautyVideoSharePage page;

	WeiboShareCallbackAlt(BeautyVideoSharePage page)
	{
		this.page = page;
	}

	@Override
	public void onResult(boolean result, int state)
	{
		if(result)
		{
			// A state outside 0, 1, 2 and -10086 matches no case, so nothing is shown.
			switch(state)
			{
				case 0:
					// Only state 0 deducts credits.
					ShareManager.deductCredits(page.getContext());
					SharePage.showToast(page.getContext(), page.getResources().getString(R.string.share_share_sucess), Toast.LENGTH_LONG);
					MyBeautyStat.trackShare(MyBeautyStat.BlogType.微博, R.string.beauty_photo_stat_share_page);
					break;
				case 1:
					SharePage.showToast(page.getContext(), page.getResources().getString(R.string.share_share_cancel), Toast.LENGTH_LONG);
					break;
				case 2:
				case -10086:
					SharePage.showToast(page.getContext(), page.getResources().getString(R.string.share_share_fail), Toast.LENGTH_LONG);
					break;
			}
		}
		else
		{
			SharePage.showToast(page.getContext(), page.getResources().getString(R.string.share_share_fail), Toast.LENGTH_LONG);
		}
	}
}
