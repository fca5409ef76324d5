/*
 * Handles the reply to an unlike request for one slide item: on success it clears the item's like
 * flag, lowers its like count by one and redraws the like button; on failure it shows a short tip.
 * Its subscription goes into the item's disposables list, so recycling the item can cancel a
 * request that is still pending.
 */
package com.velrivex.common.meetpage.slide;

import android.text.TextUtils;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;

import io.reactivex.disposables.Disposable;

class CancelLikeObserver extends BaseObserver<String> {
    final SlideItemView itemView;

    CancelLikeObserver(SlideItemView itemView, int i) {
        super(i);
        this.itemView = itemView;
    }

    @Override
    protected void onSuccess(BaseModel<String> model) throws Exception {
        itemView.articleInfo.actions.is_like = 0;
        //点赞数减一
        int like_count = CommonUtils.parseIntSafe(itemView.articleInfo.stats.like_count);
        // If parseIntSafe yields Integer.MIN_VALUE, the stored count text is kept as it is;
        // otherwise the text is replaced by the number minus one, so "12" becomes "11".
        itemView.articleInfo.stats.like_count = like_count == Integer.MIN_VALUE ?
                itemView.articleInfo.stats.like_count : String.valueOf(like_count - 1);
        itemView.refreshLikeState();
    }

    @Override
    public void onSubscribe(Disposable d) {
        itemView.disposables.add(d);
    }

    @Override
    protected void onFailure(String msg, int code, String data) {
        // An empty or null data string falls back to the generic network-error text; any other
        // data string is shown as the tip itself.
        if (TextUtils.isEmpty(data)) {
            DialogUtils.showShortTips(itemView.context, itemView.getContext().getResources().getString(R.string.network_error_and_check));
        } else {
            DialogUtils.showShortTips(itemView.context, data);
        }
    }
}
