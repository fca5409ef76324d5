/*
 * Receives a page of replies for the presenter's view and passes it on, or ends the loading state
 * when the page is empty.
 */
package com.velrivex.common.threaddetail.replycmt.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.circle.ThreadReplyInfo;

import java.util.ArrayList;

class ReplyListCallback extends BaseObserver<ArrayList<ThreadReplyInfo>> {
    final ReplyPresenterImpl presenter;

    ReplyListCallback(ReplyPresenterImpl presenter, int tag) {
        super(tag);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<ArrayList<ThreadReplyInfo>> response) throws Exception {
        ArrayList<ThreadReplyInfo> list = response.getData().getResult();
        // An empty page only hides the loading indicator and never reaches showReplies.
        if (list.size() <= 0) {
            presenter.getView().hideLoading();
            return;
        }
        presenter.getView().showReplies(response.getData().getResult());
    }

    @Override
    protected void onResult(ArrayList<ThreadReplyInfo> data, int code, String msg) {
        // This path both ends loading and shows the server's msg as a toast.
        presenter.getView().hideLoading();
        presenter.getView().showToast(msg);
    }
}
