/*
 * Confirm-dialog handler for the rise page. OK dismisses the host page's dialog when one exists
 * and then calls onBack; cancel only dismisses the dialog.
 */
package cn.garmevio.rise;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;

class CloudAlbumCallback implements ConfirmDialog.ConfirmDialogCallback
{
	final RiseClickHandler host;

	CloudAlbumCallback(RiseClickHandler handler) {
		this.host = handler;
	}

	@Override
	public void onOkClicked() {
		if (host.page.dialog != null) {
			host.page.dialog.dismiss();
		}
		host.page.onBack();
	}

	@Override
	public void onCancelClicked() {
		if (host.page.dialog != null) {
			host.page.dialog.dismiss();
		}
	}
}
