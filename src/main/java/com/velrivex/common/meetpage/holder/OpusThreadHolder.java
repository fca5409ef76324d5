/*
 * Row holder for a thread item. Below the shared author header it shows topic tags, a view count,
 * a title, and either a cover image or, when there is no cover, the text summary in its place.
 * bind chooses between cover and summary and loads the cover only when its URL changed. onRecycle
 * forgets the data, the cached URL and the context. Row taps and tag taps go to the listeners
 * built in bindClickListeners3.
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
import com.velrivex.common.bean.ThreadDetailInfo;
import com.velrivex.ctrls.ArcProgressBar;
import com.velrivex.ctrls.TopicContainerView;
import com.velrivex.ctrls.glideprogress.ArcProgressTarget;
import com.velrivex.ctrls.glideprogress.ProgressTarget;
import com.velrivex.utils.CommonUtils;

public class OpusThreadHolder extends BaseOpusHolder {
    private View rootView;
    private ArcProgressBar progressBar;
    ThreadDetailInfo threadInfo;
    private ImageView contentImage;
    private TextView titleView;
    private TextView browseView;
    private TextView summaryView;
    private TopicContainerView topicContainer;
    private String coverUrl;
    private ProgressTarget<String, GlideDrawable> progressTarget;

    public OpusThreadHolder(View itemView, Context context) {
        super(itemView);
        // The passed context replaces the one from itemView. onRecycle sets it to null, after
        // which covers and avatars are skipped until bind restores it from itemView.
        this.context = context;
        rootView = itemView;

        // The cover height is the same short-side value that loadCover passes to override.
        contentImage = (ImageView) rootView.findViewById(R.id.ivContentImage);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentImage.getLayoutParams();
        params.height = CommonUtils.getShortSide();
        contentImage.setLayoutParams(params);

        progressBar = (ArcProgressBar) rootView.findViewById(R.id.progressBar);
        summaryView = (TextView) rootView.findViewById(R.id.tvThreadContent);
        titleView = (TextView) itemView.findViewById(R.id.tvThreadTitle);
        topicContainer = (TopicContainerView) itemView.findViewById(R.id.topicContainer);
        browseView = (TextView) itemView.findViewById(R.id.tvBroswer);

        // A zero default color leaves the progress arc at its layout color.
        if (CommonUtils.getDefaultColor() != 0) {
            progressBar.setArcColor(CommonUtils.getDefaultColor());
        }
        bindClickListeners3();
    }

    /**
     * Skipped for an empty URL or a null context. Each load builds a new progress target keyed by
     * the URL, and the drawable is center-cropped and cached on disk in both forms.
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

    private void bindClickListeners3() {
        rootView.setOnClickListener(new OpusThreadClickListener(this));
        topicContainer.setOnItemClickListener(new ThreadTopicTagClickListener(this));
    }

    /**
     * Leaves the Glide request in place and only forgets coverUrl, so the next bind requests its
     * cover again.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        threadInfo = null;
        coverUrl = null;
        context = null;
    }

    /**
     * A null info is stored and the method returns, leaving the old views on screen.
     */
    public void bind(ThreadDetailInfo info) {
        if (context == null) {
            context = rootView.getContext();
        }
        threadInfo = info;
        if (info == null)
            return;

        bindUser(info.user_info, info.follow_state);

        // A null or empty topic list hides the tag row.
        if (info.topic != null && info.topic.size() > 0) {
            topicContainer.setVisibility(View.VISIBLE);
            topicContainer.setData(info.topic);
        } else {
            topicContainer.setVisibility(View.GONE);
        }

        // A null view count shows "0", and a "0" from the data is shown as it is.
        browseView.setText(info.view_count == null ? "0" : info.view_count);

        if (!TextUtils.isEmpty(info.title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(info.title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // Example: an empty cover_img shows the summary on a light grey background and hides the
        // image. cover_img "c.jpg" hides the summary, shows the image, and loads it only if
        // coverUrl is not already "c.jpg". The summary branch keeps coverUrl, so going back to the
        // same cover later does not reload it.
        if (TextUtils.isEmpty(info.cover_img)) {
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(info.summary);
            contentImage.setVisibility(View.GONE);
            summaryView.setBackgroundColor(0xffF5F5F5);
        } else {
            summaryView.setVisibility(View.GONE);
            contentImage.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(coverUrl) || !coverUrl.equals(info.cover_img)) {
                coverUrl = info.cover_img;
                loadCover(coverUrl);
            }
        }
    }
}
