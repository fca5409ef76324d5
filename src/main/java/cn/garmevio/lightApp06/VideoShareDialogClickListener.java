/*
 * Click handler for a video page dialog: it tells the site about the confirm first, then dismisses
 * the dialog.
 */
package cn.garmevio.lightApp06;

import android.app.Dialog;
import android.view.View;

class VideoShareDialogClickListener implements View.OnClickListener {

	final BeautyVideoSharePage page;

	final Dialog dialog;

	VideoShareDialogClickListener(BeautyVideoSharePage p, Dialog d) {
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
		// site is not null-checked here, so it must be set before this dialog can be clicked.
		page.site.onConfirm(page.getContext());
		dialog.dismiss();
	}
}
