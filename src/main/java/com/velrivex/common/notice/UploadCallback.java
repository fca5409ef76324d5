package com.velrivex.common.notice;

import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.aliyun.UploadFile;

class UploadCallback implements AliyunUploadManager.UploadCallback
{
	final FileUploadHandler uploader;
	final com.taltabex.mqtt.ChatManager.UploadCallback progressCallback;
	final UploadFile uploadItem;
	/**
	 * Create a UploadCallback object.
	 *
	 * @param uploader
	 * @param progressCallback
	 * @param uploadItem
	 */
	UploadCallback(FileUploadHandler uploader, com.taltabex.mqtt.ChatManager.UploadCallback progressCallback, UploadFile uploadItem)
	{
		this.uploader = uploader;
		this.progressCallback = progressCallback;
		this.uploadItem = uploadItem;
	}
	@Override
	public void onProgress(long loaded, long total, int uploaded, int errCode)
	{
		// uploaded and errCode are not passed on; only the byte counts are.
		progressCallback.onProgress(loaded, total);
	}

	@Override
	public void onSuccess()
	{
		// String.valueOf turns a null url into the text "null" instead of throwing.
		String url = String.valueOf(uploadItem.url);
		// Second URL is the first with "_m320" appended, e.g. ".../a.jpg" gives ".../a.jpg_m320".
		String url2 = url + "_m320";

		progressCallback.onSuccess(url, url2);
	}

	@Override
	public void onError()
	{
		progressCallback.onFailure();
	}

}
