/*
 * Shows each LikeAndCmtBean as one row: sender avatar, badge, nickname, title, time, comment text,
 * preview image and video icon. It keeps a reference to the caller's list, so the caller changes
 * the data and then notifies the adapter. Every bind attaches new click listeners that hold the
 * row's bean. They read listener only when tapped, so a callback set after rows are bound still
 * takes effect.
 */
package com.velrivex.common.news.comment.adapter;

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

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    private Context context;
    /**
     * The caller's list, not a copy; row count and contents are read from it each time.
     */
    private List<LikeAndCmtBean> items;
    /**
     * May be null until setListener is called; the click listeners check for null before using it.
     */
    LikeCallback listener;

    public CommentAdapter(Context context, List<LikeAndCmtBean> data) {
        this.context = context;
        items = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public void setListener(LikeCallback listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row to the parent
        // itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_news_comment, parent, false);
        return new CommentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        bindItem(holder, items.get(position));
    }

    /**
     * Rows are recycled, so each branch sets every view it owns in both its present and absent
     * cases; otherwise a previous item's avatar, badge, text or video icon would show on this row.
     */
    private void bindItem(CommentViewHolder holder, LikeAndCmtBean bean) {
        if (bean.getUserinfo() != null) {
            UserInfo userInfo = bean.getUserinfo();
            Glide.with(context).load(userInfo.avatar).placeholder(R.color.avatar_default_color).dontAnimate().into(holder.mAvatarImageView);
            UserIdents user_idents = userInfo.user_idents;
            // The badge shows only when kol is 1; INVISIBLE hides it but keeps its space, unlike
            // the GONE used for the video icon.
            if (user_idents != null && user_idents.kol == 1) {
                holder.mKolImageView.setVisibility(View.VISIBLE);
            } else {
                holder.mKolImageView.setVisibility(View.INVISIBLE);
            }
            holder.mNicknameTextView.setText(userInfo.nickname);
        } else {
            // Clearing cancels any avatar load still pending for this recycled view, so an image
            // for another item cannot land after the placeholder is set.
            Glide.clear(holder.mAvatarImageView);
            holder.mAvatarImageView.setImageResource(R.color.avatar_default_color);
            holder.mKolImageView.setVisibility(View.INVISIBLE);
            holder.mNicknameTextView.setText(null);
        }
        holder.mTitleTextView.setText(bean.getTitle());
        holder.mTimeTextView.setText(bean.getAdd_time());
        if (bean.getExtra_data() != null && bean.getExtra_data().getMain() != null) {
            LikeAndCmtBean.ExtraDataBean.MainBean data = bean.getExtra_data().getMain();
            // The content text is the comment from extra data, while the image and video flag come
            // from its main item.
            holder.mContentTextView.setText(bean.getExtra_data().getComment());
            String img = data.getImg();
            Glide.with(context).load(img).into(holder.mContentImageView);
            // Only an is_video value of 1 shows the icon; any other value hides it.
            if (data.getIs_video() == 1) {
                holder.mIconVideoImageView.setVisibility(View.VISIBLE);
            } else {
                holder.mIconVideoImageView.setVisibility(View.GONE);
            }
        } else {
            holder.mContentTextView.setText(null);
            Glide.clear(holder.mContentImageView);
            holder.mIconVideoImageView.setVisibility(View.GONE);
        }
        // Avatar and nickname both lead to onCommentClick, and the whole row to onLikeClick, each
        // holding this bind's bean.
        holder.mAvatarImageView.setOnClickListener(new CommentAvatarClickListener(this, bean));
        holder.mNicknameTextView.setOnClickListener(new CommentNicknameClickListener(this, bean));
        holder.mItemLayout.setOnClickListener(new CommentItemClickListener(this, bean));
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.avatar_image_view)
        CircleImageView mAvatarImageView;
        @BindView(R2.id.kol_image_view)
        ImageView mKolImageView;
        @BindView(R2.id.nickname_text_view)
        TextView mNicknameTextView;
        @BindView(R2.id.content_text_view)
        TextView mContentTextView;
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

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
