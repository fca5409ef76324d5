/*
 * Builds JSON requests, wraps them with RequestBuilder and sends them through the data manager on
 * the io scheduler. Results arrive on the main thread in LoadRepliesCallback or
 * DeleteReplyCallback. Both callbacks take the view's hash code, so a view must be attached before
 * any call.
 */
package com.velrivex.common.threaddetail.threadreply.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.velrivex.common.network.RequestBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class ReplyPresenterImpl extends ReplyPresenter {
	private Handler handler2 = new Handler();

    public ReplyPresenterImpl(Context context) {
		super(context);
	}

	private void deleteThread(String threadId) {
        JSONObject request = new JSONObject();
        try {
            request.put("thread_id", threadId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getDataManager().destroyThread(RequestBuilder.buildRequest(getContext(), request)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeleteReplyCallback(this, getView().hashCode(), threadId));
    }

    public void loadMoreReplies(String threadId, String userId,String cursor) {
        fetchReplies(threadId, userId,cursor, false);
    }

    public void loadReplies(String threadId, String userId) {
        // A first load always starts at cursor "0" and gives the callback true, while load-more
        // passes the caller's cursor and gives false.
        fetchReplies(threadId, userId,"0", true);
    }

    public boolean deleteReply(String threadId) {
        // An empty or null id returns false and sends nothing. True only means the request was
        // sent, not that the deletion succeeded.
        if (TextUtils.isEmpty(threadId)) {
            return false;
        }
        deleteThread(threadId);
        return true;
    }
    private void  fetchReplies(String threadid,String user_id, String cursor, boolean flag)
    {
    	JSONObject request = new JSONObject();
	        try {
	            request.put("thread_id", threadid);
	            request.put("last_id", cursor);
	            // Each request asks for 10 replies after last_id.
	            request.put("page_size", 10);
	           
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        getDataManager().getPostThreadList(RequestBuilder.buildRequest(getContext(), request)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadRepliesCallback(this, getView().hashCode(),  flag));
    }
}
