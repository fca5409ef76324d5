/*
 * Sends chat-screen user actions to the server: a follow request for non-friends, plus block and
 * unblock. Each action builds a JSON body and wraps it with RequestBuilder. The DataManager call
 * runs on the io scheduler, and the reply is delivered on the main thread to a callback object
 * that reports to the view. Each callback takes the view's hashCode as its request code.
 */
package com.velrivex.common.news.chat.presenter;

import android.content.Context;

import com.velrivex.common.network.RequestBuilder;
import com.velrivex.common.news.chat.module.MessageLoader;
import com.taltabex.chat.model.ChatMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatPresenter extends BaseChatPresenter {
    public ChatPresenter(Context context) {
        super(context);
    }

    /**
     * Only non-friends trigger a follow request. The message is uploaded through the friend's
     * MessageLoader in every case, even if the request is skipped or building it fails.
     */
    public void sendFriendRequest(boolean isFriend, String friendId, ChatMessage message) {
        if (!isFriend) {
            try {
                // Loading is turned on here and turned off again in
                // SendFriendRequestCallback.onResult.
                getView().setLoading(true);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("friend_id", friendId);
                // The callback keeps friendId so that, once the request succeeds, it can save a
                // record for that user.
                getDataManager().followUserStatus(RequestBuilder.buildRequest(getContext(),
                        jsonObject))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SendFriendRequestCallback(this, getView()
                                .hashCode(), friendId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        MessageLoader.getLoader(friendId).upload(message);
    }


    public void unblockUser(String uid) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Block and unblock both send the target user as "tuid", while the follow request
            // sends "friend_id".
            jsonObject.put("tuid", uid);
            getDataManager().unblockUser(
                    RequestBuilder.buildRequest(getContext(), jsonObject))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UnblockUserCallback(this, getView()
                            .hashCode()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void blockUser(String uid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tuid", uid);
            // Mirrors unblockUser, but calls getAtBlock and reports through BlockUserCallback.
            getDataManager().getAtBlock(RequestBuilder.buildRequest(getContext
                    (), jsonObject))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BlockUserCallback(this, getView().hashCode()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
