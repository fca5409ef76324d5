/*
 * Row holder for a software item. Below the shared author header it shows a cover with an arc
 * progress bar, a title and an arrow icon. bind fills these from a SoftWareDetailInfo, reloads the
 * cover only when img_url differs from the cached URL, and reapplies the theme tint. onRecycle
 * cancels the Glide request and forgets the cached URL and the context. A tap anywhere on the row
 * goes to a single listener made with the holder.
 */
package com.velrivex.common.meetpage.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.velrivex.common.bean.SoftWareDetailInfo;
import com.velrivex.ctrls.ArcProgressBar;
import com.velrivex.ctrls.glideprogress.ArcProgressTarget;
import com.velrivex.ctrls.glideprogress.ProgressTarget;
import com.velrivex.utils.CommonUtils;

public class OpusSoftWareHolder extends BaseOpusHolder {
    private View rootView;
    private ArcProgressBar progressBar;
    private ImageView contentImage;
    private ImageView arrowIcon;
    private TextView titleView;
    private String coverUrl;
    SoftWareDetailInfo info;

    private ProgressTarget<String, GlideDrawable> progressTarget;

    public OpusSoftWareHolder(View itemView, Context context) {
        super(itemView);
        // The passed context replaces the one from itemView. onRecycle sets it to null, after
        // which covers and avatars are skipped until bind restores it from itemView.
        this.context = context;
        rootView = itemView;
        contentImage = (ImageView) itemView.findViewById(R.id.ivContentImage);
        // The cover height is the same short-side value that loadCover passes to override.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentImage.getLayoutParams();
        params.height = CommonUtils.getShortSide();
        contentImage.setLayoutParams(params);
        progressBar = (ArcProgressBar) itemView.findViewById(R.id.progressBar);
        titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        arrowIcon = (ImageView) itemView.findViewById(R.id.ivArrow);

        applyThemeColor2();
        bindClickListener();

    }

    /**
     * Loads a GlideDrawable rather than a bitmap. The skip rule is the same as in the other
     * holders: an empty URL or a null context does nothing, and each load gets a new progress
     * target keyed by the URL.
     */
    private void loadCover(String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        progressTarget = new ArcProgressTarget<>(new GlideDrawableImageViewTarget(contentImage), progressBar);
        progressTarget.setKey(url);
        Glide.with(context).load(url).centerCrop()
                .override(CommonUtils.getShortSide(), CommonUtils.getShortSide()).diskCacheStrategy(DiskCacheStrategy.ALL).into(progressTarget);
    }

    /**
     * Runs in the constructor and again at the end of every bind. With a zero default color,
     * neither the arc nor the arrow is tinted. The arrow filter takes context, which bind restores
     * before it gets here.
     */
    private void applyThemeColor2() {
        if (CommonUtils.getDefaultColor() != 0) {
            progressBar.setArcColor(CommonUtils.getDefaultColor());
            CommonUtils.applyDefaultFilter(context, arrowIcon);
        }

    }

    private void bindClickListener() {
        rootView.setOnClickListener(clickListener3);
    }

    /**
     * As a field initializer it is assigned before the constructor body runs, so it is already set
     * when bindClickListener reads it.
     */
    View.OnClickListener clickListener3 = new SoftWareWenClickListener(this);


    @Override
    public void onRecycle() {
        super.onRecycle();
        if (progressTarget != null) {
            Glide.clear(progressTarget);
        }
        info = null;
        coverUrl = null;
        context = null;
    }

    /**
     * A null info clears the stored info and returns, leaving the old views showing.
     */
    public void bind(SoftWareDetailInfo info) {
        if (context == null) {
            context = rootView.getContext();
        }
        this.info = info;
        if (info == null)
            return;

        bindUser(info.user_info, info.follow_state);

        // An empty title does not touch titleView, so it keeps whatever text it last had.
        if (!TextUtils.isEmpty(info.title)) {
            titleView.setText(info.title);
        }

        // The cover reloads only when the cache is empty or img_url differs from it; after
        // recycling the cache is always empty.
        if (TextUtils.isEmpty(coverUrl) || !coverUrl.equals(info.img_url)) {
            coverUrl = info.img_url;
            loadCover(coverUrl);
        }
        applyThemeColor2();//应该写在bind之后
    }
}
