/*
 * Forwards each progress report from a resumable (multipart) upload to the task's handler as a
 * CMD_ON_PROGRESS message, tagged with the uploader's data.
 */
package cn.garmevio.storagesystemlibs;

import android.os.Message;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;

/**
 * Passes the upload's progress to the uploader's listener (on the main thread).
 */
class ResumableProgressHandler implements OSSProgressCallback<ResumableUploadRequest> {

	private final UploadTask task;

	ResumableProgressHandler(UploadTask task) {
		this.task = task;
	}

	@Override
	public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
		// The current size goes in arg1, the total in arg2, and the uploader's data as obj, the
		// same as for a plain put.
		Message msg = task.handler.obtainMessage(Uploader.CallbackHandler.CMD_ON_PROGRESS, (int) currentSize, (int) totalSize, task.uploader.data);
		task.handler.sendMessage(msg);
	}
}
