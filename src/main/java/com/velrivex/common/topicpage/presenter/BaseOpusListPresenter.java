/*
 * Abstract base that ties BasePresenter to OpusListView, so OpusListPresenter's getView() offers
 * showOpusList.
 */
package com.velrivex.common.topicpage.presenter;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class BaseOpusListPresenter extends BasePresenter<OpusListView> {
    public BaseOpusListPresenter(Context context) {
        super(context);
    }
}
