/*
 * Feeds a RecyclerView with one row per FansBean, inflating item_news_fans for each row and
 * filling in avatar, nickname, add time and a follow button. The button has two looks chosen by
 * the bean's follow state: "both" hides the icon and shows the mutual-follow text on a stroked
 * background, while any other value shows a white-tinted icon and the follow text on a solid
 * background. Row and button taps go through ItemClickListener and FollowClickListener, which read
 * itemListener and followListener from this adapter only when the tap happens, so a listener set
 * after binding still takes effect.
 */
package com.velrivex.common.news.fans.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garmevio.communitylib.R;
import cn.garmevio.communitylib.R2;

import com.bumptech.glide.Glide;
import com.velrivex.common.bean.news.FansBean;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FansAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FansBean> fanList;
    /**
     * Package-private so ItemClickListener and FollowClickListener can read them at tap time; null
     * means taps are ignored.
     */
    OnItemClickListener itemListener;
    OnFollowClickListener followListener;

    public interface OnItemClickListener {
        void onItemClick(FansBean fansBean, int position);
    }

    public interface OnFollowClickListener {
        void onFollowClick(FansBean fansBean, int position);
    }

    public FansAdapter(Context context, List<FansBean> fanList) {
        this.context = context;
        this.fanList = fanList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never asks to bind a position from it.
        return fanList == null ? 0 : fanList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final FansBean bean = fanList.get(position);

        // onCreateViewHolder only builds FansViewHolder, so this check passes for every holder
        // this adapter made.
        if(holder instanceof FansViewHolder) {
            bindItem((FansViewHolder) holder, bean, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_news_fans, parent, false);
        return new FansViewHolder(view);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemListener = listener;
    }

    public void setFollowClickListener(OnFollowClickListener listener) {
        followListener = listener;
    }

    private void bindItem(final FansViewHolder holder, final FansBean bean, final int position) {
        // A null bean leaves the recycled row showing whatever it last bound.
        if(holder != null && bean != null) {
            // 头像
            Glide.with(context).load(bean.getAvatar()).placeholder(R.color.avatar_default_color).dontAnimate().into(holder.mAvatarImageView);
            // 昵称
            holder.mNicknameTextView.setText(bean.getNickname());
            // 时间
            holder.mAddTimeTextView.setText(bean.getAdd_time());
            // 是否互相关注
            if("both".equals(bean.getFollow_state())) {
                // Rows are recycled, so each branch sets visibility, text, colour, background and
                // touch listener again rather than relying on the previous row's state.
                holder.mFollowImageView.setVisibility(View.GONE);
                holder.mFollowTextView.setText(R.string.new_follow_each_other);
                holder.mFollowTextView.setTextColor(0xff999999);
                holder.mFollowLinearLayout.setBackground(context.getResources().getDrawable(R.drawable.mine_follow_stroke_bg));
                holder.mFollowLinearLayout.setOnTouchListener(null);
                holder.mFollowLinearLayout.setOnTouchListener(Utils.getAlphaTouchListener());
            } else {
                holder.mFollowImageView.setVisibility(View.VISIBLE);
                CommonUtils.applyImageColorFilter(context, holder.mFollowImageView, Color.parseColor("#ffffffff"));
                holder.mFollowTextView.setText(R.string.news_follow);
                holder.mFollowTextView.setTextColor(0xffffffff);
                holder.mFollowLinearLayout.setBackground(context.getResources().getDrawable(R.drawable.mine_follow_solid_bg));
                holder.mFollowLinearLayout.setOnTouchListener(null);
                holder.mFollowLinearLayout.setOnTouchListener(Utils.getAlphaTouchListener());
            }

            // 列表item的点击事件
            holder.mItemLayout.setOnClickListener(new ItemClickListener(FansAdapter.this, bean, position));

            // 关注/已关注的点击事件
            holder.mFollowLinearLayout.setOnClickListener(new FollowClickListener(FansAdapter.this, bean, position));
        }
    }

    /**
     * Fields are package-private so the generated ViewBinding class can assign them.
     */
    static class FansViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.avatar_image_view)
        CircleImageView mAvatarImageView;
        @BindView(R2.id.nickname_text_view)
        TextView mNicknameTextView;
        @BindView(R2.id.add_time_text_view)
        TextView mAddTimeTextView;
        @BindView(R2.id.follow_image_view)
        ImageView mFollowImageView;
        @BindView(R2.id.follow_text_view)
        TextView mFollowTextView;
        @BindView(R2.id.follow_linear_layout)
        LinearLayout mFollowLinearLayout;
        @BindView(R2.id.item_layout)
        RelativeLayout mItemLayout;

        public FansViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through FansAdapter$FansViewHolder_ViewBinding, which
            // throws if any id is missing from the row view.
            ButterKnife.bind(this, itemView);
        }
    }
}
