/*
 * Delivers the timeline response requested by ArticleListPresenter.loadArticles to that
 * presenter's view, on the main thread where the presenter observes it. On success the result list
 * goes to onArticlesLoaded. On failure the server message is shown as a toast and showLoading is
 * called.
 */
package com.velrivex.common.minepage.presenter;

import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

import java.util.ArrayList;

class ArticleListObserver extends BaseObserver<ArrayList<ArticleDetailInfo>> {

	private final ArticleListPresenter presenter;
	/**
	 * Copied from the refresh argument of loadArticles. It decides which branch of onSuccess runs.
	 */
	private final boolean refresh;

	ArticleListObserver(ArticleListPresenter presenter, int viewHashCode, boolean refresh) {
		super(viewHashCode);
		this.presenter = presenter;
		this.refresh = refresh;
	}

	@Override
	protected void onSuccess(BaseModel<ArrayList<ArticleDetailInfo>> t) throws Exception {
		// A refresh without data still calls onArticlesLoaded with null. Loading more calls
		// getData() without that check.
		if (refresh) {
			if (t.getData() == null) {
				presenter.getView().onArticlesLoaded(null);
			}else{
				presenter.getView().onArticlesLoaded(t.getData().getResult());
			}
		}else{
			presenter.getView().onArticlesLoaded(t.getData().getResult());
		}
	}


	@Override
	protected void onFailure(ArrayList<ArticleDetailInfo> data, int statusCode, String msg) {
		presenter.getView().showToast(msg);
		presenter.getView().showLoading();
	}
}
