/*
 * Cancel listener for video page dialogs whose onCancel does nothing, so cancelling leaves page
 * state as it was.
 */
package cn.garmevio.lightApp06;

import android.content.DialogInterface;

class VideoDialogCancelListener implements DialogInterface.OnCancelListener {

	final BeautyVideoSharePage page;

	VideoDialogCancelListener(BeautyVideoSharePage p) {
		page = p;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
