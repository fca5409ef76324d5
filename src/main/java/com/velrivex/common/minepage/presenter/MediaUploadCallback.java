/*
 * Connects AliyunUploadManager's callback to the emitter of MediaUploadSource. On success it
 * writes the uploaded URL into the source's shared info, emits that info once and completes. An
 * error emits a Throwable, which reaches AvatarUploadSubscriber.onError. Progress reports are
 * ignored.
 */
package com.velrivex.common.minepage.presenter;

import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.bean.mine.UpLoadMediaInfo;

import io.reactivex.FlowableEmitter;

class MediaUploadCallback implements AliyunUploadManager.UploadCallback {
	private final MediaUploadSource owner;
	private final FlowableEmitter<UpLoadMediaInfo> emitter;
	private final AliyunUploadManager.MultiUploadData data;

	MediaUploadCallback(MediaUploadSource owner, FlowableEmitter<UpLoadMediaInfo> emitter, AliyunUploadManager.MultiUploadData data) {
		this.owner = owner;
		this.emitter = emitter;
		this.data = data;
	}

	@Override
	public void onError() {
		emitter.onError(new Throwable("上传失败"));
	}

	@Override
	public void onProgress(long currentSize, long totalSize, int currentIndex, int totalCount) {
	}

	@Override
	public void onSuccess() {
		// Each pass overwrites img_url, so the last file's URL is kept. MediaUploadSource adds
		// exactly one file, so the result is that file's URL.
		for (int i =0; i<data.files.size(); i++){
			owner.info.img_url = data.files.get(i).url;
		}
		emitter.onNext(owner.info);
		emitter.onComplete();
	}
}
