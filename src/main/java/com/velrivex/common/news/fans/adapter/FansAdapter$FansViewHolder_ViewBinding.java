/*
 * Binds the seven view fields of a fans row holder to views looked up by id in the row's root
 * view, and clears them again later. The constructor uses findRequiredViewAsType for each field,
 * which fails when a view is missing or of another class, so the row layout must contain all seven
 * ids. unbind nulls the stored target and every field, and can succeed only once per instance.
 */
package com.velrivex.common.news.fans.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garmevio.communitylib.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FansAdapter$FansViewHolder_ViewBinding implements Unbinder {

  /**
   * Holder being bound; unbind sets this to null, which is how a second unbind is detected.
   */
  private FansAdapter.FansViewHolder target;
  
  @UiThread
  public FansAdapter$FansViewHolder_ViewBinding(FansAdapter.FansViewHolder target, View source) {
    this.target = target;
    
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image_view, "field 'mAvatarImageView'", CircleImageView.class);
    target.mNicknameTextView = Utils.findRequiredViewAsType(source, R.id.nickname_text_view, "field 'mNicknameTextView'", TextView.class);
    target.mAddTimeTextView = Utils.findRequiredViewAsType(source, R.id.add_time_text_view, "field 'mAddTimeTextView'", TextView.class);
    target.mFollowImageView = Utils.findRequiredViewAsType(source, R.id.follow_image_view, "field 'mFollowImageView'", ImageView.class);
    target.mFollowTextView = Utils.findRequiredViewAsType(source, R.id.follow_text_view, "field 'mFollowTextView'", TextView.class);
    target.mFollowLinearLayout = Utils.findRequiredViewAsType(source, R.id.follow_linear_layout, "field 'mFollowLinearLayout'", LinearLayout.class);
    target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mItemLayout'", RelativeLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    FansAdapter.FansViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mAvatarImageView = null;
    target.mNicknameTextView = null;
    target.mAddTimeTextView = null;
    target.mFollowImageView = null;
    target.mFollowTextView = null;
    target.mFollowLinearLayout = null;
    target.mItemLayout = null;
  }
}
