/*
 * Observes a reply-list request and hands post_thread_list to the view. When append is true, which
 * loadReplies sets, rows go to appendReplies; when false, which loadMoreReplies sets, they go to
 * showReplies.
 */
package com.velrivex.common.threaddetail.threadreply.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.circle.ThreadReplyData;

class LoadRepliesCallback
    extends BaseObserver<ThreadReplyData>
{
    LoadRepliesCallback(ReplyPresenterImpl presenterimpl, int i, boolean flag)
    {
        super(i);
        presenter = presenterimpl;
        append = flag;
    }
    @Override
   protected void onSuccess(BaseModel<ThreadReplyData> model) throws Exception
    {
    	// An empty list only hides loading, so the rows already shown stay as they are.
    	if(model.getData().getResult().post_thread_list.size() >0)
    	{
    		  if(append)
    	        	presenter.getView().appendReplies(model.getData().getResult().post_thread_list);
    	        else
    	        	  presenter.getView().showReplies(model.getData().getResult().post_thread_list);
    		
    	}else
    	{
    		 presenter.getView().hideLoading();
    		
    	}
    }
    @Override
    protected void onResult(ThreadReplyData data, int code, String msg)
    {
      
        // On this path the view's loading state is shown before the message is toasted.
        presenter.getView().showLoading();
        presenter.getView().showToast(msg);
    }
    final ReplyPresenterImpl presenter;
	final boolean append;
}
