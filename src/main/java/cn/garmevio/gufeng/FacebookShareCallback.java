/*
 * Reports a Facebook share result on the share page and closes the progress dialog it was given.
 * State 0 shows a success toast, deducts credits and tracks the share as Facebook. Any other state
 * shows the failure toast.
 */
package cn.garmevio.gufeng;

import android.app.ProgressDialog;
import android.widget.Toast;

import cn.garmevio.blogcore.FacebookShare;
import cn.garmevio.share.ShareManager;
import cn.garmevio.statistics.MyBeautyStat;

import my.zaldeZo.R;

class FacebookShareCallback implements FacebookShare.ShareCallback
{
	final GuFengSharePage sharePage;
	final ProgressDialog progressDialog;

	FacebookShareCallback(GuFengSharePage page, ProgressDialog dialog)
	{
		super();
		this.sharePage = page;
		this.progressDialog = dialog;
	}

	@Override public void onResult(int state, String error_msg)
	{
		// ignored once the dialog has been closed
		if(progressDialog.isShowing())
		{
			// Dismissing first means a second result finds the dialog closed and is dropped.
			progressDialog.dismiss();
			if(state == 0)
			{
				Toast.makeText(sharePage.getContext(), sharePage.getResources().getString(R.string.share_succeeded), Toast.LENGTH_LONG).show();
				ShareManager.deductCredits(sharePage.getContext());
				MyBeautyStat.trackShare(MyBeautyStat.BlogType.Facebook, R.string.beauty_photo_stat_share_page);
			}
			else
			{
				Toast.makeText(sharePage.getContext(), sharePage.getResources().getString(R.string.share_failed), Toast.LENGTH_LONG).show();
			}
		}
	}
}
