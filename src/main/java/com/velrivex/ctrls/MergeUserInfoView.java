/*
 * Panel that offers two candidate avatars and a cancel button. It is inflated from a layout and
 * centred at a scaled width of 620. Every tap goes through onClick to a single ViewClickListener:
 * the beauty avatar reports type 1, the circle avatar reports type 0, and cancel calls onCancel.
 * Images come from bitmaps or from setData's user list, which fills the circle slot from the first
 * user and the beauty slot from the second.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.utils.CommonUtils;

import java.util.List;

public class MergeUserInfoView extends RelativeLayout implements View.OnClickListener {
    private TextView cancelView;
    private TextView titleView;
    private RoundedImageView beautyAvatarView;
    private RoundedImageView circleAvatarView;
    private LayoutInflater inflater;
    private ViewClickListener listener;

    public MergeUserInfoView(@NonNull Context context) {
        this(context, null);
    }

    public MergeUserInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MergeUserInfoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflating with a null root drops the layout_ attributes on the XML root, so parentLP
        // below supplies the width and the centring instead.
        View parentView = inflater.inflate(R.layout.merge_user_info_view, null);
        LayoutParams parentLP = new LayoutParams(CommonUtils.scaleWidth(620), LayoutParams.WRAP_CONTENT);
        parentLP.addRule(CENTER_IN_PARENT);
        addView(parentView, parentLP);
        titleView = parentView.findViewById(R.id.title_merge_user_info);
        // title 字体加粗
        titleView.getPaint().setFakeBoldText(true);
        beautyAvatarView = parentView.findViewById(R.id.avatar_beauty_merge_user_info);
        circleAvatarView = parentView.findViewById(R.id.avatar_circle_merge_user_info);
        cancelView = parentView.findViewById(R.id.cancel_merge_user_info);
        beautyAvatarView.setOnClickListener(this);
        circleAvatarView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until setOnViewClickListener has been called.
        if (listener == null) return;
        if (v.getId() == R.id.avatar_beauty_merge_user_info) {
            // Type 1 means the beauty avatar was chosen; type 0 means the circle avatar.
            listener.onAvatarSelected(1);
        } else if (v.getId() == R.id.avatar_circle_merge_user_info) {
            listener.onAvatarSelected(0);
        } else if (v.getId() == R.id.cancel_merge_user_info) {
            listener.onCancel();
        }
    }

    public void setBeautyAvatar(Bitmap beautyBitmap) {
        beautyAvatarView.setImageBitmap(beautyBitmap);
    }

    public void setCircleAvatar(Bitmap circleBitmap) {
        circleAvatarView.setImageBitmap(circleBitmap);
    }

    public void setData(List<PageDataInfo.UserInfo> users) {
        // A null or empty list leaves both images unchanged.
        if (users == null || users.size() <= 0) return;
        // Sizes here are a fixed 200 pixels rather than scaled; with only one user, the beauty
        // avatar keeps whatever image it had before.
        Glide.with(getContext()).load(users.get(0).avatar).override(200, 200).into(circleAvatarView);
        if (users.size() > 1) {
            Glide.with(getContext()).load(users.get(1).avatar).override(200, 200).into(beautyAvatarView);
        }
    }

    public void setOnViewClickListener(ViewClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Receives the panel's taps; onAvatarSelected gets 1 for the beauty avatar and 0 for the
     * circle avatar.
     */
    public interface ViewClickListener {
        void onAvatarSelected(int type);

        void onCancel();
    }
}
