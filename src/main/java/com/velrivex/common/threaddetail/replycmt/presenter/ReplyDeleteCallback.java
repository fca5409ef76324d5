/*
 * Receives the result of a delete-post request on behalf of the presenter's view.
 */
package com.velrivex.common.threaddetail.replycmt.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

class ReplyDeleteCallback extends BaseObserver<String> {
    final ReplyPresenterImpl presenter;
    final String postId;

    ReplyDeleteCallback(ReplyPresenterImpl presenter, int tag, String postId) {
        super(tag);
        this.presenter = presenter;
        this.postId = postId;
    }

    @Override
    protected void onSuccess(BaseModel<String> response) throws Exception {
        // The response data is not used; the postId kept from construction tells the view which
        // post to drop.
        presenter.getView().onPostDeleted(postId);
    }

    @Override
    protected void onResult(String data, int code, String msg) {
        // The server's msg is shown as a toast.
        presenter.getView().showToast(msg);
    }
}
