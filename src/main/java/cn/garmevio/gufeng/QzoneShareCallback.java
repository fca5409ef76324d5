/*
 * Maps a Qzone share result code to feedback on the share page. Code 1001 deducts credits, shows
 * the success toast and tracks the share as QQ空间. Code 1002 shows the cancelled toast, and every
 * other code shows the failure toast.
 */
package cn.garmevio.gufeng;

import android.widget.Toast;

import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.share.ShareManager;
import cn.garmevio.statistics.MyBeautyStat;

import my.zaldeZo.R;

class QzoneShareCallback implements TencentShareHelper.ShareCallback
{
	final GuFengSharePage sharePage;

	QzoneShareCallback(GuFengSharePage page)
	{
		super();
		this.sharePage = page;
	}

	@Override public void onResult(int code)
	{
		if(code == 1001)
		{
			// Credits are deducted only on code 1001, before the toast appears.
			ShareManager.deductCredits(sharePage.getContext());
			Toast.makeText(sharePage.getContext(), sharePage.getResources().getString(R.string.share_succeeded), Toast.LENGTH_LONG).show();
			MyBeautyStat.trackShare(MyBeautyStat.BlogType.QQ空间, R.string.beauty_photo_stat_share_page);
		}
		else if(code == 1002)
		{
			Toast.makeText(sharePage.getContext(), sharePage.getContext().getResources().getString(R.string.share_cancelled), Toast.LENGTH_LONG).show();
		}
		else
		{
			Toast.makeText(sharePage.getContext(), sharePage.getContext().getResources().getString(R.string.share_failed), Toast.LENGTH_LONG).show();
		}
	}
}
