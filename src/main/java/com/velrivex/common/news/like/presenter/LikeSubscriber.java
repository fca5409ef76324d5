/*
 * Turns a like-list reply into calls on the presenter's attached view.
 */
package com.velrivex.common.news.like.presenter;

import android.text.TextUtils;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.news.LikeAndCmtBean;

import java.util.List;

class LikeSubscriber extends BaseObserver<List<LikeAndCmtBean>>
{
	final LikePresenter presenter;

	LikeSubscriber(LikePresenter presenter, int viewID)
	{
		super(viewID);
		this.presenter = presenter;
	}

	@Override
	protected void onSuccess(BaseModel<List<LikeAndCmtBean>> result) throws Exception
	{
		// A null or empty result, such as zero entries on a later page, only hides loading; any
		// other result goes to showLikes.
		if(result.getData().getResult() == null || result.getData().getResult().size() <= 0)
		{
			presenter.getView().hideLoading();
		}
		else
		{
			presenter.getView().showLikes(result.getData().getResult());
		}
	}

	@Override
	protected void onResult(List<LikeAndCmtBean> likeAndCmtBeans, int code, String msg)
	{
		// An empty message falls back to the bundled network error text, and showLoading follows
		// the toast in both cases.
		if(TextUtils.isEmpty(msg))
        {
            presenter.getView().showToast(presenter.getContext().getResources().getString(R.string.network_error_and_check));
        }
        else
        {
            presenter.getView().showToast(msg);
        }
		presenter.getView().showLoading();
	}
}
