package cn.garmevio.lightApp06;

import android.widget.Toast;

import cn.garmevio.share.ShareManager;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import my.zaldeZo.wxapi.WxResultDispatcher;

/**
 * WeChat result for the photo page. Unlike the video listener, it also logs a StatTracker event
 * tagged with page.statTag.
 */
class PhotoWechatShareListener implements WxResultDispatcher.WxResultListener {

	final BeautyPhotoPage page;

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
		// Only 0, -2 and -4 show a toast, and credits are deducted only on 0. Any other code is
		// silent.
		switch(result)
		{
			// 分享成功
			case 0:

				// 微信好友
				if(isFriendSession) {

					/**
					 * 微信好友分享统计
					 */
					StatTracker.trackEventWithValue(page.getContext(), page.statTag, 2131362260, page.getResources().getString(2131822567));
					MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.微信好友, 2131822852);

				} else {

					/**
					 * 微信朋友圈分享统计
					 */
					StatTracker.trackEventWithValue(page.getContext(), page.statTag, 2131362262, page.getResources().getString(2131822567));
					MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.朋友圈, 2131822852);
				}

				ShareManager.deductCredits(page.getContext());
				Toast.makeText(page.getContext(), page.getResources().getString(2131822126), Toast.LENGTH_LONG).show();
				break;
			// 用户取消
			case -2:
				Toast.makeText(page.getContext(), page.getResources().getString(2131822124), Toast.LENGTH_LONG).show();
				break;
			// 授权被拒绝
			case -4:
				Toast.makeText(page.getContext(), page.getResources().getString(2131822125), Toast.LENGTH_LONG).show();
				break;
		}

		// Removed after every result, including unknown codes, so one registration serves one
		// share.
		WxResultDispatcher.removeListener(this);
	}
}
