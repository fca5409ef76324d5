/*
 * The resumable counterpart of the put result callback. It turns a finished or failed resumable
 * upload into a CMD_ON_SUCCESS or CMD_ON_FAILURE message for the task's handler, carrying only the
 * uploader's data.
 */
package cn.garmevio.storagesystemlibs;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

/**
 * Tells the uploader's listener (on the main thread) that the file is stored, or that it failed.
 */
class ResumableResultHandler implements OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {

	private final UploadTask task;

	ResumableResultHandler(UploadTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
		// The resumable result itself is dropped; only the message carrying the uploader's data
		// goes on.
		task.handler.sendMessage(task.handler.obtainMessage(Uploader.CallbackHandler.CMD_ON_SUCCESS, task.uploader.data));
	}

	@Override
	public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
		// Client and service exceptions are not passed along; every failure looks the same to the
		// listener.
		task.handler.sendMessage(task.handler.obtainMessage(Uploader.CallbackHandler.CMD_ON_FAILURE, task.uploader.data));
	}
}
