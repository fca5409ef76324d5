package com.velrivex.common.news.comment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.TitleBarView;

/**
 * Sets the title bar and list fields from source by id, so the layout must contain both ids with
 * these view types.
 */
public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    target.mTitleBarView = butterknife.internal.c_2.b(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    target.mLoadMoreRecyclerView = butterknife.internal.c_2.b(source, R.id.load_more_recycler_view, "field 'mLoadMoreRecyclerView'", LoadMoreRecyclerView.class);
  }
}
