/*
 * A RecyclerView adapter in which every row is an OpusDetailShowView. Binding picks the entry's
 * payload by its rftype, and each row gets the page's open-detail listener, its pageIn value and a
 * single shared image loader. The list object belongs to the page, which changes it and then
 * notifies this adapter; the count is read straight from it, so a null list or null inner list
 * shows no rows. close releases Glide's memory cache and the image loader when the page goes away.
 */
package com.velrivex.common.meetpage;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrivex.common.friendpage.OpusDetailListAdapter;
import com.velrivex.common.friendpage.OpusDetailShowView;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.utils.ListViewImgLoader;

/**
 * The meet page's feed: one OpusDetailShowView an entry of the list (an article, an activity, a
 * thread or a soft text, by its rftype), the page's open-detail listener on each. The list is the
 * page's own, which it changes and then notifies.
 */
public class OpusDetailRvAdapter extends RecyclerView.Adapter<OpusDetailRvAdapter.Holder> {
    private final Context mContext;
    /**
     * Held by reference, not copied, so row counts follow whatever the page puts in it.
     */
    private final PageDataInfo.RecflowOpusInfoList mOpusListInfo;
    private final int mPageIn;
    private ListViewImgLoader mLoader;
    private OpusDetailListAdapter.OnOpenDetailPageClickListener mOpenListener;

    public OpusDetailRvAdapter(Context context, PageDataInfo.RecflowOpusInfoList opusListInfo, int pageIn) {
        mContext = context;
        mOpusListInfo = opusListInfo;
        mPageIn = pageIn;
        mLoader = new ListViewImgLoader();
        // A 3 MB memory cache sized for 20 visible rows, shared by every row.
        mLoader.setMemoryCacheSize(3 * 1024 * 1024);
        mLoader.setVisibleItemCount(20);
    }

    public void setOnOpenDetailPageListener(OpusDetailListAdapter.OnOpenDetailPageClickListener listener) {
        mOpenListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new OpusDetailShowView(mContext));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        OpusDetailShowView item = holder.item;
        // Set again on every bind, because a recycled holder may have been bound before.
        item.setPageIn(mPageIn);
        item.setOnOpenDetailPageListener(mOpenListener);
        PageDataInfo.RecflowOpusInfo info = mOpusListInfo.mRecflowOpusInfoList.get(position);
        // Types 1 to 4 choose the article, activity, thread or soft-text field of the entry.
        switch (info.rftype) {
            case 1:
                item.setData(info.mArticlesInfo, info.rftype, mLoader);
                break;
            case 2:
                item.setData(info.mAcitiveInfo, info.rftype, mLoader);
                break;
            case 3:
                item.setData(info.mPostInfo, info.rftype, mLoader);
                break;
            case 4:
                item.setData(info.mSoftTextInfo, info.rftype, mLoader);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list object or a null inner list both count as zero rows.
        return mOpusListInfo == null || mOpusListInfo.mRecflowOpusInfoList == null ? 0
                : mOpusListInfo.mRecflowOpusInfoList.size();
    }

    /** The page is closing: the image loader and Glide's memory cache are let go. */
    public void close() {
        // Clears Glide's memory cache for the whole app, not just for this list.
        Glide.get(mContext).clearMemory();
        if (mLoader != null) {
            mLoader.close();
            // Set to null after closing, so a second close call skips the loader.
            mLoader = null;
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final OpusDetailShowView item;

        Holder(OpusDetailShowView item) {
            super(item);
            this.item = item;
        }
    }
}
