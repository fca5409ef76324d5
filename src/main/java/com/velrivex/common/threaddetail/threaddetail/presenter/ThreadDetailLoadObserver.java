/*
 * Receives the thread detail response for ThreadDetailPresenterImpl.loadReplies and hands the
 * result bean to the view, hiding or showing the loading indicator depending on the path taken.
 */
package com.velrivex.common.threaddetail.threaddetail.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.circle.ThreadDetailBean;

class ThreadDetailLoadObserver extends BaseObserver<ThreadDetailBean> {

    ThreadDetailLoadObserver(ThreadDetailPresenterImpl presenter,int tag) {
        super(tag);
        threadDetailPresenterImpl = presenter;
    }

    final ThreadDetailPresenterImpl threadDetailPresenterImpl;

    @Override
    protected void onSuccess(BaseModel<ThreadDetailBean> model) throws Exception {
        // A status code of 0 with a null result hides the loading indicator first, but
        // showThreadDetail is still called afterwards, so the view receives null in that case.
        if(model.getData().getStatus().getCode() == 0 && model.getData().getResult()==null){
            threadDetailPresenterImpl.getView().hideLoading();
        }
        threadDetailPresenterImpl.getView().showThreadDetail(model.getData().getResult());
    }

    @Override
    protected void onResult(ThreadDetailBean threadDetailBean, int result, String message) {
        // This path shows the loading indicator instead of a message.
        threadDetailPresenterImpl.getView().showLoading();
    }
}
