/*
 * Touch listener for a share dialog's cancel button: a click dismisses the dialog first and then
 * reports false to the ShareActionCallback, when one was given.
 */
package cn.garmevio.lightApp06;

import android.app.Dialog;
import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class VideoShareCancelClickListener extends ScaleTouchListener {

	final BeautyVideoSharePage page;

	final Dialog dialog;

	final BeautyVideoSharePage.ShareActionCallback callback;

	VideoShareCancelClickListener(BeautyVideoSharePage p, Dialog d, BeautyVideoSharePage.ShareActionCallback c) {
		page = p;
		dialog = d;
		callback = c;
	}

	/**
	 * The press feedback hooks are left empty, so only the click itself has an effect.
	 */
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
		dialog.dismiss();
		if(callback != null) {
			callback.onResult(false);
		}
	}
}
