/*
 * Handles the recommended-feed reply for DetailPresenter. The refresh flag captured with the
 * request decides whether the result replaces the view's list or is appended to it. On refresh, an
 * empty or missing result is replaced by a single placeholder item, so refreshDetails always gets
 * at least one entry. Error replies toast a message and hide loading.
 */
package com.velrivex.common.meetpage.slide.presenter;

import android.text.TextUtils;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

class LoadDetailObserver extends BaseObserver<List<ArticleDetailInfo>> {

    final DetailPresenter presenter;
    final boolean refresh;

    LoadDetailObserver(DetailPresenter presenter, int hash, boolean refresh) {
        super(hash);
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    protected void onSuccess(BaseModel<List<ArticleDetailInfo>> model) throws Exception {
        if (refresh) {
            // A null data wrapper is treated the same as an empty result.
            List<ArticleDetailInfo> data = model.getData() != null ? model.getData().getResult() : null;

            // 没有数据时放入一条占位内容
            if (data == null || data.size() <= 0) {
                data = new ArrayList<>();
                ArticleDetailInfo temp = new ArticleDetailInfo();
                temp.art_id = "0";
                temp.content = "";
                // Width and height both come from CommonUtils.getShortSide(), so the placeholder
                // cover is square.
                temp.cover_img_width = CommonUtils.getShortSide();
                temp.cover_img_height = CommonUtils.getShortSide();
                temp.video_url = "";
                // Every count and flag is zero or blank, so the placeholder shows no likes,
                // comments or visits.
                temp.follow_state = "none";
                temp.user_id = "";
                temp.actions = new ArticleDetailInfo.ActionsBean();
                temp.actions.is_like = 0;
                temp.stats = new ArticleDetailInfo.StatsBean();
                temp.stats.like_count = "0";
                temp.stats.cmt_count = 0;
                temp.stats.visit_count = "0";
                temp.template = "";
                data.add(temp);
            }

            presenter.getView().refreshDetails(data);
        } else {
            // The append path passes the result through unchanged, so an empty page appends
            // nothing.
            List<ArticleDetailInfo> data = model.getData().getResult();
            presenter.getView().appendDetails(data);
        }
    }

    @Override
    protected void onResult(List<ArticleDetailInfo> objBeanBase, int errno, String error) {

        if (TextUtils.isEmpty(error)) {
            presenter.getView().showToast(presenter.getContext().getResources().getString(R.string.network_error_and_check));
        } else {
            presenter.getView().showToast(error);
        }

        presenter.getView().hideLoading();
    }
}
