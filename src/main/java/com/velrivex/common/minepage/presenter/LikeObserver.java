/*
 * Delivers the result of MineLikePresenter.loadLikes to the view. A result with is_love set goes
 * to onLikeListWithHeaderLoaded, and any other result goes to onLikeListLoaded. Failures show the
 * server message as a toast and call showLoading.
 */
package com.velrivex.common.minepage.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.mine.MineLikeData;

class LikeObserver extends BaseObserver<MineLikeData> {

	private final MineLikePresenter presenter;

	LikeObserver(MineLikePresenter presenter, int viewHashCode) {
		super(viewHashCode);
		this.presenter = presenter;
	}


	@Override
	protected void onSuccess(BaseModel<MineLikeData> t) throws Exception {
		MineLikeData likeData = t.getData().getResult();
		if(likeData.is_love){
			presenter.getView().onLikeListWithHeaderLoaded(likeData);
		}else{
			presenter.getView().onLikeListLoaded(likeData);
		}
	}

	@Override
	protected void onFailure(MineLikeData data, int statusCode, String msg) {
		presenter.getView().showToast(msg);
		presenter.getView().showLoading();
	}
}
