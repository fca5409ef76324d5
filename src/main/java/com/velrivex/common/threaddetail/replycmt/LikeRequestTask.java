/*
 * Sends a like for one post through LikeApi.incrPostLike, using the item's context, and posts the
 * response to the item's handler as a LikeResultTask. A params failure is only printed, so the
 * request still goes out; a failing request posts nothing.
 */
package com.velrivex.common.threaddetail.replycmt;

import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.network.LikeApi;

import org.json.JSONObject;

class LikeRequestTask implements Runnable
{
	final ReplayCircleNoteAdapter.ReplayCircleNoteItem owner;
    final String threadId;

    LikeRequestTask(ReplayCircleNoteAdapter.ReplayCircleNoteItem owner, String threadId) 
    {
		this.owner = owner;
		this.threadId = threadId;
	}

    @Override
    public void run() {
        JSONObject params = new JSONObject();
        try {
            // The value stored as threadId is sent under the key post_id.
            params.put("post_id", this.threadId);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        try {
            BaseModel model = LikeApi.incrPostLike(this.owner.getContext(), params);
            this.owner.handler.post(new LikeResultTask(this, model));
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
