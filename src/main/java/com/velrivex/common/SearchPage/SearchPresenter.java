/*
 * Abstract presenter for the search screen; subclasses implement searchUsers to fetch one page of
 * users for a keyword and report to the SearchResultView.
 */
package com.velrivex.common.SearchPage;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class SearchPresenter extends BasePresenter<SearchResultView> {
    public SearchPresenter(Context context) {
        super(context);
    }

    abstract void searchUsers(String keyword, int page);
}
