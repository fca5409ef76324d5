/*
 * Handles one page of the hot opus list by wrapping each returned article in an OpusListInfo
 * before handing the list to the view. A missing or empty result hides the loading footer, and an
 * error result shows a toast with the server message or a network error text.
 */
package com.velrivex.common.exercise.main.request;

import android.text.TextUtils;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.common.bean.exercise.ExerciseDetailList;

import java.util.ArrayList;
import java.util.List;

class OpusListCallback extends BaseObserver<ExerciseDetailList> {

    OpusListRequest presenter;

    OpusListCallback(OpusListRequest presenter, int tag) {
        super(tag);

        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<ExerciseDetailList> model) throws Exception {
        // Unlike ArticleListCallback, this hides the loading footer for every empty page, the
        // first one included.
        if (model.getData().getResult() == null ||
                model.getData().getResult().getArticle_list() == null ||
                model.getData().getResult().getArticle_list().size() <= 0) {
            this.presenter.getView().hideLoading();
            return;
        }
        List<ArticleDetailInfo> articleList = model.getData().getResult().getArticle_list();
        List<OpusListInfo> opusList = new ArrayList<>();
        // Order is kept, so the i-th article becomes the i-th entry with rftype 1, and three
        // articles give three entries.
        for (int i = 0; i < articleList.size(); i++){
           OpusListInfo opusListInfo = new OpusListInfo();
           opusListInfo.rftype = 1;
           opusListInfo.opusData = articleList.get(i);
           opusList.add(opusListInfo);
        }
        this.presenter.getView().showOpusList(opusList);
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
