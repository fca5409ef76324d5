package cn.garmevio.lightApp06;

import android.widget.Toast;

import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.share.ShareManager;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;

/**
 * QQ Zone share result for the photo page.
 */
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

		// 1001 is success and the only code that records stats and deducts credits. 1002 shows the
		// cancel text. Every other code shows the failure text.
		if(result == 1001) {
			/**
			 * QQ空间分享统计
			 */
			StatTracker.trackEventWithValue(page.getContext(), page.statTag, 2131362259, page.getResources().getString(2131822567));

			ShareManager.deductCredits(page.getContext());
			Toast.makeText(page.getContext(), page.getResources().getString(2131822126), Toast.LENGTH_LONG).show();

			MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.QQ空间, 2131822852);

		} else if(result == 1002) {
			Toast.makeText(page.getContext(), page.getContext().getResources().getString(2131822124),
					Toast.LENGTH_LONG).show();

		} else {
			Toast.makeText(page.getContext(), page.getContext().getResources().getString(2131822125),
					Toast.LENGTH_LONG).show();
		}
	}
}
