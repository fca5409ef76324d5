/*
 * Handles the activity detail response by passing its result straight to the view's showDetail. On
 * an error result it shows the server message as a toast, falling back to a network error string
 * when the message is empty.
 */
package com.velrivex.common.exercise.main.request;

import android.text.TextUtils;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.exercise.ExerciseDetail;

class DetailCallback extends BaseObserver<ExerciseDetail> {

    DetailRequest presenter;

    DetailCallback(DetailRequest presenter, int tag) {
        super(tag);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<ExerciseDetail> model) throws Exception {
        // Unlike the list callbacks, this makes no null check on the result before it reaches the
        // view.
        this.presenter.getView().showDetail(model.getData().getResult());
    }

    @Override
    protected void onResult(ExerciseDetail data, int code, String msg) {
        if (TextUtils.isEmpty(msg)){
            this.presenter.getView().showToast(this.presenter.getContext().getResources().getString(R.string.network_error_and_check));
        }else {
            this.presenter.getView().showToast(msg);
        }
    }
}
