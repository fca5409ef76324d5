/*
 * Confirm-dialog callback: both buttons dismiss frame.hintPopup, and only OK then calls
 * frame.addPendingItem.
 */
package cn.garmevio.album.frame;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;

class RepeatFrameUploadCallback implements ConfirmDialog.ConfirmDialogCallback {
	final RepeatFrame frame;

	RepeatFrameUploadCallback(RepeatFrame f) {
		frame = f;
	}

	@Override
	public void onOkClicked() {
		frame.hintPopup.dismiss();
		frame.addPendingItem();
	}

	@Override
	public void onCancelClicked() {
		frame.hintPopup.dismiss();
	}
}
