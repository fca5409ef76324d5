/*
 * Handles the reply to an unfollow request for one user and reports it to the view.
 */
package com.velrivex.common.news.fans.presenter;

import android.text.TextUtils;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

class UnfollowSubscriber extends BaseObserver<String> {
    final FansPresenter presenter;
    final String userId;

    UnfollowSubscriber(FansPresenter presenter, int hashCode, String userId) {
        super(hashCode);
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    protected void onSuccess(BaseModel<String> o) throws Exception {
        // Reports "none". updateFollowState turns a "both" row into "fans" and any other row into
        // "none".
        presenter.getView().updateFollowState(userId, "none");
    }

    @Override
    protected void onResult(String o, int code, String msg) {
        // Shows msg, or the network-error string when msg is empty. The row's follow state is not
        // touched.
        if(TextUtils.isEmpty(msg)) {
            presenter.getView().showToast(presenter.getContext().getResources().getString(R.string.network_error_and_check));
        } else {
            presenter.getView().showToast(msg);
        }
    }
}
