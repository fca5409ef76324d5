/*
 * Sets FansActivity's two view fields to views found by id in the inflated layout, and clears them
 * again on unbind.
 */
package com.velrivex.common.news.fans;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.TitleBarView;

public class FansActivity_ViewBinding implements Unbinder {
  private FansActivity target;

  @UiThread
  public FansActivity_ViewBinding(FansActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name only labels that error.
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    target.mLoadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.load_more_recycler_view, "field 'mLoadMoreRecyclerView'", LoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansActivity target = this.target;
    // unbind can run only once. A second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mTitleBarView = null;
    target.mLoadMoreRecyclerView = null;
  }
}
