package com.velrivex.common.base;

/**
 * View side that a presenter drives for toasts and the loading indicator.
 */
public interface MvpView {

  void showToast(String str);

  void showLoading();

  void hideLoading();
}
