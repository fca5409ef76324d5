/*
 * Picks each page's view type from whether its article has a video URL, then builds the matching
 * item view. The video and image listeners are handed over only when a view is created, so they
 * must be set before the RecyclerView makes its views. The click listener and the article are
 * applied on every bind.
 */
package com.velrivex.common.meetpage.slide.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.callbacks.ImageLoadListener;
import com.velrivex.common.callbacks.ItemClickListener;
import com.velrivex.common.someinterface.OnVideoPlayStateListener;
import com.velrivex.common.meetpage.slide.SlideImageItemView;
import com.velrivex.common.meetpage.slide.SlideItemView;
import com.velrivex.common.meetpage.slide.SlideVideoItemView;

import java.util.List;

/**
 * The pages of the slide feed, one full-screen item view an article: a video page for an article
 * with a video, an image page otherwise. The fragment's listeners go to every item it makes.
 */
public class SlideAdapter extends RecyclerView.Adapter<SlideAdapter.Holder> {
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;

    private final Context context;
    /**
     * Held by reference, not copied: the owner's changes show once the adapter is notified.
     */
    private final List<ArticleDetailInfo> articles;
    private OnVideoPlayStateListener videoPlayListener;
    private ImageLoadListener imageLoadListener;
    private ItemClickListener itemClickListener;

    public SlideAdapter(Context context, List<ArticleDetailInfo> articles) {
        this.context = context;
        this.articles = articles;
    }

    public void setVideoPlayListener(OnVideoPlayStateListener listener) {
        videoPlayListener = listener;
    }

    public void setImageLoadListener(ImageLoadListener listener) {
        imageLoadListener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty video_url means an image page; anything else means a video page.
        return TextUtils.isEmpty(articles.get(position).video_url) ? TYPE_IMAGE : TYPE_VIDEO;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        SlideItemView view;
        if (viewType == TYPE_VIDEO) {
            SlideVideoItemView video = new SlideVideoItemView(context);
            // Fixed at creation, so a recycled holder keeps the listener it was built with even if
            // setVideoPlayListener is called later.
            video.setOnVideoPlayListener(videoPlayListener);
            view = video;
        } else {
            SlideImageItemView image = new SlideImageItemView(context);
            image.setOnImageLoadListener(imageLoadListener);
            view = image;
        }
        // Both width and height match the parent, so each page fills the RecyclerView.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Set again on each bind, so a later setItemClickListener reaches views as they are
        // rebound.
        holder.item.setItemClickListener(itemClickListener);
        holder.item.setData(articles.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return articles == null ? 0 : articles.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SlideItemView item;

        Holder(SlideItemView item) {
            super(item);
            this.item = item;
        }
    }
}
