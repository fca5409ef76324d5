/*
 * Confirm-dialog callback for the brush page. Both buttons dismiss confirmDialog when it exists,
 * and only OK then calls onConfirmed, after the dismissal.
 */
package cn.garmevio.brush;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;

class BrushPageCallback implements ConfirmDialog.ConfirmDialogCallback {

	final BrushPage page;

	BrushPageCallback(BrushPage brushPage) {
		page = brushPage;
	}

	@Override
	public void onOkClicked() {
		if (page.confirmDialog != null) {
			page.confirmDialog.dismiss();
		}
		page.onConfirmed();
	}

	@Override
	public void onCancelClicked() {
		if (page.confirmDialog != null) {
			page.confirmDialog.dismiss();
		}
	}
}
