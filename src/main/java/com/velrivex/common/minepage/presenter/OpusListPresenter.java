/*
 * Requests one page of a target user's threads and subscribes an OpusListObserver to the data
 * manager's thread-list call. The request runs on the IO scheduler and the result arrives on the
 * main thread.
 */
package com.velrivex.common.minepage.presenter;

import android.content.Context;

import com.velrivex.common.minepage.presenter.contract.OpusPresenter;
import com.velrivex.common.network.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在我的详情页里面对数据进行读取请求的Presenter
 */

public class OpusListPresenter extends OpusPresenter{

	public OpusListPresenter(Context context){
		super(context);
	}

	/**
	 *
	 * @param targetUserId 用户id
	 */
	public void loadOpusList(String targetUserId, String pageIndex){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("target_user_id",targetUserId);
			// pageIndex is always sent as last_id, even when it is empty. The page size is fixed
			// at 9, as in loadArticles.
			jsonObject.put("last_id",pageIndex);
			jsonObject.put("page_size", 9);
			getDataManager().getThreadList(RequestBuilder.build(context,jsonObject))
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new OpusListObserver(this, getView().hashCode()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
