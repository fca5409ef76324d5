/*
 * Click handler that dismisses the dialog it was built with. The dialog is fixed at construction,
 * so each dialog needs its own listener instance.
 */
package cn.garmevio.album.frame;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;
import cn.garmevio.widget.FullscreenDialog;

class CloudFrameDialogClickListener extends ScaleTouchListener {
	final CloudFrame frame;
	final FullscreenDialog dialog;

	CloudFrameDialogClickListener(CloudFrame f, FullscreenDialog d) {
		frame = f;
		dialog = d;
	}

	@Override
	public void onPressStateChanged(View v) {
	}

	@Override
	public void onPressed(View v) {
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
