/*
 * Click handler for a photo page dialog: it tells the page site about the confirm first, then
 * dismisses the dialog.
 */
package cn.garmevio.lightApp06;

import android.app.Dialog;
import android.view.View;

class PhotoShareDialogClickListener implements View.OnClickListener {

	final BeautyPhotoPage page;

	final Dialog dialog;

	PhotoShareDialogClickListener(BeautyPhotoPage p, Dialog d) {
		page = p;
		dialog = d;
	}

	/**
	 * 确认后关闭对话框
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// pageSite is not null-checked, so it must be set before this dialog can be clicked.
		page.pageSite.onConfirm(page.getContext());
		dialog.dismiss();
	}
}
