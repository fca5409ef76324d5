/*
 * Runs on the page after a failed save: clears saving, shows the content again, hides the progress
 * view and tells the listener, if there is one.
 */
package cn.garmevio.lightApp06;

import android.view.View;

class VideoSaveFailureRunnable implements Runnable {

	final VideoSaveCallback owner;

	VideoSaveFailureRunnable(VideoSaveCallback callback) {
		owner = callback;
	}

	@Override
	public void run() {
		// 隐藏保存的进度
		owner.page.saving = false;
		owner.page.contentLayout.setVisibility(View.VISIBLE);
		owner.page.progressView.setVisibility(View.GONE);

		// listener is null when the save was started as saveVideo(videoPath, null), as
		// VideoStartClickListener does.
		if(owner.listener != null) {
			owner.listener.onSaveFailed();
		}
	}
}
