/*
 * Shows a list of user entries with an avatar, a nickname, an optional signature, sex and level
 * icons, and a follow-state button. The button's text, icon and background depend on follow_state,
 * and the button is hidden on the current user's own entry. Unlike the other lists, click objects
 * are attached once when a holder is created and are given the holder. Each bind writes the
 * current position into mPosition before anything else, so the holder carries the index last
 * bound. The list is shared with the caller by reference.
 */
package com.velrivex.common.minepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.bean.mine.FollowListInfo;
import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.ShareCardRenderer;
import com.garnefen.circle.UserPrefs;

import java.util.ArrayList;

public class FollowListAdapter extends RecyclerView.Adapter {
    private final ArrayList<FollowListInfo> follows;
    final Context mContext;
    /**
     * Both fields use the same interface and are set separately through their own setters; each
     * stays null until set.
     */
    OnFollowClickListener followActionListener;
    OnFollowClickListener clickListener;
    int mode;

    public FollowListAdapter(Context context, ArrayList<FollowListInfo> followListInfos) {
        mContext = context;
        follows = followListInfos;
    }

    @Override
    public int getItemCount() {
        return follows == null ? 0 : follows.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null or empty list binds nothing, which matches a zero item count.
        if (follows != null && follows.size() > 0) {
            if (holder instanceof FollowListViewHolder) {
                ((FollowListViewHolder)holder).bind(position,mode);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.itemview_follow_list, parent, false);
        return new FollowListViewHolder(inflate);
    }

    public void setOnItemClickListener(OnFollowClickListener listener) {
        clickListener = listener;
    }

    public void setOnFollowActionListener(OnFollowClickListener listener) {
        followActionListener = listener;
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    class FollowListViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        RoundedImageView avatarView;
        TextView nicknameView;
        ImageView sexView;
        TextView signatureView;
        ImageView levelView;
        int mPosition;//定位当前adapter的position
        final FollowListAdapter adapter = FollowListAdapter.this;
        TextView followStateView;
        ImageView followIconView;
        LinearLayout followStateLayout;

        FollowListViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // The params are non-null only because onCreateViewHolder inflates with the parent.
            // The row height is then fixed at scaleWidth(130).
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = CommonUtils.scaleWidth(130);
            itemView.setLayoutParams(layoutParams);
            avatarView = itemView.findViewById(R.id.ivAvatar);
            nicknameView = itemView.findViewById(R.id.tvNickName);
            signatureView = itemView.findViewById(R.id.tvSignature);
            sexView = itemView.findViewById(R.id.ivSex);
            levelView = itemView.findViewById(R.id.ivLevel);
            followStateView = itemView.findViewById(R.id.tvFollowState);
            followIconView = itemView.findViewById(R.id.ivFollowIcon);
            followStateLayout = itemView.findViewById(R.id.followStateLayout);
            // bind overwrites this color in every follow-state branch, so it only applies before
            // the first bind.
            followStateView.setTextColor(CommonUtils.getDefaultColor());

            setListeners();
        }

        /**
         * These are attached once per holder rather than per bind; they get the holder, whose
         * mPosition tracks the row as it is rebound.
         */
        private void setListeners() {
            followStateLayout.setOnClickListener(new FollowItemClickListener(this));
            itemView.setOnClickListener(new FollowAvatarClickListener(this));
        }

        public void bind(int position,int mode) {
            mPosition = position;

            FollowListInfo followListInfo = follows.get(position);
            Glide.with(mContext).load(followListInfo.avatar).into(avatarView);
            nicknameView.setText(followListInfo.nickname);
            if(TextUtils.isEmpty(followListInfo.signature))
                signatureView.setVisibility(View.GONE);
            else {
                signatureView.setVisibility(View.VISIBLE);
                signatureView.setText(followListInfo.signature);
            }
            // The solid background is the default for entries not yet followed; the two followed
            // states switch to the stroke background.
            int resId = R.drawable.mine_follow_solid_bg;
            // "both" shows the mutual label and "follow" shows the followed label, each in grey
            // with the icon hidden. Any other value, including null, shows the white "follow"
            // label with a white-tinted icon.
            if("both".equals(followListInfo.follow_state)) {
                followIconView.setVisibility(View.GONE);
                followStateView.setText(R.string.followed_both);
                followStateView.setTextColor(0xff999999);
                resId = R.drawable.mine_follow_stroke_bg;
            }else if("follow".equals(followListInfo.follow_state)){
                followIconView.setVisibility(View.GONE);
                followStateView.setText(R.string.followed);
                followStateView.setTextColor(0xff999999);
                resId = R.drawable.mine_follow_stroke_bg;
            }else {
                followIconView.setVisibility(View.VISIBLE);
                followStateView.setText(R.string.follow);
                followStateView.setTextColor(0xffffffff);
                CommonUtils.applyImageColorFilter(mContext,followIconView,Color.parseColor("#ffffffff"));
            }

            // UserPrefs.getUserId must return non-null, because equals is called on it. A matching
            // id hides the button so users cannot act on their own entry.
            if(UserPrefs.getUserId(mContext).equals(followListInfo.user_id)) {
                followStateLayout.setVisibility(View.GONE);
            }else {
                followStateLayout.setVisibility(View.VISIBLE);
            }
            // The background is set on every bind, and the filter is cleared before it is applied
            // again so it matches the background just chosen.
            followStateLayout.setBackgroundResource(resId);
            CommonUtils.clearBackgroundFilter(followStateLayout);
            CommonUtils.applyBackgroundFilter(followStateLayout);
            // Here sex is compared with a literal string rather than a string resource; any other
            // value shows the female icon.
            if("男".equals(followListInfo.sex)) {
                sexView.setImageResource(R.drawable.user_male_icon);
            }else {
                sexView.setImageResource(R.drawable.user_female_icon);
            }
            // The level icon is cleared when user_level is empty; otherwise the value must parse as
            // an integer.
            if(!TextUtils.isEmpty(followListInfo.user_level))
                levelView.setImageResource(ShareCardRenderer.getLevelIcon(Integer.parseInt(followListInfo.user_level)));
            else
                levelView.setImageDrawable(null);
        }
    }

    public interface OnFollowClickListener{
        void onItemClick(View view,int position);
    }
}
