/*
 * RecyclerView adapter for a grid of up to eight avatar cells. One extra trailing cell acts as an
 * upload placeholder. Each bind loads the avatar image with Glide, preferring the local path. It
 * drives the status icon from the avatar's numeric state: spinning, failed, a complete icon that
 * fades out, or hidden. Clicks go through AvatarClickListener to an AvatarActionListener set with
 * setListener.
 */
package com.velrivex.common.topicpage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.bean.mine.UpLoadMediaInfo;
import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.utils.CommonUtils;

import java.util.List;

public class MineEditAvatarAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Shared with AvatarClickListener and AvatarAnimationListener, which read and update entries
     * by position.
     */
    List<UpLoadMediaInfo> avatars;
    AvatarActionListener listener;

    public MineEditAvatarAdapter(Context context, List<UpLoadMediaInfo> avatars) {
        this.context = context;
        this.avatars = avatars;
    }

    @Override
    public int getItemCount() {
        // Example: 3 avatars give min(8, 4) = 4 cells, three images plus the upload cell. With 8
        // avatars, min(8, 9) = 8, so there is no upload cell. A null list gives 1, the placeholder
        // alone.
        return avatars != null ? Math.min(8, avatars.size() + 1) : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MineEditAvatarViewHolder) {
            MineEditAvatarViewHolder viewHolder = (MineEditAvatarViewHolder) holder;
            // Holders are reused, so visibility is reset before either branch runs.
            viewHolder.avatarImage.setVisibility(View.VISIBLE);
            boolean isEmptyHolder = false;

            // The cell just past the last avatar is the placeholder. With a null list, every cell
            // is treated as one.
            if (avatars == null || (position < 8 && position == avatars.size())) {
                isEmptyHolder = true;
                viewHolder.avatarImage.setImageResource(R.drawable.mypage_edit_upload_image_selector);
                viewHolder.loadIcon.setVisibility(View.GONE);
            } else {
                UpLoadMediaInfo info = avatars.get(position);

                bindAvatarState(viewHolder.loadIcon, position);

                // A non-empty local path wins over the server URL, so a picked image shows before
                // its upload finishes.
                String url = TextUtils.isEmpty(info.local_img_url) ? info.img_url : info.local_img_url;
                Glide.with(context).load(url).asBitmap().into(viewHolder.avatarImage);

            }
            // A new listener is created on every bind so that it captures this bind's position and
            // placeholder flag.
            viewHolder.itemView.setOnClickListener(new AvatarClickListener(this, position, isEmptyHolder));
        }

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.itemview_mine_edit_avatar, parent, false);
        RecyclerView.ViewHolder holder = new MineEditAvatarViewHolder(view);
        return holder;
    }

    /**
     * States 6, 7 and 9 show the icon. Any other state, including the 5 set after the fade, hides
     * it.
     */
    private void bindAvatarState(ImageView icon, int position) {
        // State 6 spins the uploading icon with a linear interpolator, which keeps the rotation
        // speed even.
        if (avatars.get(position).state == 6) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.album_image_uploading);
            RotateAnimation animation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotating);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            icon.startAnimation(animation);
        } else if (avatars.get(position).state == 7) {
            icon.setVisibility(View.VISIBLE);
            if (icon.getAnimation() != null) {
                icon.getAnimation().cancel();
                icon.clearAnimation();
            }
            icon.setImageResource(R.drawable.album_image_upfail);
        } else if (avatars.get(position).state == 9) {
            if (icon.getAnimation() != null) {
                icon.getAnimation().cancel();
                icon.clearAnimation();
            }
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.album_image_upcomplete);
            AlphaAnimation anim = new AlphaAnimation(1f, 0f);
            anim.setDuration(1500);
            icon.startAnimation(anim);
            // The listener is attached after the animation starts. The end callback still arrives
            // because the fade runs on later frames.
            anim.setAnimationListener(new AvatarAnimationListener(this, icon, position));
        } else {
            icon.setVisibility(View.GONE);
        }

    }
    public void setListener(AvatarActionListener listener) {
        this.listener = listener;
    }

    public class MineEditAvatarViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        RoundedImageView avatarImage;
        ImageView loadIcon;

        MineEditAvatarViewHolder(View view) {
            super(view);
            itemView = view;
            avatarImage = (RoundedImageView) view.findViewById(R.id.ivAvatar);
            // Width and height both use scaleWidth(156), so the cell stays square whatever the
            // scaling does.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatarImage.getLayoutParams();
            params.width = CommonUtils.scaleWidth(156);
            params.height = CommonUtils.scaleWidth(156);
            avatarImage.setLayoutParams(params);
            loadIcon = (ImageView) view.findViewById(R.id.ivLoadIcon);
        }
    }

    /**
     * The state argument is 0 for the upload cell or when the position is outside the list.
     */
    public interface AvatarActionListener {
        void onAvatarClick(int position, boolean isEmptyHolder, int state);

    }
}
