/*
 * Sends thread actions to the data manager: delete, like through collectThread, unlike through
 * cancelCollect, and loading the thread detail page. Each method puts the thread id into a JSON
 * body and wraps it with RequestBuilder.build and the context. It runs the call on the RxJava io
 * scheduler and delivers the result on the Android main thread to a matching observer, which
 * reports back through getView().
 */
package com.velrivex.common.threaddetail.threaddetail.presenter;

import android.content.Context;

import com.velrivex.common.network.RequestBuilder;

import org.json.JSONObject;

public class ThreadDetailPresenterImpl extends ThreadDetailPresenter {

    public ThreadDetailPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void deleteThread(String id) {
        // If json.put throws, the exception is only printed and the request is still sent with
        // whatever the JSON already holds.
        JSONObject json=new JSONObject();
        try {
            json.put("thread_id",id);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The view must be attached when this runs, because its hashCode is read to tag the
        // observer; like, unlike and loadReplies follow the same rule.
        getDataManager().destroyThread(RequestBuilder.build(getContext(),json))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DeleteThreadObserver(this,this.getView().hashCode()));
    }

    @Override
    public void likeThread(String id) {
        JSONObject json=new JSONObject();
        try {
            json.put("thread_id",id);
        }catch (Exception e){
            e.printStackTrace();
        }
        getDataManager().collectThread(RequestBuilder.build(getContext(),json))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LikeThreadObserver(this,this.getView().hashCode()));
    }

    @Override
    public void unlikeThread(String id) {
        JSONObject json=new JSONObject();
        try {
            json.put("thread_id",id);
        }catch (Exception e){
            e.printStackTrace();
        }
        getDataManager().cancelCollect(RequestBuilder.build(getContext(),json))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UnlikeThreadObserver(this,this.getView().hashCode()));
    }

    @Override
    public void refresh(String id) {

    }

    @Override
    public void loadReplies(String id) {

        JSONObject json=new JSONObject();
        try {
            json.put("thread_id",id);
            // last_id is always sent as the string "0" with a page size of 10, so this method
            // never asks for any other page.
            json.put("last_id","0");
            json.put("page_size",10);
        }catch (Exception e){
            e.printStackTrace();
        }
        getDataManager().getThreadDetailPages(RequestBuilder.build(getContext(),json))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ThreadDetailLoadObserver(this,this.getView().hashCode()));
    }
}
