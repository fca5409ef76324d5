/*
 * Holds the views of one user result row and fills them from a UserInfo in bind. Each bind sets
 * every view, including clearing the sex icon and hiding the badge, because a recycled holder
 * would otherwise keep the previous user's icons.
 */
package com.velrivex.common.SearchPage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.bean.UserInfo;
import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.ShareCardRenderer;

public class SearchViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public RoundedImageView avatar;
    public TextView nameText;
    public TextView signText;
    public TextView levelText;
    public ImageView sexIcon;
    public ImageView kolBadge;
    public SearchViewHolder(@NonNull View itemView) {
        super(itemView);
        rootView = itemView;
        avatar = itemView.findViewById(R.id.pic);
        avatar.setCornerRadius(100);
        nameText = itemView.findViewById(R.id.username);
        sexIcon = itemView.findViewById(R.id.sex);
        levelText = itemView.findViewById(R.id.level);
        signText = itemView.findViewById(R.id.sign);
        kolBadge = itemView.findViewById(R.id.master_sign);
    }

    public void bind(UserInfo user, String keyword) {
        // Glide is asked for a 150 by 150 pixel image for the avatar view.
        Glide.with(rootView.getContext()).load(user.avatar).
                override(150, 150).into(avatar);

        // The keyword comes from the adapter; CommonUtils marks the parts of the nickname that
        // match it.
        nameText.setText(CommonUtils.highlightWithDefaultColor(user.nickname, keyword));
        // level must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException for any other value, such as null or "3a".
        levelText.setBackgroundResource(ShareCardRenderer.getLevelIcon(Integer.parseInt(user.level)));
        signText.setText(user.signature);

        // Only these two values set an icon. Any other value clears the icon.
        if ("男".equals( user.sex)) {
            sexIcon.setImageResource(R.drawable.user_male_icon);
        } else if ("女".equals( user.sex)) {
            sexIcon.setImageResource(R.drawable.user_female_icon);
        } else {
            sexIcon.setImageDrawable(null);
        }
        // A kol value of 1 shows the badge; any other value hides it with GONE, so it takes no
        // space.
        if (user.user_idents.kol == 1) {
             kolBadge.setVisibility(View.VISIBLE);
        } else {
             kolBadge.setVisibility(View.GONE);
        }
    }
}
