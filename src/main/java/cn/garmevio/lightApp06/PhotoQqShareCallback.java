/*
 * Handles the QQ Zone share result for the photo page: on code 1001 it logs two statistics,
 * deducts credits and shows a success toast; 1002 shows a cancel toast and any other code a
 * failure toast.
 */
package cn.garmevio.lightApp06;

import android.widget.Toast;

import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.share.ShareManager;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;

import my.zaldeZo.R;

class PhotoQqShareCallback implements TencentShareHelper.ShareCallback {

	final BeautyPhotoPage page;

	PhotoQqShareCallback(BeautyPhotoPage p) {
		page = p;
	}

	/**
	 * QQ空间分享结果回调
	 */
	@Override
	public void onResult(int result) {

		// The tracker event is tagged with page.statTag and the photo stat value string, while
		// MyBeautyStat gets the QQ空间 blog type.
		if(result == 1001) {
			/**
			 * QQ空间分享统计
			 */
			StatTracker.trackEventWithValue(page.getContext(), page.statTag, R.integer.拍照_动态贴纸_预览_分享_分享到QQ空间, page.getResources().getString(R.string.beauty_photo_stat_value));

			ShareManager.deductCredits(page.getContext());
			Toast.makeText(page.getContext(), page.getResources().getString(R.string.share_succeeded), Toast.LENGTH_LONG).show();

			MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.QQ空间, R.string.beauty_photo_stat_share_page);

		} else if(result == 1002) {
			Toast.makeText(page.getContext(), page.getContext().getResources().getString(R.string.share_cancelled),
					Toast.LENGTH_LONG).show();

		} else {
			Toast.makeText(page.getContext(), page.getContext().getResources().getString(R.string.share_failed),
					Toast.LENGTH_LONG).show();
		}
	}
}
