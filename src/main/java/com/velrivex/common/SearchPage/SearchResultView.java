/*
 * View contract for the search screen: beyond the base MvpView calls, it receives each page of
 * users found.
 */
package com.velrivex.common.SearchPage;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.UserInfo;

import java.util.ArrayList;

public interface SearchResultView extends MvpView {
    public void showSearchResult(ArrayList<UserInfo> users);
}
