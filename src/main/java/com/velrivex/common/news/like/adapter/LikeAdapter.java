/*
 * Shows like and comment entries in a RecyclerView, with one inflated row per bean. Each bind
 * fills the row from the bean's user info, title, time and main extra item, and resets any part
 * whose data is missing. It then attaches three click listeners that hold this adapter and the
 * bean. The listeners read the package-visible callback only when clicked, so a callback set after
 * binding still receives the clicks.
 */
package com.velrivex.common.news.like.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garmevio.communitylib.R;
import cn.garmevio.communitylib.R2;

import com.bumptech.glide.Glide;
import com.velrivex.common.bean.UserIdents;
import com.velrivex.common.bean.UserInfo;
import com.velrivex.common.bean.news.LikeAndCmtBean;
import com.velrivex.common.news.like.callback.LikeCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.LikeViewHolder>
{
	private Context context;
	private List<LikeAndCmtBean> likes;
	/**
	 * The click listener classes read this when a row is clicked; while it is null, clicks do
	 * nothing.
	 */
	LikeCallback listener;

	public LikeAdapter(Context context, List<LikeAndCmtBean> likes)
	{
		this.context = context;
		this.likes = likes;
	}

	@Override
	public int getItemCount()
	{
		// A null list counts as empty, so the adapter shows no rows.
		return likes == null ? 0 : likes.size();
	}

	public void setListener(LikeCallback listener)
	{
		this.listener = listener;
	}

	@NonNull
	@Override
	public LikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		// attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
		// the layout params.
		View view = LayoutInflater.from(context).inflate(R.layout.item_news_like, parent, false);
		return new LikeViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull LikeViewHolder holder, int position)
	{
		// position is bounded by getItemCount, so it is always a valid index here.
		bindItem(holder, likes.get(position));
	}

	private void bindItem(LikeViewHolder holder, LikeAndCmtBean bean)
	{
		// Without user info, the avatar, badge and nickname are reset.
		if(bean.getUserinfo() != null)
		{
            UserInfo user = bean.getUserinfo();
            Glide.with(context)
                    .load(user.avatar)
                    .placeholder(R.color.avatar_default_color)
                    .dontAnimate()
                    .into(holder.mAvatarImageView);

            UserIdents userIdents = user.user_idents;
            // Only kol equal to 1 shows the badge; INVISIBLE keeps the badge's space in the
            // layout.
            if (userIdents != null && userIdents.kol == 1) {
            	holder.mKolImageView.setVisibility(View.VISIBLE);
            } else {
            	holder.mKolImageView.setVisibility(View.INVISIBLE);
            }

			holder.mNicknameTextView.setText(user.nickname);
		}
		else
		{
			// Rows are reused, so clearing the pending load and the views stops a previous entry's
			// avatar, badge or name from showing.
			Glide.clear(holder.mAvatarImageView);
			holder.mAvatarImageView.setImageResource(R.color.avatar_default_color);
			holder.mKolImageView.setVisibility(View.INVISIBLE);
			holder.mNicknameTextView.setText(null);
		}

		holder.mTitleTextView.setText(bean.getTitle());
		holder.mTimeTextView.setText(bean.getAdd_time());

		// Without a main item, the content image and video icon are cleared.
		if(bean.getExtra_data() != null && bean.getExtra_data().getMain() != null)
		{
			LikeAndCmtBean.ExtraDataBean.MainBean main = bean.getExtra_data().getMain();
			String url = main.getImg();
			Glide.with(context)
					.load(url)
					.into(holder.mContentImageView);

			// Only is_video equal to 1 shows the video icon; GONE removes the icon's space.
			if(main.getIs_video() == 1)
			{
                holder.mIconVideoImageView.setVisibility(View.VISIBLE);
			}
			else
			{
                holder.mIconVideoImageView.setVisibility(View.GONE);
			}
		}
		else
		{
			// Clearing the request stops a late image load for a previous bean from filling this
			// reused row.
			Glide.clear(holder.mContentImageView);
			holder.mIconVideoImageView.setVisibility(View.GONE);
		}

        // New listeners are made on every bind so that each one captures the bean now shown in
        // this recycled row; the avatar and the nickname both report a comment click.
        holder.mAvatarImageView.setOnClickListener(new AvatarClickListener(this, bean));
        holder.mNicknameTextView.setOnClickListener(new NicknameClickListener(this, bean));
        holder.mItemLayout.setOnClickListener(new ItemClickListener(this, bean));
	}

	static class LikeViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R2.id.avatar_image_view)
		CircleImageView mAvatarImageView;

		@BindView(R2.id.kol_image_view)
		ImageView mKolImageView;

		@BindView(R2.id.nickname_text_view)
		TextView mNicknameTextView;

		@BindView(R2.id.title_text_view)
		TextView mTitleTextView;

		@BindView(R2.id.time_text_view)
		TextView mTimeTextView;

		@BindView(R2.id.content_image_view)
		ImageView mContentImageView;

		@BindView(R2.id.icon_video_image_view)
		ImageView mIconVideoImageView;

		@BindView(R2.id.item_layout)
		LinearLayout mItemLayout;

		public LikeViewHolder(@NonNull View itemView) {
			super(itemView);
			// The annotated fields are filled from itemView here and stay null before this call.
			ButterKnife.bind(this, itemView);
		}
	}
}
