/*
 * Receives one page of fans for FansPresenter.loadFans and forwards it to the view.
 */
package com.velrivex.common.news.fans.presenter;

import android.text.TextUtils;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.news.FansBean;

import java.util.List;

class FansListSubscriber extends BaseObserver<List<FansBean>> {
    final FansPresenter presenter;
    FansListSubscriber(FansPresenter presenter, int hashCode) {
        super(hashCode);
        this.presenter = presenter;
    }
    @Override
    protected void onSuccess(BaseModel<List<FansBean>> o) throws Exception {
        // A non-empty result goes to showFans. A null or empty result calls hideLoading, which
        // marks the list as having no more pages.
        if(o.getData().getResult()!=null && o.getData().getResult().size()>0) {
            presenter.getView().showFans(o.getData().getResult());
        } else {
            presenter.getView().hideLoading();
        }

    }

    @Override
    protected void onResult(List<FansBean> o, int code, String msg) {
        // Shows msg, or the network-error string when msg is empty, then calls showLoading, which
        // only stops the load-more indicator.
        if(TextUtils.isEmpty(msg)) {
            presenter.getView().showToast(presenter.getContext().getResources().getString(R.string.network_error_and_check));
        } else {
            presenter.getView().showToast(msg);
        }
        presenter.getView().showLoading();
    }
}
