/*
 * Handles the result of an unlike request (cancelCollect) sent by ThreadDetailPresenterImpl.
 * Success calls the view's onUnlikeSuccess, and onResult shows the response message as a toast.
 */
package com.velrivex.common.threaddetail.threaddetail.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

class UnlikeThreadObserver extends BaseObserver<String> {

    final ThreadDetailPresenterImpl threadDetailPresenterImpl;

    /**
     * The tag is handed to BaseObserver; ThreadDetailPresenterImpl passes the view's hashCode as
     * the tag.
     */
    UnlikeThreadObserver(ThreadDetailPresenterImpl presenter,int tag) {
        super(tag);
        threadDetailPresenterImpl = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<String> model) throws Exception {
        threadDetailPresenterImpl.getView().onUnlikeSuccess();
    }

    @Override
    protected void onResult(String s, int result, String msg) {
        threadDetailPresenterImpl.getView().showToast(msg);
    }

}
