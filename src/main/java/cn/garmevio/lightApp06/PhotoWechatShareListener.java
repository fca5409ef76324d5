/*
 * Handles a WeChat share result for the photo page, with isFriendSession choosing between the
 * friend and moments targets. Code 0 logs tracker and MyBeautyStat events for the chosen target,
 * deducts credits and shows a success toast; -2 and -4 show cancel and failure toasts. After any
 * result the listener removes itself from WxResultDispatcher.
 */
package cn.garmevio.lightApp06;

import android.widget.Toast;

import cn.garmevio.share.ShareManager;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import my.zaldeZo.R;
import my.zaldeZo.wxapi.WxResultDispatcher;

class PhotoWechatShareListener implements WxResultDispatcher.WxResultListener {

	final BeautyPhotoPage page;

	/**
	 * True sends success statistics to the 微信好友 type, false to the 朋友圈 type.
	 */
	final boolean isFriendSession;

	PhotoWechatShareListener(BeautyPhotoPage p, boolean friendSession) {
		page = p;
		isFriendSession = friendSession;
	}

	/**
	 * 微信分享回调
	 */
	@Override
	public void onResult(int result) {
		// Codes other than 0, -2 and -4 match no case and show nothing, but still reach the
		// removal below.
		switch(result)
		{
			// 分享成功
			case 0:

				// 微信好友
				if(isFriendSession) {

					/**
					 * 微信好友分享统计
					 */
					StatTracker.trackEventWithValue(page.getContext(), page.statTag, R.integer.拍照_动态贴纸_预览_分享_分享到微信好友, page.getResources().getString(R.string.beauty_photo_stat_value));
					MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.微信好友, R.string.beauty_photo_stat_share_page);

				} else {

					/**
					 * 微信朋友圈分享统计
					 */
					StatTracker.trackEventWithValue(page.getContext(), page.statTag, R.integer.拍照_动态贴纸_预览_分享_分享到朋友圈, page.getResources().getString(R.string.beauty_photo_stat_value));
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

		// Runs for every code, so after its first result this listener is no longer registered and
		// a new share needs a newly registered listener.
		WxResultDispatcher.removeListener(this);
	}
}
