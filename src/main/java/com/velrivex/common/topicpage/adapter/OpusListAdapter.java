/*
 * RecyclerView adapter for a topic's mixed list of works. Each item's rftype chooses a holder: 1
 * article, 2 active, 3 thread, 4 software, and anything else a blank view. Each bind casts the
 * item's opusData to that holder's detail type. Article rows also track positions whose action
 * fired in likedPositions, through ArticleViewedListener, and write like changes back into the
 * items through ArticleLikeCallback. The mode and DetailCallback are handed to holders only when
 * they are created.
 */
package com.velrivex.common.topicpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.ActiveDetailInfo;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.common.bean.SoftWareDetailInfo;
import com.velrivex.common.bean.ThreadDetailInfo;
import com.velrivex.common.meetpage.DetailCallback;
import com.velrivex.common.meetpage.holder.BaseOpusHolder;
import com.velrivex.common.meetpage.holder.OpusActiveHolder;
import com.velrivex.common.meetpage.holder.OpusArticleHolder;
import com.velrivex.common.meetpage.holder.OpusSoftWareHolder;
import com.velrivex.common.meetpage.holder.OpusThreadHolder;

import java.util.ArrayList;
import java.util.List;

public class OpusListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Read and written by ArticleLikeCallback, which replaces an item's opusData by position.
     */
    List<OpusListInfo> items;
    private int mode;
    /**
     * These are compile-time constants, which is what lets them serve as case labels in
     * onCreateViewHolder. They must equal the rftype values the items carry.
     */
    private final int articleType = 1;
    private final int activeType = 2;
    private final int threadType = 3;
    private final int softwareType = 4;
    private final int otherType = 5;

    /**
     * Shared across binds and reset at the start of each article bind, so it only carries the
     * result for the row being bound.
     */
    private boolean liked;
    /**
     * Filled by ArticleViewedListener. Entries are raw positions, so they refer to indices, not to
     * items.
     */
    List<Integer> likedPositions = new ArrayList<>();
    /**
     * Example: if the last article bind saw 10 items and this one sees 11, the positions are
     * cleared and 11 is recorded; any other change just records the new count. Because it starts
     * at 0, a one-item list clears on its first article bind.
     */
    int lastItemCount = 0;

    private DetailCallback listener;

    public OpusListAdapter(Context context, List<OpusListInfo> list) {
        this.context = context;
        this.items = list;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Assumes items is non-null, which holds whenever getItemCount is above 0.
        return items.get(position).rftype;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OpusArticleHolder) {
            OpusArticleHolder viewHolder = (OpusArticleHolder) holder;
            // opusData must really be an ArticleDetailInfo when rftype is 1, or this cast throws
            // ClassCastException. The same holds for each branch below.
            ArticleDetailInfo articleDetailInfo = (ArticleDetailInfo) items.get(position).opusData;
            viewHolder.bindArticle(articleDetailInfo);
            if (lastItemCount == getItemCount() - 1) {
                likedPositions.clear();
                lastItemCount = getItemCount();
            } else {
                lastItemCount = getItemCount();
            }
            liked = false;
            // This scans the whole list rather than stopping at the first match, so the cost grows
            // with the number of recorded positions.
            for (Integer clickTime : likedPositions) {
                if (position == clickTime) {
                    liked = true;
                }
            }
            viewHolder.updateFollowButton(liked);
            viewHolder.setActionListener(new ArticleViewedListener(this, position));
            // Both listeners are rebuilt on every bind so that they capture the current position
            // and article object.
            viewHolder.setLikeListener(new ArticleLikeCallback(this, articleDetailInfo, position));
        } else if (holder instanceof OpusActiveHolder) {
            OpusActiveHolder viewHolder = (OpusActiveHolder) holder;
            ActiveDetailInfo activeDetailInfo = (ActiveDetailInfo) items.get(position).opusData;
            viewHolder.bind(activeDetailInfo);

        } else if (holder instanceof OpusThreadHolder) {
            OpusThreadHolder viewHolder = (OpusThreadHolder) holder;
            ThreadDetailInfo threadDetailInfo = (ThreadDetailInfo) items.get(position).opusData;
            viewHolder.bind(threadDetailInfo);
        } else if (holder instanceof OpusSoftWareHolder) {
            OpusSoftWareHolder viewHolder = (OpusSoftWareHolder) holder;
            SoftWareDetailInfo softWareDetailInfo = (SoftWareDetailInfo) items.get(position).opusData;
            viewHolder.bind(softWareDetailInfo);
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        // setMode and setListener only affect holders created after they are called. Holders that
        // already exist keep the mode and callback they were built with.
        switch (viewType) {
            case articleType:
                view = inflater.inflate(R.layout.itemview_article, parent, false);
                viewHolder = new OpusArticleHolder(view, context);
                ((BaseOpusHolder) viewHolder).setOpusType(mode);
                ((BaseOpusHolder) viewHolder).setListener(listener);
                break;
            case activeType:
                view = inflater.inflate(R.layout.itemview_active, parent, false);
                viewHolder = new OpusActiveHolder(view, context);
                ((BaseOpusHolder) viewHolder).setOpusType(mode);
                ((BaseOpusHolder) viewHolder).setListener(listener);
                break;
            case threadType:
                view = inflater.inflate(R.layout.itemview_thread, parent, false);
                viewHolder = new OpusThreadHolder(view, context);
                ((BaseOpusHolder) viewHolder).setOpusType(mode);
                ((BaseOpusHolder) viewHolder).setListener(listener);
                break;
            case softwareType:
                view = inflater.inflate(R.layout.itemview_soft_ware, parent, false);
                viewHolder = new OpusSoftWareHolder(view, context);
                ((BaseOpusHolder) viewHolder).setOpusType(mode);
                ((BaseOpusHolder) viewHolder).setListener(listener);
                break;
            // An unknown rftype gets a blank plain View. None of the instanceof branches in
            // onBindViewHolder match it, so nothing is bound.
            default:
                view = new View(context);
                viewHolder = new RecyclerView.ViewHolder(view) {
                };
                break;
        }
        return viewHolder;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only active, thread and software holders get onRecycle. Article holders and the blank
        // fallback fall through without a call.
        if (holder instanceof BaseOpusHolder) {
            if (holder instanceof OpusActiveHolder) {
                ((OpusActiveHolder) holder).onRecycle();
            } else if (holder instanceof OpusThreadHolder) {
                ((OpusThreadHolder) holder).onRecycle();
            } else if (holder instanceof OpusSoftWareHolder) {
                ((OpusSoftWareHolder) holder).onRecycle();
            }
        }
    }

    public void setListener(DetailCallback listener) {
        this.listener = listener;
    }

}
