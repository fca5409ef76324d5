/*
 * Concrete stranger-list presenter that exposes loadPage, which takes a page number.
 */
package com.velrivex.common.news.stranger.presenter;

import android.content.Context;

public class StrangerListPresenter extends BaseStrangerPresenter {

    public StrangerListPresenter(Context context) {
        super(context);
    }

    public void loadPage(int page) {

    }
}
