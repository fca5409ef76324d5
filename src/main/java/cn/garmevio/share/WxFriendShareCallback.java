/*
 * Shows a WxResultDispatcher share result on a SharePage. On 0 it calls
 * ShareManager.deductCredits, shows the success toast and records a stat under the 微信好友 BlogType.
 * -4 and -2 show the failure and cancel toasts, and then the listener removes itself.
 */
package cn.garmevio.share;

import android.widget.Toast;

import cn.garmevio.statistics.MyBeautyStat;
import my.zaldeZo.R;
import my.zaldeZo.wxapi.WxResultDispatcher;

class WxFriendShareCallback implements WxResultDispatcher.WxResultListener{final SharePage page;
	WxFriendShareCallback(SharePage page){this.page = page;}

	@Override
	public void onResult(int result){
		// An inactive page gets no toast, credit call or stat, and this return also skips the
		// removeListener call at the end.
		if(!page.isActive) return;
		switch(result){
			case 0:
				ShareManager.deductCredits(page.getContext());
				Toast.makeText(page.getContext(), page.getContext().getResources().getString(R.string.share_succeeded), Toast.LENGTH_LONG).show();
				// fromAloha only picks which R.string key the success stat is counted under.
				if(page.fromAloha){
					MyBeautyStat.onShareResult(MyBeautyStat.BlogType.微信好友, R.string.当天内该模板成功分享的次数);
				}
				else{
					MyBeautyStat.onShareResult(MyBeautyStat.BlogType.微信好友, R.string.分享成功的次数);
				}
				break;
			case -4:
				Toast.makeText(page.getContext(), page.getContext().getResources().getString(R.string.share_failed), Toast.LENGTH_LONG).show();
				break;
			case -2:
				Toast.makeText(page.getContext(), page.getContext().getResources().getString(R.string.share_cancelled), Toast.LENGTH_LONG).show();
				break;
		}
		WxResultDispatcher.removeListener(this);
	}
}
