/*
 * Click handler that dismisses its dialog whenever the view it is attached to is clicked; the page
 * reference is only stored.
 */
package cn.garmevio.lightApp06;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

	final BeautyVideoSharePage page;

	final Dialog dialog;

	DialogDismissClickListener(BeautyVideoSharePage p, Dialog d) {
		page = p;
		dialog = d;
	}

	/**
	 * 隐藏对话框
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
