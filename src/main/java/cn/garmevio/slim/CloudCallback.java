/*
 * Answers the confirm dialog: OK dismisses it and leaves the page without saving, while Cancel
 * only dismisses it and keeps the edits.
 */
package cn.garmevio.slim;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;

class CloudCallback implements ConfirmDialog.ConfirmDialogCallback
{
	final SlimPage page;

	CloudCallback(SlimPage page)
	{
		this.page = page;
	}


	@Override
	public void onOkClicked()
	{
		page.confirmDialog.dismiss();
		page.finishWithoutSave();
	}

	@Override
	public void onCancelClicked()
	{
		page.confirmDialog.dismiss();
	}
}
