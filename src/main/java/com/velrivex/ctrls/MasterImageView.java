/*
 * Composite avatar view that shows a rounded image at a fixed scaled size, centred in the layout,
 * with a badge icon pinned to the bottom-right corner that starts hidden. Callers can set the
 * avatar from a bitmap or a URL, resize it, and toggle the badge. Every method works on the two
 * child views built in the constructor, so they can be called right after construction.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.utils.CommonUtils;

public class MasterImageView extends RelativeLayout {
    private ImageView badgeView;
    private RoundedImageView avatarView;

    public MasterImageView(Context context) {
        this(context, null);
    }

    public MasterImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MasterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    private void initViews(Context context) {
        //avatar layout
        LayoutParams avatarLP = new LayoutParams(CommonUtils.scaleBaseWidth(70), CommonUtils.scaleBaseWidth(70));
        avatarLP.addRule(CENTER_IN_PARENT);

        avatarView = new RoundedImageView(context);
        // The corner radius uses the same scaled 70 as the avatar's side length.
        avatarView.setCornerRadius(CommonUtils.scaleBaseWidth(70));
        avatarView.setBackgroundResource(R.drawable.avatar_icon_default_bg);
        addView(avatarView, avatarLP);
        //master badge view
        badgeView = new ImageView(context);
        LayoutParams badgeLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        badgeLP.addRule(ALIGN_PARENT_BOTTOM);
        badgeLP.addRule((ALIGN_PARENT_RIGHT));
        badgeView.setImageResource(R.drawable.master_round_icon);
        // GONE rather than INVISIBLE, so the hidden badge takes no layout space; setBadgeVisible
        // switches between these two states.
        badgeView.setVisibility(GONE);
        addView(badgeView, badgeLP);
    }

    /**
     * Hashes the inner avatar view rather than this layout, so the value matches the ImageView
     * returned by getImageView.
     */
    public int getHashCode() {
        return avatarView.hashCode();
    }

    public ImageView getImageView() {
        return avatarView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        avatarView.setImageBitmap(bitmap);
    }

    public void setImageUrl(String url) {
        // Glide loads the image asynchronously and decodes it at a scaled 76 square, slightly
        // larger than the default 70 side, so a bitmap set earlier can be replaced once the load
        // completes.
        Glide.with(getContext()).load(url).override(CommonUtils.scaleBaseWidth(76), CommonUtils.scaleBaseWidth(76)).into(avatarView);
    }


    public void setImageWidth(int width) {
        // Changes the params object that initViews attached, so width and height stay equal;
        // requestLayout on the container then applies the new size.
        ViewGroup.LayoutParams lp = avatarView.getLayoutParams();
        lp.width = width;
        lp.height = width;
        requestLayout();
    }

    /**
     * 显示或隐藏达人图标
     *
     * @param visible 是否显示
     */
    public void setBadgeVisible(boolean visible) {
        if (visible) {
            badgeView.setVisibility(VISIBLE);
        } else {
            badgeView.setVisibility(GONE);
        }
    }

}
