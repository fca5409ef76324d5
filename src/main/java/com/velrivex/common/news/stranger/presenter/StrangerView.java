/*
 * View contract for stranger presenters, adding nothing beyond MvpView.
 */
package com.velrivex.common.news.stranger.presenter;

import com.velrivex.common.base.MvpView;

public interface StrangerView extends MvpView {

}
