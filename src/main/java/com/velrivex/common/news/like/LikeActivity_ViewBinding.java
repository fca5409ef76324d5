/*
 * Binds LikeActivity's title bar and load-more list fields to views found by id in the given root,
 * and clears them again in unbind. Each lookup fails if the view is missing or of another class,
 * and a second unbind throws because the stored target is already null.
 */
package com.velrivex.common.news.like;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.TitleBarView;

public class LikeActivity_ViewBinding implements Unbinder {

  private LikeActivity target;
  
  @UiThread
  public LikeActivity_ViewBinding(LikeActivity target, View source) {
    this.target = target;
    
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    target.mLoadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.load_more_recycler_view, "field 'mLoadMoreRecyclerView'", LoadMoreRecyclerView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    LikeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mTitleBarView = null;
    target.mLoadMoreRecyclerView = null;
  }
}
