/*
 * Turns the result of a share into a toast and, on success, into statistics and a credit
 * deduction. With b false the failure toast always shows. With b true the code i picks the case,
 * and codes other than 0, 1, 2 and -10086 show nothing.
 */
package cn.garmevio.gifEmoji;

import cn.garmevio.share.ShareManager;
import cn.garmevio.share.SharePage;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import my.zaldeZo.R;

class ShareResultListener implements cn.garmevio.blogcore.WeiboShare.ShareCallback
{
	final GifEmojiSharePage page;

	ShareResultListener(GifEmojiSharePage page)
	{
		super();
		this.page = page;
	}

	@Override
	public void onResult(boolean b, int i)
	{
		if(b)
		{
			// Code 0 counts as success, 1 as cancelled, and 2 and -10086 both as failure.
			switch(i)
			{
				case 0:
					StatTracker.trackEventWithValue(page.getContext(), page.sourceTag, R.integer.拍照_动态贴纸_预览_分享_gif_分享到新浪, page.getResources().getString(R.string.表情包_分享));
					ShareManager.deductCredits(page.getContext());
					SharePage.showToast(page.getContext(), page.getResources().getString(R.string.share_succeeded), 1);
					MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.微博, 2131822873);
					break;
				case 1:
					SharePage.showToast(page.getContext(), page.getResources().getString(R.string.share_cancelled), 1);
					break;
				case 2:
				case -10086:
					SharePage.showToast(page.getContext(), page.getResources().getString(R.string.share_failed), 1);
					break;
				default:
					break;
			}
		}
		else
		{
			SharePage.showToast(page.getContext(), page.getResources().getString(R.string.share_failed), 1);
		}
	}
}
