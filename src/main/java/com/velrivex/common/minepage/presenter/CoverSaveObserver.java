/*
 * Handles the addAlbumImage result started by MineUploadPresenter.saveCoverSize. On success the
 * view gets the remote URL and the local path through onPhotoSaved, and a changeuser
 * CommunityMessage is dispatched. On failure the view is first told which URL failed, then the
 * server message is shown as a toast.
 */
package com.velrivex.common.minepage.presenter;

import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;
import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

class CoverSaveObserver extends BaseObserver<Object> {

	private final MineUploadPresenter presenter;
	private final String imgUrl;
	/**
	 * The local path given to saveCoverSize. It is only used on success.
	 */
	private final String coverPath;

	CoverSaveObserver(MineUploadPresenter presenter, int viewHashCode, String imgUrl, String path) {
		super(viewHashCode);
		this.presenter = presenter;
		this.imgUrl = imgUrl;
		this.coverPath = path;
	}

	@Override
	protected void onSuccess(BaseModel<Object> t) throws Exception {
		presenter.getView().onPhotoSaved(imgUrl, coverPath);
		CommunityManager.getInstance().
			dispatch(new CommunityMessage(".community.action.changeuser", presenter.context));
	}

	@Override
	protected void onFailure(Object data, int statusCode, String msg) {
		presenter.getView().onPhotoFailed(imgUrl);
		presenter.getView().showToast(msg);
	}
}
