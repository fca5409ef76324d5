/*
 * Observes the delete-thread request started by ReplyPresenterImpl. Success tells the view which
 * thread id was deleted, and the onResult path shows the returned message as a toast; the int
 * given to BaseObserver is the view's hash code.
 */
package com.velrivex.common.threaddetail.threadreply.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

class DeleteReplyCallback
    extends BaseObserver<String>
{
    DeleteReplyCallback(ReplyPresenterImpl presenterimpl, int i, String s)
    {
        super(i);
        presenter = presenterimpl;
        threadId = s;
    }
    @Override
    protected void onSuccess(BaseModel<String> model) throws Exception
    {
        presenter.getView().showDeleteSuccess(threadId);
    }
    @Override
    protected void onResult(String t, int code, String msg)
    {
        presenter.getView().showToast(msg);
    }
    final ReplyPresenterImpl presenter;
    final String threadId;
}
