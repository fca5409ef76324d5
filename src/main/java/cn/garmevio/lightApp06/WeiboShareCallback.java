/*
 * Maps a WeiboShare result to feedback. When result is true, state 0 deducts credits, toasts
 * success and records a share stat; state 1 toasts cancel; states 2 and -10086 toast failure. A
 * false result always toasts failure.
 */
package cn.garmevio.lightApp06;

import android.widget.Toast;

import cn.garmevio.blogcore.WeiboShare;
import cn.garmevio.share.ShareManager;
import cn.garmevio.share.SharePage;
import cn.garmevio.statistics.MyBeautyStat;

import my.zaldeZo.R;

class WeiboShareCallback implements WeiboShare.ShareCallback
{
	final BeautyVideoSharePage page;

	WeiboShareCallback(BeautyVideoSharePage page)
	{
		this.page = page;
	}

	@Override
	public void onResult(boolean result, int state)
	{
		if(result)
		{
			// Any other state with a true result leaves the switch with no toast and no deduction.
			switch(state)
			{
				case 0:
					// Credits are deducted only on state 0.
					ShareManager.deductCredits(page.getContext());
					SharePage.showToast(page.getContext(), page.getResources().getString(R.string.share_share_sucess), Toast.LENGTH_LONG);
					MyBeautyStat.trackShare(MyBeautyStat.BlogType.微博, 2131822901);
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
