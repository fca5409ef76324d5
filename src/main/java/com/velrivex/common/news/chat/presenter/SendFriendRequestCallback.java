package com.velrivex.common.news.chat.presenter;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;


/**
 * Result handler for addFriend. It keeps friendId so the record can be saved once the request
 * succeeds.
 */
class SendFriendRequestCallback extends BaseObserver<Object> {
    final ChatPresenter presenter;
    final String friendId;

    SendFriendRequestCallback(ChatPresenter presenter, int requestCode, String friendId) {
        super(requestCode);
        this.presenter = presenter;
        this.friendId = friendId;
    }

    @Override
    protected void onResult(Object o, int code, String msg) {
        // Clears the loading indicator that sendFriendRequest turned on.
        presenter.getView().setLoading(false);
    }

    @Override
    protected void onSuccess(BaseModel<Object> model) throws Exception {
        // Saving the record is subscribed on the io scheduler rather than on the thread this callback runs on.
        io.reactivex.Observable.just(friendId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new SendFriendRequestConsumer(this));
    }
}
