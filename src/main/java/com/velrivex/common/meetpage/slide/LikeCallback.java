/*
 * Observes a like request for a slide item. On success it marks the article as liked and raises
 * the shown like count by one; on failure it shows an error tip.
 */
package com.velrivex.common.meetpage.slide;

import android.text.TextUtils;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;

import io.reactivex.disposables.Disposable;

/**
 * 点赞回调。
 */
class LikeCallback extends BaseObserver<String> {
    final SlideItemView item;

    LikeCallback(SlideItemView item, int code) {
        super(code);
        this.item = item;
    }

    @Override
    protected void onSuccess(BaseModel<String> entity) throws Exception {
        item.articleInfo.actions.is_like = 1;
        // If parseIntSafe returns Integer.MIN_VALUE, the stored count stays as it was. Otherwise
        // "12" becomes "13".
        int likeCount = CommonUtils.parseIntSafe(item.articleInfo.stats.like_count);
        if (likeCount != Integer.MIN_VALUE) {
            item.articleInfo.stats.like_count = String.valueOf(likeCount + 1);
        }
        item.refreshLikeCount();
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The subscription is added to the item's disposables so it can be disposed together with
        // the item's other requests.
        item.disposables.add(d);
    }

    @Override
    protected void onFailure(String msg, int code, String module) {
        // With no module text, a generic network-error tip is shown. Otherwise the module text
        // itself is shown.
        if (TextUtils.isEmpty(module)) {
            DialogUtils.showShortTips(item.context,
                    item.getContext().getResources().getString(R.string.network_error_and_check));
        } else {
            DialogUtils.showShortTips(item.context, module);
        }
    }
}
