/*
 * Sends the like request for one thread synchronously through LikeApi.incrThreadLike on whichever
 * thread runs it. It then posts a LikeResultRunnable to the adapter's handler, so the item
 * receives the result on that handler's thread.
 */
package com.velrivex.common.threaddetail.threadreply;

import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.network.LikeApi;

import org.json.JSONObject;

class LikeRunnable implements Runnable {

    LikeRunnable(ThreadPostAdapter.ThreadPostItem singleItem,String id){
        this.item = singleItem;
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
        // model may be null here; LikeResultRunnable checks for that before reading it.
        BaseModel model= LikeApi.incrThreadLike(item.getContext(),json);
        item.adapter.handler.post(new LikeResultRunnable(this,model));
    }

}
