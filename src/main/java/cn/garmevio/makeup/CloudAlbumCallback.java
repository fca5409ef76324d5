/*
 * On either button it dismisses the page's confirm dialog if one exists; on OK it also calls the
 * page's onCloudConfirmed.
 */
package cn.garmevio.makeup;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;

class CloudAlbumCallback implements ConfirmDialog.ConfirmDialogCallback
{
	final MakeupPage page;

	CloudAlbumCallback(MakeupPage page)
	{
		this.page = page;
	}

	@Override
	public void onOkClicked()
	{
		if(page.confirmDialog != null)
		{
			page.confirmDialog.dismiss();
		}
		page.onCloudConfirmed();
	}

	@Override
	public void onCancelClicked()
	{
		if(page.confirmDialog != null)
		{
			page.confirmDialog.dismiss();
		}
	}
}
