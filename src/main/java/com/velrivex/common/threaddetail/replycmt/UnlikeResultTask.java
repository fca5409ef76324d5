/*
 * Runs on the item's handler and reports an unlike outcome to onZanResult with false. A missing
 * model, data or status gives code -1 and a fixed failure text; otherwise the server's code and
 * message pass through.
 */
package com.velrivex.common.threaddetail.replycmt;

import com.velrivex.common.bean.BaseModel;

class UnlikeResultTask implements Runnable
{
	final UnlikeRequestTask owner;
    final BaseModel model;

    UnlikeResultTask(UnlikeRequestTask owner, BaseModel model) 
    {
		this.owner = owner;
		this.model = model;
	}

    @Override
    public void run() {
        if((this.model == null || this.model.getData() == null || this.model.getData().getStatus() == null)) {
            this.owner.owner.onZanResult(-1, "取消点赞失败", false);
            return;
        }

        this.owner.owner.onZanResult(this.model.getData().getStatus().getCode(), this.model.getData().getStatus().getMsg(), false);
    }
}
