/*
 * Runs on the page after the loader reports success and checks the path. A non-empty path marks
 * the video saved and is handed to the listener; a null or empty path is handled exactly like a
 * failure, resetting saving and the views and calling onSaveFailed.
 */
package cn.garmevio.lightApp06;

import android.view.View;

class VideoSaveSuccessRunnable implements Runnable {

	final String savedPath;

	final VideoSaveCallback owner;

	VideoSaveSuccessRunnable(VideoSaveCallback callback, String path) {
		owner = callback;
		savedPath = path;
	}

	@Override
	public void run() {
		if(savedPath != null && savedPath.length() > 0) {
			owner.page.videoSaved = true;

			if(owner.listener != null) {
				owner.listener.onSaved(savedPath);
			}
		} else {
			// 隐藏保存的进度
			owner.page.saving = false;
			owner.page.contentLayout.setVisibility(View.VISIBLE);
			owner.page.progressView.setVisibility(View.GONE);

			if(owner.listener != null) {
				owner.listener.onSaveFailed();
			}
		}
	}
}
