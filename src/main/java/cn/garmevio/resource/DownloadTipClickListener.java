/*
 * Bridges the download tip dialog's buttons to the pro-check callback. Confirming starts
 * downloading the held tip info and clears the showing-tip flag. Cancelling finishes the check
 * with true. Both dismiss the dialog when one was given.
 */
package cn.garmevio.resource;

import cn.garmevio.widget.FullscreenDialog;

class DownloadTipClickListener implements ResourceCmdProCheckUtil.ShowDownloadTipView.DownloadTipCallback
{
	final ResourceCmdProCheckUtil.ProCheckCallback checkUtil;
	final ResourceCmdProCheckUtil.ProCheckTask.ProCheckInfo tipInfo;
	final FullscreenDialog dialog;

	DownloadTipClickListener(ResourceCmdProCheckUtil.ProCheckCallback checkUtil_,
							 ResourceCmdProCheckUtil.ProCheckTask.ProCheckInfo tipInfo_, FullscreenDialog dialog_)
	{
		checkUtil = checkUtil_;
		tipInfo = tipInfo_;
		dialog = dialog_;
	}

	@Override
	public void onConfirm()
	{
		checkUtil.startDownload(tipInfo);
		checkUtil.setShowingTip(false);
		// The dialog may be null, so dismissal is skipped then.
		if(dialog != null)
		{
			dialog.dismiss();
		}
	}

	@Override
	public void onCancel()
	{
		if(dialog != null)
		{
			dialog.dismiss();
		}
		checkUtil.finishCheck(true);
	}
}
