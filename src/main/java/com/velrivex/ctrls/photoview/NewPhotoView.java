/*
 * Pager page that shows one image: a GIF is loaded through Glide into the inherited photoView, and
 * a still goes into a SubsamplingScaleImageView layered above it, with a centred spinner and error
 * text. setData picks the route. A Bitmap goes straight to the subsampling view, remote stills are
 * downloaded on a worker thread by DownloadTask, and local stills are previewed in photoView and
 * then handed to the subsampling view by ImageLoadListener. Listener callbacks end in showLoaded
 * or showError, which set the loaded flag. Together with data and closed, that flag gates the
 * long-press save dialog.
 */
package com.velrivex.ctrls.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garmevio.photoview.AbsPhotoPage;

import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.velrivex.ctrls.BottomDialog;
import com.velrivex.ctrls.photoview.scaleview.ScaleImageSource;
import com.velrivex.ctrls.photoview.scaleview.SubsamplingScaleImageView;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.PathConfig;

import java.io.File;

public class NewPhotoView extends AbsPhotoPage {
    /**
     * Full-resolution view for stills; it is package-visible so the listener and task classes can
     * feed it.
     */
    SubsamplingScaleImageView imageView;
    private LinearLayout container;
    private ProgressBar progressBar;
    private TextView errorText;
    /**
     * Holds either a Bitmap or the resolved url string, never the String[] form; showError and
     * buildSavePath branch on its type.
     */
    Object data;
    /**
     * Set only by showLoaded and cleared by showError; the save dialog requires it.
     */
    private boolean loaded;
    private boolean canSaveImage = true;
    private OnLongClickListener mLongClickListener = new LongClickListener(this);

