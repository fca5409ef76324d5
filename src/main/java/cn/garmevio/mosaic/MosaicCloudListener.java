/*
 * Handles the confirm dialog's buttons: both dismiss the page's dialog if it exists, and only OK
 * then runs the page's confirm action.
 */
package cn.garmevio.mosaic;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;

class MosaicCloudListener implements ConfirmDialog.ConfirmDialogCallback {
	private final MosaicPage page;

	MosaicCloudListener(MosaicPage page) {
		this.page = page;
	}

	@Override
	public void onOkClicked() {
		if (page.confirmDialog != null) page.confirmDialog.dismiss();
		page.doConfirm();
	}

	@Override
	public void onCancelClicked() {
		if (page.confirmDialog != null) page.confirmDialog.dismiss();
	}
}
