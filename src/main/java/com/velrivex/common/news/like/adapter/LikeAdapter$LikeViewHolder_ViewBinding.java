/*
 * Binds the eight views of a like row into a LikeViewHolder and releases them again. The
 * constructor looks up each view by id inside the row view and stores it in the matching holder
 * field. unbind clears the same fields and may be called only once, because the first call drops
 * the target.
 */
package com.velrivex.common.news.like.adapter;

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

public class LikeAdapter$LikeViewHolder_ViewBinding implements Unbinder
{
	private LikeAdapter.LikeViewHolder target;

	@UiThread
	public LikeAdapter$LikeViewHolder_ViewBinding(LikeAdapter.LikeViewHolder target, View source)
	{
		this.target = target;

		// Each lookup fails if the id is missing or the view has another type; the quoted field
		// name only labels that failure.
		target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image_view, "field 'mAvatarImageView'", CircleImageView.class);
		target.mKolImageView = Utils.findRequiredViewAsType(source, R.id.kol_image_view, "field 'mKolImageView'", ImageView.class);
		target.mNicknameTextView = Utils.findRequiredViewAsType(source, R.id.nickname_text_view, "field 'mNicknameTextView'", TextView.class);
		target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mTitleTextView'", TextView.class);
		target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'mTimeTextView'", TextView.class);
		target.mContentImageView = Utils.findRequiredViewAsType(source, R.id.content_image_view, "field 'mContentImageView'", ImageView.class);
		target.mIconVideoImageView = Utils.findRequiredViewAsType(source, R.id.icon_video_image_view, "field 'mIconVideoImageView'", ImageView.class);
		target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mItemLayout'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LikeAdapter.LikeViewHolder target = this.target;
		// A second unbind finds the target already null and throws, so each binding must be
		// unbound exactly once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mAvatarImageView = null;
		target.mKolImageView = null;
		target.mNicknameTextView = null;
		target.mTitleTextView = null;
		target.mTimeTextView = null;
		target.mContentImageView = null;
		target.mIconVideoImageView = null;
		target.mItemLayout = null;
	}
}
