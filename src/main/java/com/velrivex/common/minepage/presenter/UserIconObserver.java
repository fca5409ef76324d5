/*
 * Handles the editUserInfo result started by MineUploadPresenter.saveUserIcon after an avatar
 * upload. On success it passes the remote URL and the local path to onAvatarSaved and dispatches a
 * changeuser CommunityMessage. On failure it shows the message as a toast and then calls
 * onAvatarSaveFailed.
 */
package com.velrivex.common.minepage.presenter;

import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;
import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

class UserIconObserver extends BaseObserver<Object> {

	private final MineUploadPresenter presenter;
	private final String iconUrl;
	/**
	 * The local image path taken from UpLoadMediaInfo.local_img_url, kept only to hand back to the
	 * view.
	 */
	private final String iconPath;

	UserIconObserver(MineUploadPresenter presenter, int viewHashCode , String iconUrl, String iconPath) {
		super(viewHashCode);
		this.presenter = presenter;
		this.iconUrl = iconUrl;
		this.iconPath = iconPath;
	}

	@Override
	protected void onSuccess(BaseModel<Object> t) throws Exception {
		presenter.getView().onAvatarSaved(iconUrl, iconPath);
		CommunityManager.getInstance().
			dispatch(new CommunityMessage(".community.action.changeuser",presenter.context));
	}

	@Override
	protected void onFailure(Object data, int statusCode, String msg) {
		presenter.getView().showToast(msg);
		presenter.getView().onAvatarSaveFailed();
	}
}
