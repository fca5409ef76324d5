/*
 * Builds JSON request bodies for the system-message list and for a notice action, then sends them
 * through the data manager on the io scheduler. MsgListSubscriber or MsgActionSubscriber receives
 * the result on the main thread. Both subscribers are tagged with the view's hash code, so a view
 * must be attached before a request starts.
 */
package com.velrivex.common.chatlist.systemMsg.presenter;

import android.content.Context;

import com.velrivex.common.network.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SystemMsgPresenter extends SystemMsgBasePresenter {


    public SystemMsgPresenter(Context context) {
        super(context);
    }

    public void loadMessages(int page, int pageSize, boolean isFirstID, String id){
        JSONObject jsonObject=new JSONObject();
        try {
            // The id goes out as first_id when isFirstID is true and as last_id otherwise, never
            // both. For example, page 2, size 20, false and "x" send page, page_size and last_id.
            jsonObject.put("page",page);
            jsonObject.put("page_size",pageSize);
            if (isFirstID){
                jsonObject.put("first_id",id);
            }else {
                jsonObject.put("last_id",id);
            }
            // Observing on the main thread lets the subscribers touch the view directly.
            getDataManager().getSystemMessages(RequestBuilder.buildRequest(getContext(),jsonObject)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new MsgListSubscriber(SystemMsgPresenter.this,getView().hashCode()));
        } catch (JSONException e) {
            // A JSONException is only printed, so no request is sent and the view gets no
            // callback.
            e.printStackTrace();
        }
    }

    public void markRead(boolean all, String type, String noticeIds){
        JSONObject jsonObject=new JSONObject();
        try {
            // Only one key is sent: type when all is false, notice_ids when all is true. This body
            // goes out as multipart, unlike the plain request used for the list.
            if (!all){
                jsonObject.put("type",type);
            }else {
                jsonObject.put("notice_ids",noticeIds);
            }
            getDataManager().deleteNotice(RequestBuilder.buildMultipartBody(getContext(),jsonObject)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new MsgActionSubscriber(SystemMsgPresenter.this,getView().hashCode()));
        } catch (Exception e) {
            // Any failure while building or sending is printed and swallowed, and the view then
            // never gets onActionDone.
            e.printStackTrace();
        }
    }
}
