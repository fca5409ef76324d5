/*
 * Share result listener that reports false to the optional callback for result 100 and dismisses
 * its dialog for every result.
 */
package cn.garmevio.lightApp06;

import android.app.Dialog;

import cn.garmevio.share.SharePage;

class VideoShareResultListener implements SharePage.ShareResultListener {

	final BeautyVideoSharePage page;

	final BeautyVideoSharePage.ShareActionCallback callback;

	final Dialog dialog;

	VideoShareResultListener(BeautyVideoSharePage p, BeautyVideoSharePage.ShareActionCallback c, Dialog d) {
		page = p;
		callback = c;
		dialog = d;
	}

	@Override
	public void onShareResult(int rst) {
		// Other codes skip the callback but still close the dialog.
		if(rst == 100) {
			if(callback != null) {
				callback.onResult(false);
			}
		}

		dialog.dismiss();
	}
}
