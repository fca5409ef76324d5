package cn.garmevio.lightApp06;

import android.app.Dialog;
import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

/**
 * Touch listener for a share dialog's confirm button: a click dismisses the dialog and then
 * reports true to the callback, if one was given.
 */
class VideoShareConfirmClickListener extends ScaleTouchListener {

	final BeautyVideoSharePage page;

	final Dialog dialog;

	final BeautyVideoSharePage.ShareActionCallback callback;

	VideoShareConfirmClickListener(BeautyVideoSharePage p, Dialog d, BeautyVideoSharePage.ShareActionCallback c) {
		page = p;
		dialog = d;
		callback = c;
	}

	@Override
	public void onPressed(View v) {
	}

	@Override
	public void onPressStateChanged(View v) {
	}

	/**
	 * 带参数的view点击事件
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Dismissal comes first, so a callback such as VideoBlogShareStarter that opens QQ runs
		// with this dialog already closed.
		dialog.dismiss();
		if(callback != null) {
			callback.onResult(true);
		}
	}
}
