/*
 * Delivers the outcome of a like request to the item on the handler's thread. It calls
 * onLikeResult with the server status code and message, with true marking a like.
 */
package com.velrivex.common.threaddetail.threadreply;

import com.velrivex.common.bean.BaseModel;

class LikeResultRunnable implements Runnable {

    LikeResultRunnable(LikeRunnable runnable, BaseModel model){
        owner = runnable;
        this.model = model;
    }

    final LikeRunnable owner;
    final BaseModel model;

    @Override
    public void run() {
        // A missing model, data or status is reported as code -1 with a fixed failure text.
        if(model == null || model.getData() == null || model.getData().getStatus()==null){
            owner.item.onLikeResult(-1,"点赞失败", true);
        }
        else{
            owner.item.onLikeResult(model.getData().getStatus().getCode(),model.getData().getStatus().getMsg(), true);
        }
    }

}
