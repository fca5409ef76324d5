/*
 * Presenter base typed to LikeView that passes the context straight to BasePresenter.
 */
package com.velrivex.common.news.like.presenter;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class BaseLikePresenter extends BasePresenter<LikeView>
{
	public BaseLikePresenter(Context context)
	{
		super(context);
	}
}
