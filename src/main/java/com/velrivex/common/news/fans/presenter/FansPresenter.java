/*
 * Sends the fans-list, follow and unfollow requests, each with a one-field JSON body. Each request
 * runs on an IO thread and delivers its result on the main thread to a subscriber, which reports
 * back through FansView. Each subscriber is tagged with the view's hashCode.
 */
package com.velrivex.common.news.fans.presenter;

import android.content.Context;

import com.velrivex.common.network.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class FansPresenter extends FansBasePresenter {

	public FansPresenter(Context context) {
		super(context);
	}

	public void loadFans(int page){
		try {
			// The body is {"page": page}, so the page counter kept by the activity decides which
			// page is fetched.
			JSONObject json = new JSONObject();
			json.put("page", page);
			getDataManager().getFanList(RequestBuilder.build(getContext(), json))
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new FansListSubscriber(this, getView().hashCode()));
		} catch (JSONException e) {
			// A JSONException is only printed, so no request is sent and the view gets no
			// callback.
			e.printStackTrace();
		}
	}

	public void unfollow(String userId) {
		try {
			JSONObject json = new JSONObject();
			// The user is sent as friend_id. userId is also handed to the subscriber so that it
			// can be passed back to the view.
			json.put("friend_id", userId);
			getDataManager().unfollowUser(RequestBuilder.build(getContext(), json))
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new UnfollowSubscriber(this, getView().hashCode(), userId));
		} catch (Exception e) {
			// Any exception is only printed, so updateFollowState is never called and the row
			// keeps its state.
			e.printStackTrace();
		}
	}

	public void follow(String userId) {
		try {
			JSONObject json = new JSONObject();
			json.put("friend_id", userId);
			getDataManager().followUserStatus(RequestBuilder.build(getContext(), json))
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new FollowSubscriber(this, getView().hashCode(), userId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
