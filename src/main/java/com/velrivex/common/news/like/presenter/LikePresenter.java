/*
 * Requests one page of the like list and hands the reply to a LikeSubscriber, which updates the
 * attached view.
 */
package com.velrivex.common.news.like.presenter;

import android.content.Context;

import com.velrivex.common.network.RequestBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class LikePresenter extends BaseLikePresenter
{
	public LikePresenter(Context context)
	{
		super(context);
	}

	public void loadPage(int page)
	{
		try
		{
			// With no view attached, no request is sent.
			if(getView() == null)
			{
				return;
			}
			JSONObject object = new JSONObject();
			object.put("page", page);
			// The request runs on the io scheduler and the reply arrives on the main thread; the
			// view's hash code tags the subscriber with the view that asked.
			getDataManager().getAboutLikeList(RequestBuilder.buildRequest(getContext(), object))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new LikeSubscriber(this, getView().hashCode()));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
