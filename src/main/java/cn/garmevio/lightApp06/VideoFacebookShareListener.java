/*
 * Receives a Facebook share result for the video share page. While the progress dialog is showing
 * it dismisses it, then on result 0 shows a success toast, deducts credits and logs a share
 * statistic; other results show a failure toast.
 */
package cn.garmevio.lightApp06;

import android.app.ProgressDialog;
import android.widget.Toast;

import cn.garmevio.blogcore.FacebookShare;
import cn.garmevio.share.ShareManager;
import cn.garmevio.statistics.MyBeautyStat;

import my.zaldeZo.R;

class VideoFacebookShareListener implements FacebookShare.ShareCallback {

	final BeautyVideoSharePage page;

	final ProgressDialog progressDialog;

	VideoFacebookShareListener(BeautyVideoSharePage p, ProgressDialog dialog) {
		page = p;
		progressDialog = dialog;
	}

	/**
	 * Facebook分享回调
	 */
	@Override
	public void onResult(int realThumb, String name) {
		// Results arriving after the dialog is already closed are ignored entirely.
		if(progressDialog.isShowing()) {
			progressDialog.dismiss();

			if(realThumb == 0) {
				Toast.makeText(page.getContext(), page.getResources().getString(R.string.share_succeeded),
						Toast.LENGTH_LONG).show();

				ShareManager.deductCredits(page.getContext());

				/**
				 * 分享统计
				 */
				MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.Facebook, 2131822901);

			} else {
				Toast.makeText(page.getContext(), page.getResources().getString(R.string.share_failed), Toast.LENGTH_LONG).show();
			}
		}
	}
}
