/*
 * Both dialog buttons dismiss the dialog when one was given. OK then asks the view's listener to
 * refresh, while cancel hands control back through view.onDialogCancel.
 */
package cn.garmevio.camera3.beauty;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;

class CloudAlbumCallback implements ConfirmDialog.ConfirmDialogCallback{
	final BeautySelectorView view;
	final ConfirmDialog helper;

	CloudAlbumCallback(BeautySelectorView view, ConfirmDialog helper) {
		this.view = view;
		this.helper = helper;
	}

	@Override
	public void onOkClicked()
	{
		if(helper != null)
		{
			helper.dismiss();
		}
		if(view.listener != null)
		{
			view.listener.onRefresh();
		}
	}

	@Override
	public void onCancelClicked()
	{
		if(helper != null)
		{
			helper.dismiss();
		}
		view.onDialogCancel();
	}
}
