/*
 * Reports a collect request to the view: success calls setCollected(true), and the onResult path
 * calls setCollected(false), so the view's collected state follows the server's answer.
 */
package com.velrivex.common.opusdetailpage.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

class CollectArticleObserver extends BaseObserver<String> {
    final OpusDetailPresenterImpl presenter;

    CollectArticleObserver(OpusDetailPresenterImpl presenter, int hCode) {
        super(hCode);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<String> data) throws Exception {
        presenter.getView().setCollected(true);
    }

    @Override
    protected void onResult(String response, int hCode, String msg) {
        presenter.getView().setCollected(false);
    }
}
