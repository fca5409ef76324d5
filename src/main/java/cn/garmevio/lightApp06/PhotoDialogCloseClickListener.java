/*
 * Click handler for the photo page that closes the dialog it was given; no page state changes when
 * it runs.
 */
package cn.garmevio.lightApp06;

import android.app.Dialog;
import android.view.View;

class PhotoDialogCloseClickListener implements View.OnClickListener {

	final BeautyPhotoPage page;

	final Dialog dialog;

	PhotoDialogCloseClickListener(BeautyPhotoPage p, Dialog d) {
		page = p;
		dialog = d;
	}

	/**
	 * 关闭对话框
	 *
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
