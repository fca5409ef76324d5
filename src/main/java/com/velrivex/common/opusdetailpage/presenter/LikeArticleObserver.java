/*
 * Reports a like request: success calls setLiked(true) and the onResult path calls
 * setLiked(false), so the view's like state follows the server's answer.
 */
package com.velrivex.common.opusdetailpage.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

class LikeArticleObserver extends BaseObserver<String> {
    final OpusDetailPresenterImpl presenter;

    LikeArticleObserver(OpusDetailPresenterImpl presenter, int hCode) {
        super(hCode);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<String> data) throws Exception {
        presenter.getView().setLiked(true);
    }

    @Override
    protected void onResult(String response, int hCode, String msg) {
        presenter.getView().setLiked(false);
    }
}
