/*
 * Base presenter typed to FansView. It only passes the context on to BasePresenter.
 */
package com.velrivex.common.news.fans.presenter;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class FansBasePresenter extends BasePresenter<FansView> {

	public FansBasePresenter(Context context) {
		super(context);
	}

}
