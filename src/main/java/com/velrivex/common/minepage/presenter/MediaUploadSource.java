/*
 * Flowable source created by MineUploadPresenter.uploadMedia. When subscribed, it wraps
 * info.local_img_url as a single UploadFile with order 1 and passes it to
 * AliyunUploadManager.uploadFiles. The emitter does not finish here; MediaUploadCallback later
 * emits the result or an error.
 */
package com.velrivex.common.minepage.presenter;

import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.aliyun.UploadFile;
import com.velrivex.common.bean.mine.UpLoadMediaInfo;

import io.reactivex.FlowableEmitter;

import java.util.ArrayList;

class MediaUploadSource implements io.reactivex.FlowableOnSubscribe<UpLoadMediaInfo> {

	private final MineUploadPresenter presenter;
	/**
	 * Package-visible so that MediaUploadCallback can write the uploaded img_url into this same
	 * object before emitting it.
	 */
	final UpLoadMediaInfo info;

	MediaUploadSource(MineUploadPresenter presenter, UpLoadMediaInfo info) {
		this.presenter = presenter;
		this.info = info;
	}

	@Override
	public void subscribe(final FlowableEmitter<UpLoadMediaInfo> emitter) throws Exception {
		final AliyunUploadManager.MultiUploadData data =
			new AliyunUploadManager.MultiUploadData();
        data.files = new ArrayList<>();
		UploadFile uploadFile = new UploadFile();
		uploadFile.path = info.local_img_url;
		uploadFile.order = 1;
		data.files.add(uploadFile);

		AliyunUploadManager.uploadFiles(presenter.context, data,
			new MediaUploadCallback(this, emitter, data));
	}
}
