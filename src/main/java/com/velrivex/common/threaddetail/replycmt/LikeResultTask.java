/*
 * Runs on the item's handler and reports a like outcome to onZanResult with true. A missing model,
 * data or status gives code -1 and a fixed failure text; otherwise the server's code and message
 * pass through.
 */
package com.velrivex.common.threaddetail.replycmt;

import com.velrivex.common.bean.BaseModel;

class LikeResultTask implements Runnable
{
    final LikeRequestTask owner;
    final BaseModel model;

    LikeResultTask(LikeRequestTask owner, BaseModel model) 
    {
		this.owner = owner;
		this.model = model;
	}

    @Override
    public void run() {
        if((this.model == null || this.model.getData() == null || this.model.getData().getStatus() == null)) {
            this.owner.owner.onZanResult(-1, "点赞失败", true);
            return;
        }

        this.owner.owner.onZanResult(this.model.getData().getStatus().getCode(), this.model.getData().getStatus().getMsg(), true);
    }
}
