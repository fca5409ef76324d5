/*
 * Abstract presenter that holds its view between attach and detach, along with the DataManager
 * from ApiClient and a list of Disposables. attachView2 registers the view's hashCode with
 * RequestManager and creates a new disposable list. detachView disposes every live entry, cancels
 * requests under the same hashCode, and drops the view. getDisposables returns null until a view
 * has been attached.
 */
package com.velrivex.common.base;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.velrivex.common.network.ApiClient;
import com.velrivex.common.network.DataManager;
import com.velrivex.common.network.RequestManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePresenter<T extends MvpView> implements MvpPresenter<T> {

  private T mvpView;
  private DataManager dataManager;
  /**
   * Created with no Looper argument, so it binds to the constructing thread's Looper, which must
   * exist there.
   */
  public Handler handler = new Handler();
  protected List<Disposable> disposables;

  public Context context;

  public BasePresenter(Context context) {
    this.context = context;
    dataManager = ApiClient.getInstance().getDataManager();
  }

  public void attachView2(T mvpView) {
    this.mvpView = mvpView;

    // 注册唯一标识
    RequestManager.getInstance().registerKey(this.mvpView.hashCode());

    // A new list on each attach; getDisposables logs an error and returns null before the first
    // attach.
    disposables = new ArrayList<>();
  }

  /** The same as attachView2, the name a part of the presenters' callers use. */
  public void attachView(T mvpView) {
    attachView2(mvpView);
  }

  public DataManager getDataManager() {
    return dataManager;
  }

  public Context getContext() {
    return context;
  }

  public List<Disposable> getDisposables() {
    if (disposables == null){
      Log.e("error", "getDisposableList: you should call attachView(T mvpView) first" );
    }
    return disposables;
  }

  public T getView() {
    return mvpView;
  }

  public void detachView() {
    if (disposables != null && disposables.size() > 0) {
      for (Disposable disposable : disposables) {
        // Entries that are null or already disposed are skipped.
        if (disposable != null && !disposable.isDisposed()) {
          disposable.dispose();
        }
      }
    }

    // 取消当前View的网络请求
    if (this.mvpView != null) {
      // Uses the same hashCode key that attachView2 registered.
      RequestManager.getInstance().cancelRequests(mvpView.hashCode());
    }
    this.mvpView = null;
  }
}
