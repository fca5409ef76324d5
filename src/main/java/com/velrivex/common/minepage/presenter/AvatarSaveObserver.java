/*
 * Handles the deleteAlbumImage result started by MineUploadPresenter.saveCover. On success it
 * first tells the view, then broadcasts a ".community.action.changeuser" CommunityMessage through
 * the CommunityManager singleton. On failure it only shows the server message as a toast.
 */
package com.velrivex.common.minepage.presenter;

import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;
import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

/**
 * Result of saveCover (an album photo deleted). The view receives its URL through onPhotoDeleted.
 */
class AvatarSaveObserver extends BaseObserver<Object> {

	private final MineUploadPresenter presenter;
	/**
	 * The URL that was passed to saveCover, handed back to the view unchanged.
	 */
	private final String avatarUrl;

	AvatarSaveObserver(MineUploadPresenter presenter, int viewHashCode, String avatarUrl) {
		super(viewHashCode);
		this.presenter = presenter;
		this.avatarUrl = avatarUrl;
	}

	@Override
	protected void onSuccess(BaseModel<Object> t) throws Exception {
		presenter.getView().onPhotoDeleted(avatarUrl);
		CommunityManager.getInstance().
			dispatch(new CommunityMessage(".community.action.changeuser", presenter.context));
	}

	@Override
	protected void onFailure(Object data, int statusCode, String msg) {
		presenter.getView().showToast(msg);
	}
}
