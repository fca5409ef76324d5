/*
 * Handles the response to a request for one page of newest articles and forwards a non-empty
 * article list to the presenter's view. On an error result it shows the server message as a toast,
 * or a network error text when the message is empty.
 */
package com.velrivex.common.exercise.main.request;

import android.text.TextUtils;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.exercise.ExerciseDetailList;

class ArticleListCallback extends BaseObserver<ExerciseDetailList> {

    ArticleListRequest presenter;
    int page;
    ArticleListCallback(ArticleListRequest presenter,int tag,int page){
       super(tag);
       this.presenter = presenter;
       this.page = page;
    }
    @Override
    protected void onSuccess(BaseModel<ExerciseDetailList> model) throws Exception {

        // A null result, a null list and an empty list are all treated as no data.
        if (model.getData().getResult() == null ||
                model.getData().getResult().getArticle_list() == null ||
                model.getData().getResult().getArticle_list().size() <= 0) {
            // Only later pages hide the loading footer; an empty first page returns without
            // touching the view.
            if (this.page > 1) {
                this.presenter.getView().hideLoading();
            }
            return;
        }
        this.presenter.getView().showArticleList(model.getData().getResult().getArticle_list());
    }

    @Override
    protected void onResult(ExerciseDetailList data, int code, String msg) {

        if (TextUtils.isEmpty(msg)){
            this.presenter.getView().showToast(this.presenter.getContext().getResources().getString(R.string.network_error_and_check));
        }else {
            this.presenter.getView().showToast(msg);
        }
        this.presenter.getView().showLoading();
    }
}
