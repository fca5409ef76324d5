/*
 * Sends the unlike request for one thread synchronously through LikeApi.decrThreadLike on
 * whichever thread runs it. It then posts an UnlikeResultRunnable to the adapter's handler, so the
 * item receives the result on that handler's thread.
 */
package com.velrivex.common.threaddetail.threadreply;

import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.network.LikeApi;

import org.json.JSONObject;

class UnlikeRunnable implements Runnable {

    UnlikeRunnable(ThreadPostAdapter.ThreadPostItem item,String id){
        this.item = item;
        threadId = id;
    }
    final ThreadPostAdapter.ThreadPostItem item;
    final String threadId;

    @Override
    public void run() {
        JSONObject json=new JSONObject();
        try {
            json.put("thread_id",threadId);
        }catch (Exception e){
            e.printStackTrace();
        }
        // model may be null here; UnlikeResultRunnable checks for that before reading it.
        BaseModel model = LikeApi.decrThreadLike(item.getContext(),json);
        item.adapter.handler.post(new UnlikeResultRunnable(this,model));
    }
}
