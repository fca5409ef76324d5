/*
 * Row holder for an activity item. Below the shared author header it shows a cover image with an
 * arc progress bar, a title, a label, and like and article counts. bind fills these from an
 * ActiveDetailInfo and loads the cover only when its URL changed since the last bind. onRecycle
 * cancels the Glide request and forgets the URL and context, so the next bind restores the context
 * and loads the cover again. Taps on the row and on the label go to listeners created with the
 * holder.
 */
package com.velrivex.common.meetpage.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.velrivex.common.bean.ActiveDetailInfo;
import com.velrivex.ctrls.ArcProgressBar;
import com.velrivex.ctrls.glideprogress.ArcProgressTarget;
import com.velrivex.ctrls.glideprogress.ProgressTarget;
import com.velrivex.utils.CommonUtils;

public class OpusActiveHolder extends BaseOpusHolder {
    private View rootView;
    private ArcProgressBar progressBar;
    private ImageView contentImage;
    private TextView likeCountView;
    private TextView browseView;
    private TextView titleView;
    private TextView labelView;
    ActiveDetailInfo activeInfo;
    private String coverUrl;

    private ProgressTarget<String, Bitmap> progressTarget;

    public OpusActiveHolder(View itemView, Context context) {
        super(itemView);
        // The passed context replaces the one from itemView. onRecycle sets it to null, after
        // which loadCover and the avatar load are skipped until bind restores it from itemView.
        this.context = context;
        rootView = itemView;

        contentImage = (ImageView) itemView.findViewById(R.id.ivContentImage);
        // The cover height is the same short-side value that loadCover passes to override.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentImage.getLayoutParams();
        params.height = CommonUtils.getShortSide();
        contentImage.setLayoutParams(params);
        progressBar = (ArcProgressBar) itemView.findViewById(R.id.progressBar);
        titleView = (TextView) itemView.findViewById(R.id.tvActiveTitle);
        labelView = (TextView) itemView.findViewById(R.id.tvActiveLabel);
        likeCountView = (TextView) itemView.findViewById(R.id.tvLikeCount);
        browseView = (TextView) itemView.findViewById(R.id.tvBroswer);

        // A zero default color leaves the progress arc at its layout color.
        if (CommonUtils.getDefaultColor() != 0) {
            progressBar.setArcColor(CommonUtils.getDefaultColor());
        }
        bindClickListeners2();
    }

    /**
     * An empty URL or a null context skips the load and leaves whatever the image view last
     * showed. Each load builds a new progress target keyed by the URL, so the arc tracks that
     * request. The bitmap is center-cropped, decoded at short side by short side, and kept in the
     * disk cache as both source and result.
     */
    private void loadCover(String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }

        progressTarget = new ArcProgressTarget<>(new BitmapImageViewTarget(contentImage), progressBar);
        progressTarget.setKey(url);
        Glide.with(context).load(url).asBitmap().centerCrop()
                .override(CommonUtils.getShortSide(), CommonUtils.getShortSide()).diskCacheStrategy(DiskCacheStrategy.ALL).into(progressTarget);
    }

    private void bindClickListeners2() {
        rootView.setOnClickListener(new ActiveOpusClickListener(this));
        labelView.setOnClickListener(new ActiveTopicClickListener(this));
    }

    @Override
    public void onRecycle() {
        // Base cleanup runs first, then the cover request is cancelled. Clearing coverUrl makes
        // the next bind load its cover again even when the URL is the same.
        super.onRecycle();
        if (progressTarget != null) {
            Glide.clear(progressTarget);
        }
        activeInfo = null;
        coverUrl = null;
        context = null;
    }

    /**
     * A null info is stored and the method returns, leaving the previous views on screen.
     */
    public void bind(ActiveDetailInfo info) {
        // Restores the context that onRecycle nulled before bindUser and loadCover need it.
        if (context == null) {
            context = rootView.getContext();
        }
        activeInfo = info;
        if (info == null)
            return;
        bindUser(info.user_info, info.follow_state);


        if (!TextUtils.isEmpty(info.title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(info.title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.label)) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(info.label);
        } else {
            labelView.setVisibility(View.GONE);
        }

        // A count of exactly "0" shows as empty text. Any other string is shown as it is, and null
        // also ends up empty.
        likeCountView.setText("0".equals(info.like_num) ? "" : info.like_num);
        browseView.setText("0".equals(info.article_num) ? "" : info.article_num);

        // Example: a cached "a.jpg" and a new "a.jpg" skip the reload, while a new "b.jpg", or an
        // empty cache after recycling, reloads. A null cover_img_url on a fresh holder sets
        // coverUrl to null, and loadCover then returns early.
        if (TextUtils.isEmpty(coverUrl) || !coverUrl.equals(info.cover_img_url)) {
            coverUrl = info.cover_img_url;
            loadCover(coverUrl);
        }
    }
}
