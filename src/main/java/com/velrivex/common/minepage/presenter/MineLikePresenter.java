/*
 * Builds the like-list request for an author and subscribes a LikeObserver to it. The request runs
 * on the IO scheduler and the result arrives on the main thread.
 */
package com.velrivex.common.minepage.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velrivex.common.minepage.presenter.contract.LikePresenter;
import com.velrivex.common.network.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在我的详情页里面对数据进行读取请求的Presenter
 */

public class MineLikePresenter extends LikePresenter{

	public MineLikePresenter(Context context){
		super(context);
	}

	/**
	 * 获取喜欢的列表
	 * @param artUserId 作者userid
	 */
	public void loadLikes(String artUserId,String firstId,String lastId){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("art_user_id",artUserId);
			// One time key is always sent. A non-empty firstId goes out as first_time. Otherwise
			// last_time is set from lastId, whatever its value.
			if(!TextUtils.isEmpty(firstId)){
				jsonObject.put("first_time",firstId);
			}else {
				jsonObject.put("last_time",lastId);
			}
			// Unlike loadArticles, this body is made with RequestBuilder.build rather than
			// encodeEnvelope.
			getDataManager().getMyLikes(RequestBuilder.build(context,jsonObject))
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new LikeObserver(this, getView().hashCode()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
