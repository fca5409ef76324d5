/*
 * Delivers the outcome of an unlike request to the item on the handler's thread. It calls
 * onLikeResult with the server status code and message, with false marking an unlike.
 */
package com.velrivex.common.threaddetail.threadreply;

import com.velrivex.common.bean.BaseModel;

class UnlikeResultRunnable implements Runnable {

    UnlikeResultRunnable(UnlikeRunnable unlikeRunnable, BaseModel model){
        owner = unlikeRunnable;
        this.model = model;
    }

    final UnlikeRunnable owner;
    final BaseModel model;

    @Override
    public void run() {
        // A missing model, data or status is reported as code -1 with a fixed failure text.
        if(model == null || model.getData() == null || model.getData().getStatus()==null){
            owner.item.onLikeResult(-1,"取消点赞失败", false);
        }
        else{
            owner.item.onLikeResult(model.getData().getStatus().getCode(),model.getData().getStatus().getMsg(), false);
        }
    }


}
