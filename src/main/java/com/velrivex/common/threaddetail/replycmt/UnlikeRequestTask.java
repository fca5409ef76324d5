/*
 * Sends an unlike for one post through LikeApi.decrPostLike, using the item's context, and posts
 * the response to the item's handler as an UnlikeResultTask. A params failure is only printed and
 * the request still goes out; a failing request posts nothing.
 */
package com.velrivex.common.threaddetail.replycmt;

import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.network.LikeApi;

import org.json.JSONObject;

class UnlikeRequestTask implements Runnable
{
    final ReplayCircleNoteAdapter.ReplayCircleNoteItem owner;
    final String threadId;

    UnlikeRequestTask(ReplayCircleNoteAdapter.ReplayCircleNoteItem owner, String threadId) 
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
            BaseModel model = LikeApi.decrPostLike(this.owner.getContext(), params);
            this.owner.handler.post(new UnlikeResultTask(this, model));
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
