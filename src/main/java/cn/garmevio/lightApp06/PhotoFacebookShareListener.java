/*
 * Receives the Facebook share result for the photo page, closes the progress dialog and tells the
 * user whether the share worked. On success it also deducts share credits and records a Facebook
 * share statistic.
 */
package cn.garmevio.lightApp06;

import android.app.ProgressDialog;
import android.widget.Toast;

import cn.garmevio.blogcore.FacebookShare;
import cn.garmevio.share.ShareManager;
import cn.garmevio.statistics.MyBeautyStat;

import my.zaldeZo.R;

class PhotoFacebookShareListener implements FacebookShare.ShareCallback {

	final BeautyPhotoPage page;

	final ProgressDialog progressDialog;

	PhotoFacebookShareListener(BeautyPhotoPage p, ProgressDialog dialog) {
		page = p;
		progressDialog = dialog;
	}

	/**
	 * Facebook分享回调
	 */
	@Override
	public void onResult(int realThumb, String name) {
		// Acts only while the progress dialog is still showing, so a result that arrives after it
		// was closed gives no toast and no credit deduction.
		if(progressDialog.isShowing()) {
			progressDialog.dismiss();

			// A result of 0 counts as success; any other value shows the failure toast.
			if(realThumb == 0) {
				Toast.makeText(page.getContext(), page.getResources().getString(R.string.share_succeeded),
						Toast.LENGTH_LONG).show();

				ShareManager.deductCredits(page.getContext());

				/**
				 * Facebook分享统计
				 */
				MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.Facebook, R.string.beauty_photo_stat_share_page);

			} else {
				Toast.makeText(page.getContext(), page.getResources().getString(R.string.share_failed), Toast.LENGTH_LONG).show();
			}
		}
	}
}
