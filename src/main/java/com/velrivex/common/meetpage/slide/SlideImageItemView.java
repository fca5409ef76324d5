/*
 * Slide item for image articles. Binding stores the article, sizes and shows contentImage, hides
 * videoView and loads the cover through Glide into a CoverImageTarget. The md5 of the cover URL
 * serves two purposes: it is the view tag under R.id.glide_img_id, which prevents duplicate and
 * stale loads, and it is the key for ImageLoadListener's loading animation. An image counts as
 * loaded when the drawable is non-null and its constant state differs from that of the transparent
 * placeholder. PlayCurrentRunnable calls setLoadImageAnim when this item becomes current.
 */
package com.velrivex.common.meetpage.slide;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.callbacks.ImageLoadListener;
import com.velrivex.common.callbacks.ItemClickListener;
import com.velrivex.utils.CommonUtils;

public class SlideImageItemView extends SlideItemView {
    /**
     * Null until the first non-null bind; CoverImageTarget reads its cover URL.
     */
    ArticleDetailInfo imageArticle;
    /**
     * The construction context, later passed to Glide.with.
     */
    public Context itemContext;
    public ImageLoadListener imageLoadListener;

    public SlideImageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        saveContext(context);
    }

    public SlideImageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideImageItemView(Context context) {
        this(context, null);
    }

    @Override
    protected void setVideoOrImageData(ArticleDetailInfo articleInfo) {
        // A null article keeps the previous binding and image.
        if (articleInfo == null) {
            return;
        }

        this.imageArticle = articleInfo;

        bindImage();
    }

    private void saveContext(Context context) {
        itemContext = context;
    }

    private void bindImage() {
        // The view is sized from the article's stored cover width and height before the image
        // arrives.
        contentImage.setAdaptWidthAndHeight(imageArticle.cover_img_width, imageArticle.cover_img_height);

        imageTagIcon.setVisibility(View.VISIBLE);
        contentImage.setVisibility(View.VISIBLE);

        /** 隐藏视频播放view **/
        videoView.setVisibility(View.GONE);

        loadCoverImage();
    }

    private void loadCoverImage() {
        if (imageArticle == null || TextUtils.isEmpty(imageArticle.cover_img_url)) {
            return;
        }

        // The placeholder icon shows while loading; CoverImageTarget hides it on success.
        defaultIcon.setVisibility(View.VISIBLE);
        // Loads only when the tag differs. For example, rebinding the same article finds its md5
        // already in the tag, so no new request starts and the loading animation stops if the
        // image has loaded.
        if (!CommonUtils.md5(imageArticle.cover_img_url).equals(contentImage.getTag(R.id.glide_img_id))) {
            // The tag is set before the request so that CoverImageTarget.setResource accepts the
            // result.
            contentImage.setTag(R.id.glide_img_id, CommonUtils.md5(imageArticle.cover_img_url));
            Glide.with(itemContext)
                 .load(imageArticle.cover_img_url)
                 .diskCacheStrategy(DiskCacheStrategy.ALL)
                 .placeholder(R.color.transparent)
                 .into(new CoverImageTarget(this, contentImage));
        } else {
            // Matching the transparent placeholder's constant state means Glide has not yet
            // delivered a real image.
            if (contentImage.getDrawable() != null && contentImage.getDrawable()
                    .getConstantState() != getResources().getDrawable(R.color.transparent)
                    .getConstantState()) {
                if (imageLoadListener != null && !TextUtils.isEmpty(imageArticle.cover_img_url)) {
                    imageLoadListener.stopLoadingAnim(CommonUtils.md5(imageArticle.cover_img_url));
                }
            }
        }
    }

    @Override
    protected void recycle() {
        super.recycle();
    }

    /**  单击进图片浏览器 **/
    @Override
    protected void onItemClicked(ItemClickListener itemClickListener) {
        // Taps before the real image arrives are ignored; itemClickListener must not be null.
        if (contentImage.getDrawable() != null && contentImage.getDrawable()
                .getConstantState() != getResources().getDrawable(R.color.transparent)
                .getConstantState()) {
            itemClickListener.onImageClick(contentImage.getDrawable());
        }
    }

    public void setLoadImageAnim(String cacheKey) {
        if (imageLoadListener != null) {
            // The animation under this key is stopped first, then restarted only when no real
            // image is present, so it runs only while a load is in progress.
            imageLoadListener.stopLoadingAnim(cacheKey);
            if (contentImage.getDrawable() == null || contentImage.getDrawable()
                    .getConstantState() == getResources().getDrawable(R.color.transparent)
                    .getConstantState()) { // 第一次进来，加载图片
                imageLoadListener.startLoadingAnim(cacheKey);
                // After a failed load the tag was cleared, so this call starts a new request; a
                // load that is still in progress keeps its tag, and no second request starts.
                loadCoverImage();
            }
        }
    }

    public void setOnImageLoadListener(ImageLoadListener listener) {
        // Also read by CoverImageTarget, so it should be set before the cover loads.
        imageLoadListener = listener;
    }
}
