/*
 * Chat bubble view for one image message: a rounded image with a ring progress bar centered over
 * it. bindMessage picks loadImage for version 2 messages and downloadImage otherwise. Both try the
 * message's source fields in a fixed order, store md5 of the chosen source as the view tag under
 * glide_img_id, and start a Glide load into a target class matched to that source. The targets
 * compare against that tag to ignore results for an item that has been rebound, and they call
 * setLoading to toggle the shadow and the progress bar.
 */
package com.velrivex.common.news.chat.imgloader;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrivex.utils.CommonUtils;
import com.taltabex.chat.model.ChatMessage;

/**
 * 聊天界面单个图片消息的展示控件：
 * 图片 imageView，加载进度 progressBar。
 */
public class ImageItem extends RelativeLayout {
    /**
     * Built in initViews; the Glide targets in this package read it directly.
     */
    ResizableRoundImageView imageView;
    ImageMessageProgressBar progressBar;
    private Context context;

    public ImageItem(Context context) {
        this(context, null);
    }

    /**
     * Preview path: receiverId first, then senderName. sessionId and zipSign are not tried here,
     * and no placeholder is set.
     */
    private void loadImage(final ChatMessage message) {
        // Returns early when both senderName and zipSign are empty, even if receiverId is set.
        if (message == null || (TextUtils.isEmpty(message.senderName) && TextUtils.isEmpty(message.zipSign))) {
            return;
        }

        String weburi = message.receiverId;
        // A value containing the text "null" anywhere counts as missing, like an empty one.
        if (!TextUtils.isEmpty(weburi) && !weburi.contains("null")) {
            // The tag is set before the load starts so the target compares against this request's
            // key.
            imageView.setTag(R.id.glide_img_id, CommonUtils.md5String(weburi));

            // Decodes at 282 by 282 pixels and keeps both source and result in the disk cache.
            Glide.with(context).load(weburi).diskCacheStrategy(DiskCacheStrategy.ALL).override(282, 282)
                    .into(new MainPreviewTarget(this, message));
        } else if (!TextUtils.isEmpty(message.senderName) && !message.senderName.contains("null")) {
            imageView.setTag(R.id.glide_img_id, CommonUtils.md5String(message.senderName));
            Glide.with(context).load(message.senderName).diskCacheStrategy(DiskCacheStrategy.ALL).override(282, 282)
                    .into(new BackupPreviewTarget(this, message));
        }
    }

    public ImageMessageProgressBar getImageProgressBar() {
        return progressBar;
    }

    public ImageItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //初始化图片控件和进度条
    private void initViews(Context context) {
        this.context = context;

        imageView = new ResizableRoundImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // This default picture stays until a load's onLoadStarted replaces it.
        imageView.setImageResource(R.drawable.defaultpic);
        imageView.setCornerRadius(CommonUtils.scaleBaseWidth(35));

        imageView.setBorderWidth(1.0f);
        imageView.setBorderColor(Color.TRANSPARENT);
        imageView.setMutateBackground(true);
        // Sets a 100-unit square box, though the image view's own onMeasure may fit it to the
        // loaded drawable instead.
        RelativeLayout.LayoutParams params = new LayoutParams(CommonUtils.scaleBaseWidth(100), CommonUtils.scaleBaseWidth(100));
        params.addRule(CENTER_VERTICAL);
        addView(imageView, params);

        //进度条
        progressBar = new ImageMessageProgressBar(context);
        // Stays hidden until setLoading(true).
        progressBar.setVisibility(GONE);

        RelativeLayout.LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.addRule(CENTER_IN_PARENT);
        addView(progressBar, params1);
    }

    /**
     * Full download path trying receiverId, senderName, sessionId, then zipSign. The first value
     * that is non-empty and free of "null" wins, and later fields are ignored.
     */
    private void downloadImage(final ChatMessage message) {
        // Logs whether this runs on the main thread.
        Log.d("主线程", "downloadImage: " + (Looper.myLooper() == Looper.getMainLooper()));
        if (message == null || (TextUtils.isEmpty(message.senderName) && TextUtils.isEmpty(message.zipSign))) {
            return;

        }
        String weburi = message.receiverId;
        if (!TextUtils.isEmpty(weburi) && !weburi.contains("null")) {
            imageView.setTag(R.id.glide_img_id, CommonUtils.md5String(weburi));

            Glide.with(context).load(weburi).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.defaultpic)
                    .override(282, 282).into(new ImageMainTarget(this, message));
        } else if (!TextUtils.isEmpty(message.senderName) && !message.senderName.contains("null")) {
            imageView.setTag(R.id.glide_img_id, CommonUtils.md5String(message.senderName));
            Glide.with(context).load(message.senderName).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.defaultpic)
                    .override(282, 282).into(new ImageBackupTarget(this, message));
        } else if (!TextUtils.isEmpty(message.sessionId) && !message.sessionId.contains("null")) {
            // The listener is registered before the load starts so response progress can reach
            // this item. AltImageTarget removes it when the load ends.
            ImageLoaderInterceptor.addListener(message.sessionId, new AltProgressListener(this));
            imageView.setTag(R.id.glide_img_id, CommonUtils.md5String(message.sessionId));
            Glide.with(context).load(message.sessionId).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.defaultpic)
                    .override(282, 282).into(new AltImageTarget(this, message));
        } else if (!TextUtils.isEmpty(message.zipSign) && !message.zipSign.contains("null")) {
            // Same pattern for zipSign; LocalImageTarget removes this listener.
            ImageLoaderInterceptor.addListener(message.zipSign, new LocalProgressListener(this));
            imageView.setTag(R.id.glide_img_id, CommonUtils.md5String(message.zipSign));
            Glide.with(context).load(message.zipSign).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.defaultpic)
                    .override(282, 282).into(new LocalImageTarget(this, message));
        }
    }

    public ImageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so both child views exist right after construction.
        initViews(context);
    }


    public void bindMessage(ChatMessage message) {
        if (message == null) {
            return;
        }
        // Version 2 takes the preview path; any other value, including 0, takes the download path.
        if (message.version == 2) {
            loadImage(message);
        } else {
            downloadImage(message);
        }

    }

    /**
     * While loading, dims the image with the shadow overlay and shows the ring.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            imageView.setShadow(true);
            progressBar.setVisibility(VISIBLE);
        } else {
            imageView.setShadow(false);
            progressBar.setVisibility(GONE);
        }
    }

}
