/*
 * Draws one cell of the media picker grid: a center-cropped thumbnail with stacked overlays for
 * video duration, a center icon, a hidden corner mark, a numbered check badge and a translucent
 * mask. The adapter calls setData on each bind. It records the media, selection and mode, sets the
 * badge number, duration text and mask visibility from the pick state, and reloads the thumbnail
 * only when the media path differs from the last one loaded. Clicks go to listener objects built
 * around this view, which read its fields and the listener set by setOnItemClickListener.
 */
package com.velrivex.common.photopickerv2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.albumlibs.model.Media;
import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrivex.ctrls.ContinueView;
import com.velrivex.utils.CommonUtils;

import java.text.DecimalFormat;
import java.text.Format;

public class PhotoPickerItemView extends RelativeLayout {

    public PhotoPickerItemView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Inflation from XML uses this constructor, and of the three it is the only one that attaches
     * the check-badge and whole-cell click handlers, so cvCheck must already exist from initViews.
     */
    public PhotoPickerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        bindListeners(context);
    }

    public PhotoPickerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    ImageView ivPhoto;
    ImageView ivCenter;
    ContinueView cvCheck;
    RelativeLayout layoutDuration;
    TextView tvDuration;
    ImageView ivMask;// 蒙版
    /**
     * Path of the media last loaded into ivPhoto; setData compares against it to skip reloading on
     * rebinds.
     */
    String lastPath;
    ImageView ivCornerMark;//角标

    Media media;
    ItemClickListener listener;
    /**
     * One of the ViewModeFlags values, computed by the adapter from the current selection.
     */
    int pickState = ViewModeFlags.all;
    int mode;//0正常模式，1单选模式
    Format fmt = new DecimalFormat("00");
    boolean selected = false;

    private void bindListeners(Context context) {
        cvCheck.setOnClickListener(new ItemCheckClickListener(this));
        this.setOnClickListener(new ItemPreviewClickListener(this));
    }

    /**
     * Children are added in drawing order, so later ones sit on top: photo, duration overlay,
     * center icon, corner mark, check badge, and the mask last, which when shown also covers the
     * badge.
     */
    public void initViews(Context context) {
        setBackgroundColor(0xffe7e7e7);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivPhoto = new ImageView(context);
        ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivPhoto, params);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutDuration = new RelativeLayout(context);
        addView(layoutDuration, params);
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = CommonUtils.scaleBaseWidth(12);
        params.bottomMargin = CommonUtils.scaleBaseWidth(5);
        tvDuration = new TextView(context);
        tvDuration.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvDuration.setTextColor(0xFFFFFFFF);
        tvDuration.setGravity(Gravity.CENTER);
        tvDuration.setShadowLayer(10, 1f, 1f, Color.BLACK);
        layoutDuration.addView(tvDuration, params);
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivCenter = new ImageView(context);
        ivCenter.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivCenter, params);
        //角标
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ivCornerMark = new ImageView(context);
        addView(ivCornerMark, params);
        ivCornerMark.setVisibility(View.GONE);
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cvCheck = new ContinueView(context);
        cvCheck.setTextStyle(0xffffffff, 15);
        cvCheck.setBackground(R.drawable.community_pic_uncheck);
        int padding = CommonUtils.scaleBaseWidth(10);
        cvCheck.setPadding(padding, padding, padding, padding);
        addView(cvCheck, params);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivMask = new ImageView(context);
        // Alpha 0xcc gives a mostly opaque white wash, so a masked cell stays faintly visible.
        ivMask.setBackgroundColor(0xccffffff);
        ivMask.setScaleType(ImageView.ScaleType.CENTER_CROP);//保持和封面图（内层的）一样的缩放模式
        ivMask.setVisibility(INVISIBLE);
        addView(ivMask, params);
    }

    public void setData(Media media, boolean selected, int order, int mode, int pickState) {
        this.media = media;
        this.mode = mode;
        this.selected = selected;
        this.pickState = pickState;
        // The badge shows the 1-based selection order only for selected images; videos and
        // unselected cells get an empty badge, and an order of 0 means the media was not found in
        // the selection.
        if (order > 0 && !media.isVideo()) {
            cvCheck.setText(selected ? order + "" : "");
        } else {
            cvCheck.setText("");
        }
        if (media.isVideo()) {
            layoutDuration.setVisibility(VISIBLE);
            // For example, 125,400 ms gives round(125.4) = 125 seconds, shown as "02:05"; 59,600 ms
            // gives "01:00". Minutes are not capped at two digits.
            tvDuration.setText(fmt.format(Math.round(media.duration * 1f / 1000) / 60) + ":" + fmt.format(Math.round(media.duration * 1f / 1000) % 60));
        } else {
            layoutDuration.setVisibility(INVISIBLE);
        }
        // With no restriction nothing is masked; when only images may be added, videos are masked;
        // in the video-only state and every other state, such as a full selection, all unselected
        // cells are masked so only the current picks stay clear.
        if (pickState == ViewModeFlags.all) {
            ivMask.setVisibility(INVISIBLE);
        } else if (pickState == ViewModeFlags.imageOnly) {
            if (media.isVideo()) {
                ivMask.setVisibility(VISIBLE);
            } else {
                ivMask.setVisibility(INVISIBLE);
            }
        } else if (pickState == ViewModeFlags.videoOnly) {
            if (selected) {
                ivMask.setVisibility(INVISIBLE);
            } else {
                ivMask.setVisibility(VISIBLE);
            }
        } else {
            if (selected) {
                ivMask.setVisibility(INVISIBLE);
            } else {
                ivMask.setVisibility(VISIBLE);
            }
        }
        // Mode 1 is single pick, where no check badge is shown.
        if (this.mode == 1) {
            cvCheck.setVisibility(INVISIBLE);
        } else {
            cvCheck.setVisibility(VISIBLE);
        }
        // Rebinds after a selection change reuse the same path, so this check avoids clearing and
        // refetching the thumbnail, which would make the cell blink; a null lastPath forces the
        // first load.
        if (lastPath == null || !lastPath.equals(media.path)) {
            loadImage(media, ivPhoto);
        }
    }

    private void loadImage(Media media, ImageView iv) {
        // Clearing first stops a recycled view from showing the previous item's picture while the
        // new one loads.
        iv.setImageBitmap(null);
        lastPath = media.path;
        if (media.isVideo()) {
            iv.setImageBitmap(null);
            // Video frames go through the shared thumbnail loader at a size scaled from 230;
            // images go through Glide, resized to the same square, center-cropped to match
            // ivPhoto, faded in and cached on disk.
            VideoThumbnailLoader.getInstance(getContext()).loadVideoThumb(media.path, CommonUtils.scaleWidth(230), iv);
        } else {
            Glide.with(getContext()).
                    load(media.path).
                    asBitmap().
                    animate(android.R.anim.fade_in).
                    centerCrop().
                    override(CommonUtils.scaleWidth(230), CommonUtils.scaleWidth(230)).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(iv);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View v);

        void onCheckClick(View v);
    }
}
