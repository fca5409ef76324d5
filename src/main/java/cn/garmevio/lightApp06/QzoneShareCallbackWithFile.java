/*
 * Handles a TencentShareHelper result like QzoneShareCallback: credits, toast and stat on 1001, a
 * cancel toast on 1002, a failure toast otherwise. Afterwards it deletes the file at path,
 * whatever the outcome.
 */
package cn.garmevio.lightApp06;

import android.widget.Toast;

import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.share.ShareManager;
import cn.garmevio.statistics.MyBeautyStat;

import my.zaldeZo.R;

import java.io.File;

class QzoneShareCallbackWithFile implements TencentShareHelper.ShareCallback
{
	final BeautyVideoSharePage page;
	final String path;

	QzoneShareCallbackWithFile(BeautyVideoSharePage page, String path)
	{
		this.page = page;
		this.path = path;
	}

	@Override
	public void onResult(int state)
	{
		if(state == 1001)
		{
			// Credits are taken only when the state is 1001.
			ShareManager.deductCredits(page.getContext());
			Toast.makeText(page.getContext(), page.getResources().getString(R.string.share_share_sucess), Toast.LENGTH_LONG).show();
			MyBeautyStat.trackShare(MyBeautyStat.BlogType.QQ空间, 2131822901);
		}
		else if(state == 1002)
		{
			Toast.makeText(page.getContext(), page.getContext().getResources().getString(R.string.share_share_cancel), Toast.LENGTH_LONG).show();
		}
		else
		{
			Toast.makeText(page.getContext(), page.getContext().getResources().getString(R.string.share_share_fail), Toast.LENGTH_LONG).show();
		}

		// The file is removed on success, cancel and failure alike; if it is already gone the
		// exists check skips the delete, and a failed delete is ignored.
		File file = new File(path);
		if(file.exists())
		{
			file.delete();
		}
	}
}
