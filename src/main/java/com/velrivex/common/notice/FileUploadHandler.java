package com.velrivex.common.notice;

import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.aliyun.UploadFile;
import com.taltabex.mqtt.ChatManager;

import java.util.ArrayList;

// 用于上传聊天文件的Handler
class FileUploadHandler implements ChatManager.FileUploader
{
	final ConnectTask connectTask;
	/**
	 * Create a FileUploadHandler object.
	 *
	 * @param connectTask
	 */
	FileUploadHandler(ConnectTask connectTask)
	{
		this.connectTask = connectTask;
	}
	@Override
	public void upload(String path, com.taltabex.mqtt.ChatManager.UploadCallback callback)

	{
		// 1. 调用阿里云上传（单文件上传）
		AliyunUploadManager.MultiUploadData upload = new AliyunUploadManager.MultiUploadData(); // 设置上传数据
		// One path becomes a one-file batch. UploadCallback reads url from this same UploadFile on
		// success, so the object passed must be the one added here.
		upload.files = new ArrayList<>();
		UploadFile u = new UploadFile();
		u.path = path;
		upload.files.add(u);
		AliyunUploadManager.uploadFiles(connectTask.profileOwner.getContext(), upload, new UploadCallback(FileUploadHandler.this, callback, u));
	}

}
