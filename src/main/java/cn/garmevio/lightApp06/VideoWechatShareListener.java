/*
 * Handles a WeChat share result for the video share page. Code 0 logs a share statistic for
 * friends or moments, chosen by isFriendSession, then deducts credits and shows a success toast;
 * -2 and -4 show cancel and failure toasts. The listener unregisters itself from
 * WxResultDispatcher after any result.
 */
package cn.garmevio.lightApp06;

import android.widget.Toast;

import cn.garmevio.share.ShareManager;
import cn.garmevio.statistics.MyBeautyStat;
import my.zaldeZo.R;
import my.zaldeZo.wxapi.WxResultDispatcher;

class VideoWechatShareListener implements WxResultDispatcher.WxResultListener {

	final BeautyVideoSharePage page;

	/**
	 * True sends success statistics to the 微信好友 type, false to the 朋友圈 type.
	 */
	final boolean isFriendSession;

	VideoWechatShareListener(BeautyVideoSharePage p, boolean friendSession) {
		page = p;
		isFriendSession = friendSession;
	}


	/**
	 * 微信分享回调
	 */
	@Override
	public void onResult(int result) {
		// Codes other than 0, -2 and -4 show nothing but still reach the removal below.
		switch(result)
		{
			// 分享成功
			case 0:
				// 微信好友
				if(isFriendSession) {
					MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.微信好友, R.string.beauty_photo_stat_share_page);
				}
				// 朋友圈
				else {
					MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.朋友圈, R.string.beauty_photo_stat_share_page);
				}
				ShareManager.deductCredits(page.getContext());
				Toast.makeText(page.getContext(), page.getResources().getString(R.string.share_succeeded), Toast.LENGTH_LONG).show();
				break;
			// 用户取消
			case -2:
				Toast.makeText(page.getContext(), page.getResources().getString(R.string.share_cancelled), Toast.LENGTH_LONG).show();
				break;
			// 授权被拒绝
			case -4:
				Toast.makeText(page.getContext(), page.getResources().getString(R.string.share_failed), Toast.LENGTH_LONG).show();
				break;
		}

		// Runs for every code, so after its first result this listener is no longer registered.
		WxResultDispatcher.removeListener(this);
	}
}
