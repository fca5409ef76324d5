/*
 * Looks up the four row views of a StrangerViewHolder by resource id and stores them in its
 * fields. unbind later sets those fields to null, so the holder no longer refers to the views.
 */
package com.velrivex.common.news.stranger.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garmevio.communitylib.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StrangerAdapter$StrangerViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs. Null afterwards marks the binding as cleared.
   */
  private StrangerAdapter.StrangerViewHolder target;

  @UiThread
  public StrangerAdapter$StrangerViewHolder_ViewBinding(StrangerAdapter.StrangerViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view has another type, and
    // names the quoted field in the error.
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image_view, "field 'mAvatarImageView'", CircleImageView.class);
    target.mNicknameTextView = Utils.findRequiredViewAsType(source, R.id.nickname_text_view, "field 'mNicknameTextView'", TextView.class);
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.content_text_view, "field 'mContentTextView'", TextView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'mTimeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrangerAdapter.StrangerViewHolder target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImageView = null;
    target.mNicknameTextView = null;
    target.mContentTextView = null;
    target.mTimeTextView = null;
  }
}
