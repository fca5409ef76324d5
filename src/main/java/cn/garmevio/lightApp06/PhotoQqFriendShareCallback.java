/*
 * Maps a QQ share result code to a toast for the photo page, deducting credits and recording a
 * share statistic only on success.
 */
package cn.garmevio.lightApp06;

import android.widget.Toast;

import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.share.ShareManager;
import cn.garmevio.statistics.MyBeautyStat;

import my.zaldeZo.R;

class PhotoQqFriendShareCallback implements TencentShareHelper.ShareCallback {

	final BeautyPhotoPage page;

	PhotoQqFriendShareCallback(BeautyPhotoPage p) {
		page = p;
	}

	/**
	 * QQ分享结果回调
	 */
	@Override
	public void onResult(int result) {

		// 1001 is treated as success and 1002 as cancelled; every other code, unknown ones
		// included, falls through to the failure toast.
		if(result == 1001) {
			ShareManager.deductCredits(page.getContext());
			Toast.makeText(page.getContext(), page.getResources().getString(R.string.share_succeeded), Toast.LENGTH_LONG).show();

			/**
			 * QQ分享统计
			 */
			MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.QQ好友, R.string.beauty_photo_stat_share_page);

		} else if(result == 1002) {
			Toast.makeText(page.getContext(), page.getContext().getResources().getString(R.string.share_cancelled),
					Toast.LENGTH_LONG).show();

		} else {
			Toast.makeText(page.getContext(), page.getContext().getResources().getString(R.string.share_failed),
					Toast.LENGTH_LONG).show();
		}
	}
}
