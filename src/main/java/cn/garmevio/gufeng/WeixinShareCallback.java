/*
 * Handles a WeChat share result delivered by WxResultDispatcher. Code 0 deducts credits and shows
 * the success toast, -2 shows the cancelled toast and -4 the failure toast. Any other code shows
 * nothing, yet the listener still removes itself after every code, listed or not.
 */
package cn.garmevio.gufeng;

import android.widget.Toast;

import cn.garmevio.share.ShareManager;
import my.zaldeZo.R;
import my.zaldeZo.wxapi.WxResultDispatcher;

class WeixinShareCallback implements WxResultDispatcher.WxResultListener
{
	final GuFengSharePage sharePage;

	WeixinShareCallback(GuFengSharePage page)
	{
		super();
		this.sharePage = page;
	}

	@Override public void onResult(int code)
	{
		switch(code)
		{
			case 0:
				String succeededMsg = sharePage.getResources().getString(R.string.share_succeeded);
				ShareManager.deductCredits(sharePage.getContext());
				Toast.makeText(sharePage.getContext(), succeededMsg, Toast.LENGTH_LONG).show();
				break;
			case -2:
				String cancelledMsg = sharePage.getResources().getString(R.string.share_cancelled);
				Toast.makeText(sharePage.getContext(), cancelledMsg, Toast.LENGTH_LONG).show();
				break;
			case -4:
				String failedMsg = sharePage.getResources().getString(R.string.share_failed);
				Toast.makeText(sharePage.getContext(), failedMsg, Toast.LENGTH_LONG).show();
				break;
		}

		// one-shot listener
		WxResultDispatcher.removeListener(this);
	}
}
