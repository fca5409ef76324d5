/*
 * Receives the UpLoadMediaInfo that MediaUploadSource emits after the file upload, on the main
 * thread. It forwards the result to the view. For an avatar it then calls
 * MineUploadPresenter.saveUserIcon, and also startAvatarUpload when publish_show is 1. Errors are
 * reported using the info captured at construction, because onError receives no item.
 */
package com.velrivex.common.minepage.presenter;

import com.velrivex.common.bean.mine.UpLoadMediaInfo;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

class AvatarUploadSubscriber implements Subscriber<UpLoadMediaInfo> {

	private final MineUploadPresenter presenter;
	private final UpLoadMediaInfo info;

	AvatarUploadSubscriber(MineUploadPresenter presenter, UpLoadMediaInfo info) {
		this.presenter = presenter;
		this.info = info;
	}

	@Override
	public void onSubscribe(Subscription s) {
		// An unbounded request lets the buffered emission through without any further request
		// calls.
		s.request(Long.MAX_VALUE);
	}

	@Override
	public void onNext(UpLoadMediaInfo upLoadMediaInfo) {
		// 如果页面销毁了，就不要再去回调了
		if (presenter.getView() == null) return;
		presenter.getView().onMediaUploaded(upLoadMediaInfo);

		// For an upload started by uploadMedia, the emitted object and the constructor's info are
		// the same object, because MediaUploadCallback emits the source's info.
		if (upLoadMediaInfo.isAvatar) {

			//上传图标之后，需要通知服务器
			presenter.saveUserIcon(upLoadMediaInfo.img_url, upLoadMediaInfo.local_img_url);

			//同步动态
			if (upLoadMediaInfo.publish_show == 1){
				presenter.startAvatarUpload(upLoadMediaInfo);

			}

		}
	}

	@Override
	public void onError(Throwable t) {
		if (presenter.getView() == null) return;
		// An avatar failure calls onAvatarUploadFailed first. onMediaUploadFailed is then called
		// for every failure.
		if (info.isAvatar) presenter.getView().onAvatarUploadFailed();
		presenter.getView().onMediaUploadFailed(info);
	}

	@Override
	public void onComplete() {

	}
}
