/*
 * Fills the nine view fields of a comment row holder from its inflated row view, and nulls them
 * all on unbind. CommentViewHolder's constructor runs this binding through ButterKnife.bind, so
 * every field is set before the adapter binds data to the holder.
 */
package com.velrivex.common.news.comment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garmevio.communitylib.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder; it becomes null after unbind, which marks this binding as cleared.
   */
  private CommentAdapter.CommentViewHolder holder;

  @UiThread
  public CommentAdapter$CommentViewHolder_ViewBinding(CommentAdapter.CommentViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws if the row layout lacks the id or the view there is not of the expected
    // class, such as a CircleImageView here; the quoted field name is used in that error message.
    // A row layout missing any one of the nine ids therefore fails when the holder is created, not
    // later during binding.
    holder.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image_view, "field 'mAvatarImageView'", CircleImageView.class);
    holder.mKolImageView = Utils.findRequiredViewAsType(source, R.id.kol_image_view, "field 'mKolImageView'", ImageView.class);
    holder.mNicknameTextView = Utils.findRequiredViewAsType(source, R.id.nickname_text_view, "field 'mNicknameTextView'", TextView.class);
    holder.mContentTextView = Utils.findRequiredViewAsType(source, R.id.content_text_view, "field 'mContentTextView'", TextView.class);
    holder.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mTitleTextView'", TextView.class);
    holder.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'mTimeTextView'", TextView.class);
    holder.mContentImageView = Utils.findRequiredViewAsType(source, R.id.content_image_view, "field 'mContentImageView'", ImageView.class);
    holder.mIconVideoImageView = Utils.findRequiredViewAsType(source, R.id.icon_video_image_view, "field 'mIconVideoImageView'", ImageView.class);
    holder.mItemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mItemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.CommentViewHolder holder = this.holder;
    // A second unbind throws, because the first one already set holder to null.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    // Nulling every field drops the holder's references to the row's views after unbind.
    holder.mAvatarImageView = null;
    holder.mKolImageView = null;
    holder.mNicknameTextView = null;
    holder.mContentTextView = null;
    holder.mTitleTextView = null;
    holder.mTimeTextView = null;
    holder.mContentImageView = null;
    holder.mIconVideoImageView = null;
    holder.mItemLayout = null;
  }
}
