/*
 * Observer for a follow request made from a slide item. On success it posts a CHANGE_FOLLOW event
 * with the user id and "follow", marks the bound article as followed, and plays the avatar
 * add-icon animation, which HideAnimatorListener hides when it ends. Each subscription is added to
 * the item's disposables, so the item can dispose of it. Error results show a short tip.
 */
package com.velrivex.common.meetpage.slide;

import android.text.TextUtils;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.event.EventPayload;
import com.velrivex.framework.EventId;
import com.velrivex.utils.DialogUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

class FollowObserver extends BaseObserver<String> {
    final SlideItemView itemView;
    final String userId;

    FollowObserver(SlideItemView itemView, int requestId, String userId) {
        super(requestId);
        this.itemView = itemView;
        this.userId = userId;
    }

    @Override
    protected void onSuccess(BaseModel<String> baseModel)
            throws Exception {
        // SlideFragment receives this event and updates articles with the same user_id, but it
        // ignores the event while its userVisible flag is true.
        EventBus.getDefault().post(new EventPayload(EventId.CHANGE_FOLLOW, userId, "follow"));

        // The state is set before the listener is called, so onFollowStateChanged receives the new
        // value "follow".
        itemView.articleInfo.follow_state = "follow";
        itemView.avatarAddIcon.addAnimatorListener(new HideAnimatorListener(FollowObserver.this));
        itemView.avatarAddIcon.playAnimation();

        if (itemView.itemClickListener != null) {
            itemView.itemClickListener.onFollowStateChanged(itemView.articleInfo.follow_state, itemView.articleInfo.user_id);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        itemView.disposables.add(d);
    }

    @Override
    protected void onResult(String result, int errCode, String errMsg) {
        // With no server message, the generic network-error string is shown instead of an empty
        // tip.
        if (TextUtils.isEmpty(errMsg)) {
            DialogUtils.showShortTips(itemView.context, itemView.getContext().getResources().getString(R.string.network_error_and_check));
        } else {
            DialogUtils.showShortTips(itemView.context, errMsg);
        }
    }
}
