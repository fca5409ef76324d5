/*
 * Turns the storage client's completion of a plain put request into one message for the task's
 * handler: CMD_ON_SUCCESS or CMD_ON_FAILURE. Either way, only the uploader's data travels on.
 */
package cn.garmevio.storagesystemlibs;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Tells the uploader's listener (on the main thread) that the file is stored, or that it failed.
 */
class PutResultHandler implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

	private final UploadTask task;

	PutResultHandler(UploadTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(PutObjectRequest request, PutObjectResult result) {
		// The put result is not passed on; the listener learns of success only through the
		// uploader's data.
		task.handler.sendMessage(task.handler.obtainMessage(Uploader.CallbackHandler.CMD_ON_SUCCESS, task.uploader.data));
	}

	@Override
	public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
		// Client and service errors alike become the single failure command, and their details go
		// no further than here.
		task.handler.sendMessage(task.handler.obtainMessage(Uploader.CallbackHandler.CMD_ON_FAILURE, task.uploader.data));
	}
}
