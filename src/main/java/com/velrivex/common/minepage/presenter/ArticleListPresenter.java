/*
 * Builds the request body for one page of a user's articles and subscribes an ArticleListObserver
 * to the data manager's timeline call. The request runs on the IO scheduler and the result is
 * delivered on the Android main thread.
 */
package com.velrivex.common.minepage.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velrivex.common.minepage.presenter.contract.ArticlePresenter;
import com.velrivex.common.network.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在我的详情页里面对数据进行读取请求的Presenter
 */

public class ArticleListPresenter extends ArticlePresenter{

	public ArticleListPresenter(Context context){
		super(context);
	}

	/**
	 *
	 * @param artUserId 用户id
	 */
	public void loadArticles(String artUserId, String firstId, String lastId, boolean refresh){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("art_user_id",artUserId);
			// The page size is fixed at 9 articles per request.
			jsonObject.put("page_size", 9);
			// firstId takes precedence. With firstId "a" and lastId "b", only first_id "a" is
			// sent. If both are empty, neither key is sent.
			if(!TextUtils.isEmpty(firstId)){
				jsonObject.put("first_id",firstId);
			}else if(!TextUtils.isEmpty(lastId)){
				jsonObject.put("last_id",lastId);
			}
			// The third argument of encodeEnvelope is the negation of refresh, so a refresh passes
			// false and a load-more passes true.
			getDataManager().getMyTimeline(RequestBuilder.encodeEnvelope(context,jsonObject,!refresh))
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ArticleListObserver(this, getView().hashCode(), refresh));
		} catch (JSONException e) {
			// If a put throws, the error is only logged and no request is made.
			e.printStackTrace();
		}
	}

}
