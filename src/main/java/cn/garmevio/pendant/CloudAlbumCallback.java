/*
 * Handles the exit confirmation dialog: OK dismisses it and leaves the page, Cancel only dismisses
 * it. Both skip the dismiss when the page no longer holds a dialog.
 */
package cn.garmevio.pendant;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;

class CloudAlbumCallback implements ConfirmDialog.ConfirmDialogCallback {
	@Override
	public void onOkClicked() {
		if (this.page.confirmDialog != null)
			this.page.confirmDialog.dismiss();
		this.page.exitPage();
	}

	@Override
	public void onCancelClicked() {
		if (this.page.confirmDialog != null)
			this.page.confirmDialog.dismiss();
	}

	CloudAlbumCallback(PendantPage page) {
		this.page = page;
	}

	final PendantPage page;
}
