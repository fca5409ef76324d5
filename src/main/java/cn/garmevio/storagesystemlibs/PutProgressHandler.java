/*
 * Each progress report from a single-request storage upload becomes a CMD_ON_PROGRESS message sent
 * to the task's handler, tagged with the uploader's data.
 */
package cn.garmevio.storagesystemlibs;

import android.os.Message;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

/**
 * Passes the upload's progress to the uploader's listener (on the main thread).
 */
class PutProgressHandler implements OSSProgressCallback<PutObjectRequest> {

	private final UploadTask task;

	PutProgressHandler(UploadTask task) {
		this.task = task;
	}

	@Override
	public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
		// The current size goes in arg1, the total in arg2, and the uploader's data as obj.
		Message msg = task.handler.obtainMessage(Uploader.CallbackHandler.CMD_ON_PROGRESS, (int) currentSize, (int) totalSize, task.uploader.data);
		task.handler.sendMessage(msg);
	}
}
