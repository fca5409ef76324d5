package com.velrivex.common.news.comment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.garmevio.communitylib.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Sets all nine holder view fields from source by id. The inflated item_news_comment must hold
 * each id with a view of the listed type, including the CircleImageView avatar and the
 * LinearLayout row. Each description string names the field it fills.
 */
public class CommentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.CommentViewHolder holder;

  @UiThread
  public CommentAdapter$CommentViewHolder_ViewBinding(CommentAdapter.CommentViewHolder holder,
      View source) {
    this.holder = holder;

    holder.mAvatarImageView = butterknife.internal.c_2.b(source, R.id.avatar_image_view, "field 'mAvatarImageView'", CircleImageView.class);
    holder.mKolImageView = butterknife.internal.c_2.b(source, R.id.kol_image_view, "field 'mKolImageView'", ImageView.class);
    holder.mNicknameTextView = butterknife.internal.c_2.b(source, R.id.nickname_text_view, "field 'mNicknameTextView'", TextView.class);
    holder.mContentTextView = butterknife.internal.c_2.b(source, R.id.content_text_view, "field 'mContentTextView'", TextView.class);
    holder.mTitleTextView = butterknife.internal.c_2.b(source, R.id.title_text_view, "field 'mTitleTextView'", TextView.class);
    holder.mTimeTextView = butterknife.internal.c_2.b(source, R.id.time_text_view, "field 'mTimeTextView'", TextView.class);
    holder.mContentImageView = butterknife.internal.c_2.b(source, R.id.content_image_view, "field 'mContentImageView'", ImageView.class);
    holder.mIconVideoImageView = butterknife.internal.c_2.b(source, R.id.icon_video_image_view, "field 'mIconVideoImageView'", ImageView.class);
    holder.mItemLayout = butterknife.internal.c_2.b(source, R.id.item_layout, "field 'mItemLayout'", LinearLayout.class);
  }
}
