package com.velrivex.common.base;

/**
 * View side that a presenter drives for toasts and the loading indicator.
 */
public interface MvpView {

  void showToast(String str);

  /** Views with no loading indicator of their own have nothing to show or hide. */
  default void showLoading() {
  }

  default void hideLoading() {
  }
}
