/*
 * Handles the reply to a follow request for one user and reports it to the view.
 */
package com.velrivex.common.news.fans.presenter;

import android.text.TextUtils;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

class FollowSubscriber extends BaseObserver<Object> {
    final FansPresenter presenter;
    final String userId;
    FollowSubscriber(FansPresenter presenter, int hashCode, String userId) {
        super(hashCode);
        this.presenter = presenter;
        this.userId = userId;
    }
    @Override
    protected void onSuccess(BaseModel<Object> o) throws Exception {
        // Reports "follow". updateFollowState turns a "fans" row into "both" and any other row
        // into "follow".
        presenter.getView().updateFollowState(userId, "follow");
    }

    @Override
    protected void onResult(Object o, int code, String msg) {
        // Shows msg, or the network-error string when msg is empty. The row's follow state is not
        // touched.
        if(TextUtils.isEmpty(msg)) {
            presenter.getView().showToast(presenter.getContext().getResources().getString(R.string.network_error_and_check));
        } else {
            presenter.getView().showToast(msg);
        }
    }
}
