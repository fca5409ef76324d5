/*
 * Binds a list of articles to full-screen pages in a RecyclerView. onCreateViewHolder builds one
 * SlideVideoItemView for each holder, and onBindViewHolder hands that view the listeners set so
 * far and then the article at its position. The setters only store a listener and do not rebind,
 * so a listener set after a page was bound reaches that page only when it is bound again.
 */
package com.velrivex.common.slidepage;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.someinterface.OnLoadListener;
import com.velrivex.common.someinterface.OnVideoPlayStateListener;
import com.velrivex.common.someinterface.SlideItemClickListener;

import java.util.List;

/**
 * The pages of the slide page (SlidePage), one full-screen SlideVideoItemView an article, each
 * given the page's play-state and click listeners. The item views take no image-load listener, so
 * the one the page sets is kept but not handed on.
 */
public class SlideAdapter extends RecyclerView.Adapter<SlideAdapter.Holder> {
    private final Context mContext;
    /**
     * Kept by reference, not copied, so items the caller adds change getItemCount at once; the
     * adapter does not notify itself, so the caller has to.
     */
    private final List<PageDataInfo.OpusArticleInfo> mArticles;
    private OnVideoPlayStateListener mVideoPlayStateListener;
    private OnLoadListener mImageLoadListener;
    private SlideItemClickListener mItemClickListener;

    public SlideAdapter(Context context, List<PageDataInfo.OpusArticleInfo> articles) {
        mContext = context;
        mArticles = articles;
    }

    public void setOnVideoPlayStateListener(OnVideoPlayStateListener listener) {
        mVideoPlayStateListener = listener;
    }

    public void setOnImageLoadListener(OnLoadListener listener) {
        mImageLoadListener = listener;
    }

    public void setItemClickListener(SlideItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        SlideVideoItemView item = new SlideVideoItemView(mContext);
        // MATCH_PARENT in both directions makes each item as large as the RecyclerView, so one
        // article fills one page.
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(item);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Holders are reused across positions, so the listeners are set again on every bind; this
        // way a listener changed since a view was built still reaches recycled views.
        holder.item.setOnVideoPlayListener(mVideoPlayStateListener);
        holder.item.setItemClickListener(mItemClickListener);
        holder.item.setData(mArticles.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages, so the adapter can be attached before any articles
        // arrive and onBindViewHolder is not called for it.
        return mArticles == null ? 0 : mArticles.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SlideVideoItemView item;

        Holder(SlideVideoItemView item) {
            super(item);
            this.item = item;
        }
    }
}
