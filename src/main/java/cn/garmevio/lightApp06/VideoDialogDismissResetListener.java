/*
 * Dismiss listener that clears the page's dialogShowing flag on every dismissal, since on Android
 * a cancelled dialog is dismissed too.
 */
package cn.garmevio.lightApp06;

import android.content.DialogInterface;

class VideoDialogDismissResetListener implements DialogInterface.OnDismissListener {
	final BeautyVideoSharePage page;

	VideoDialogDismissResetListener(BeautyVideoSharePage p) {
		page = p;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// 对话框隐藏后重置标志
		page.dialogShowing = false;
	}
}