    public NewPhotoView(@NonNull Context context) {
        super(context);
        // Zoom stays off until showLoaded turns it on.
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setZoomable(false);
        photoView.setIsResetMatrix(false);
        imageView = new SubsamplingScaleImageView(getContext());
        imageView.setDoubleTapZoomDuration(250);
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        imageView.setMaxScale(5);
        // The same listener goes on both views, since either one may be the view that is showing.
        photoView.setOnLongClickListener(mLongClickListener);
        imageView.setOnLongClickListener(mLongClickListener);
        FrameLayout.LayoutParams subParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // addView appends, so this view draws over children the superclass already added.
        addView(imageView, subParams);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, layoutParams);
        LinearLayout.LayoutParams pbParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pbParams.gravity = Gravity.CENTER;
        progressBar = new ProgressBar(context);
        if (progressBar.getIndeterminateDrawable() != null) {
            progressBar.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
        }
        progressBar.setVisibility(View.GONE);
        container.addView(progressBar, pbParams);
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etParams.gravity = Gravity.CENTER;
        errorText = new TextView(context);
        errorText.setVisibility(View.GONE);
        if (CircleConfig.circleType == 1){
            errorText.setTextColor(0xff96a8d0);
        }else {
            errorText.setTextColor(0xffff0052);
        }
        errorText.setTextSize(12);
        container.addView(errorText, etParams);
    }

    @Override
    public void showData(Object data) {

    }

    /**
     * Although declared after the constructor, this initializer runs right after super() and
     * before the constructor body, so the listener exists before any setData call.
     */
    SubsamplingScaleImageView.DefaultOnImageEventListener imageEventListener = new ImageEventListener(this);

    /**
     * Set by onClose; once true, it blocks the save dialog.
     */
    boolean closed = false;

    @Override
    public void onClose() {
        this.closed = true;
        this.requestListener = null;
    }

    public void setCanSaveImage(boolean can){
        this.canSaveImage = can;
        // Only false changes the listeners; passing true afterwards records the flag without
        // reattaching them.
        if (!canSaveImage){
            photoView.setOnLongClickListener(null);
            imageView.setOnLongClickListener(null);
        }
    }

    @Override
    public void setData(Object data) {
        // Bitmap data skips the spinner and goes straight to the subsampling view, where
        // ImageEventListener reports loaded or error.
        if (data instanceof Bitmap) {
            this.data = data;
            imageView.setOnImageEventListener(imageEventListener);
            imageView.setImage(ScaleImageSource.fromBitmap((Bitmap) data));
        } else {
            String thumb = null;
            String url = null;
            if (data instanceof String[]) {
                String[] datas = (String[]) data;
                // A single element is the full url; two or more mean thumbnail then url, and any
                // further entries are ignored.
                if (datas.length == 1) {
                    url = datas[0];
                } else if (datas.length > 1) {
                    thumb = datas[0];
                    url = datas[1];
                }
            }
            if (data instanceof String) {
                url = (String) data;
            }
            // A null url, from an empty array or an unsupported type, leaves data and the views
            // untouched.
            if (url != null) {
                this.data = url;
                progressBar.setVisibility(View.VISIBLE);
                // GIFs skip the subsampling view, which is hidden, and animate in photoView
                // through Glide, with the source cached on disk.
                if (CommonUtils.isGifPath(url)) {
                    imageView.setVisibility(View.GONE);
                    GifRequestBuilder<String> builder = Glide.with(getContext())
                            .load(url)
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE);
                    if (thumb != null) {
                        builder.thumbnail(Glide.with(getContext())
                                .load(thumb)
                                .asGif()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE));
                    }
                    // requestListener reports to showLoaded or showError; after onClose it is
                    // null.
                    builder.listener(requestListener)
                            .into(photoView);
                } else {
                    // Remote stills are fetched on a new thread because the download blocks; local
                    // paths load into photoView with a thumbnail at 10 percent of the target size
                    // first.
                    if (isUrl(url)) {
                        new Thread(new DownloadTask(this, thumb, url)).start();
                    } else {
                        Glide.with(getContext())
                                .load(url)
                                .thumbnail(0.1f)
                                .listener(new ImageLoadListener(this, url))
                                .into(photoView);
                    }
                }
            }
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        super.setOnClickListener(listener);
        photoView.setOnClickListener(listener);
        imageView.setOnClickListener(listener);
    }

    /**
     * Makes sure the save directory exists, then names the file from the url with .gif or .jpg,
     * or, for Bitmap data, from CommonUtils.getDateRandomString() with .jpg.
     */
    final String buildSavePath(Object data) {
        String dir = CommonUtils.getExternalStoragePath() + PathConfig.circleImageDir;
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        String savePath;
        if (data instanceof String) {
            String _data = (String) data;
            if (CommonUtils.isGifPath(_data)) {
                savePath = dir + "/" + CommonUtils.filenameFromUrl(_data) + ".gif";
            } else {
                savePath = dir + "/" + CommonUtils.filenameFromUrl(_data) + ".jpg";
            }
        } else {
            savePath = dir + "/" + CommonUtils.getDateRandomString() + ".jpg";
        }
        return savePath;
    }

    final void showSaveDialog() {
        // The dialog needs data, a finished load and an open page; otherwise a long press does
        // nothing.
        if (data != null && isLoaded() && !closed) {
            BottomDialog dialog = new BottomDialog(getContext());
            dialog.addButton("保存到手机", false, new SaveClickListener(this, dialog));
            dialog.show(NewPhotoView.this);
        }
    }

    @Override
    public void resetScale() {
        super.resetScale();
        if (imageView != null) {
            // Animates back to the minimum scale around the current centre; a null builder means
            // there is nothing to animate.
            SubsamplingScaleImageView.AnimationBuilder animBuild = imageView.animateScaleAndCenter(imageView.getMinScale(), imageView.getCenter());
            if (animBuild != null) {
                animBuild.start();
            }
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Picks the message by data type: an http(s) url gets the network message, any other path gets
     * the deleted-image message, and a Bitmap gets the generic failure text.
     */
    protected void showError() {
        loaded = false;
        progressBar.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);
        if (data instanceof String) {
            if (isUrl((String) data)) {
                errorText.setText("当前网络不给力，请稍后再试");
            } else {
                errorText.setText("图片已删除！");
            }
        } else {
            errorText.setText("图片加载失败！");
        }
    }

    protected void showLoaded() {
        loaded = true;
        progressBar.setVisibility(GONE);
        errorText.setVisibility(GONE);
        // Zoom on photoView is enabled only once something has loaded.
        photoView.setZoomable(true);
    }

    private boolean isUrl(String url) {
        // A case-sensitive prefix check; anything else, including file paths, is treated as local.
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * Like imageEventListener, this initializer runs before the constructor body.
     */
    private RequestListener requestListener = new GlideRequestListener(this);
}
