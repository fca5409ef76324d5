/*
 * Turns the thread-list response requested by OpusListPresenter into the list the view displays,
 * keeping the server's order. Failures show the server message as a toast and call showLoading.
 */
package com.velrivex.common.minepage.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.common.bean.ThreadDetailInfo;
import com.velrivex.common.minepage.presenter.contract.OpusView;

import java.util.ArrayList;

class OpusListObserver extends BaseObserver<ArrayList<ThreadDetailInfo>> {
	private final OpusListPresenter presenter;

	OpusListObserver(OpusListPresenter presenter, int viewHashCode) {
		super(viewHashCode);
		this.presenter = presenter;
	}

	@Override
	protected void onSuccess(BaseModel<ArrayList<ThreadDetailInfo>> t) throws Exception {

		// Each post is wrapped with rftype 3. An empty result still reaches onOpusListLoaded as an
		// empty list. The view must implement OpusView.
		ArrayList<OpusListInfo> opusList = new ArrayList<OpusListInfo>();
		// The result list is read again on every pass. For example, three threads give three
		// items, indexes 0 to 2, in the same order.
		for (int i = 0; i < t.getData().getResult().size(); i++) {
			OpusListInfo opusListInfo = new OpusListInfo();
			opusListInfo.rftype = 3;
			opusListInfo.opusData = t.getData().getResult().get(i);
			opusList.add(opusListInfo);
		}

		// The converted list is handed to the view once, after the loop has finished.
		presenter.getView().onOpusListLoaded(opusList);
	}

	@Override
	protected void onFailure(ArrayList<ThreadDetailInfo> data, int statusCode, String msg) {
		presenter.getView().showToast(msg);
		presenter.getView().showLoading();
	}
}
