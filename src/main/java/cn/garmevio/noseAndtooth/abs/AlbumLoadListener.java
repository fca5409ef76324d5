/*
 * Handles the page's confirm dialog. OK dismisses it and calls the controller's onDestroy, which
 * sends the input image to the next page. Cancel only dismisses the dialog.
 */
package cn.garmevio.noseAndtooth.abs;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;

class AlbumLoadListener implements ConfirmDialog.ConfirmDialogCallback
{

	final AbsNoseAndToothPage page;

	AlbumLoadListener(AbsNoseAndToothPage absNoseAndToothPage)
	{
		page = absNoseAndToothPage;
	}

	@Override public void onOkClicked()
	{
		if(page.confirmDialog != null)
		{
			page.confirmDialog.dismiss();
		}

		if(page.controller != null)
		{
			page.controller.onDestroy();
		}
	}

	@Override public void onCancelClicked()
	{
		if(page.confirmDialog != null)
		{
			page.confirmDialog.dismiss();
		}
	}
}
