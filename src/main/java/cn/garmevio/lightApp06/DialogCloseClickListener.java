/*
 * Click handler that dismisses the dialog it was built with; it keeps a reference to the video
 * share page but changes nothing on it.
 */
package cn.garmevio.lightApp06;

import android.app.Dialog;
import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {

	final BeautyVideoSharePage page;

	final Dialog dialog;

	DialogCloseClickListener(BeautyVideoSharePage p, Dialog d) {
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
