/*
 * Receives the video save loader's callbacks: progress goes straight to setVideoSaveProgress,
 * while success and failure are posted to the page as runnables that reach the page and listener
 * through this callback.
 */
package cn.garmevio.lightApp06;

import com.elnenor.admasterlibs.AdResourceLoader;

class VideoSaveCallback implements AdResourceLoader.LoadCallback {

	final BeautyVideoSharePage page;

	final BeautyVideoSharePage.ShareTextCallback listener;

	VideoSaveCallback(BeautyVideoSharePage p, BeautyVideoSharePage.ShareTextCallback callback) {
		page = p;
		listener = callback;
	}

	@Override
	public void onFailure() {
		page.post(new VideoSaveFailureRunnable(this));
	}

	@Override
	public void onProgress(int progress) {
		// Unlike success and failure, progress is not posted, so it runs on whichever thread the
		// loader calls from.
		page.setVideoSaveProgress(progress);
	}

	@Override
	public void onSuccess(String path) {
		page.post(new VideoSaveSuccessRunnable(this, path));
	}
}
