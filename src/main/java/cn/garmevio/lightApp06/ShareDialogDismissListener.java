/*
 * Releases the share DialogView2 whenever its dialog is dismissed, whichever button or action
 * closed it.
 */
package cn.garmevio.lightApp06;

import android.content.DialogInterface;

import cn.garmevio.share.DialogView2;

class ShareDialogDismissListener implements DialogInterface.OnDismissListener {

	final BeautyVideoSharePage page;

	final DialogView2 shareView;

	ShareDialogDismissListener(BeautyVideoSharePage p, DialogView2 s) {
		page = p;
		shareView = s;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		shareView.release();
	}
}
