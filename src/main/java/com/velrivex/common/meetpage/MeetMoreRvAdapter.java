/*
 * Shows a scrolling list with a spacer header at position 0 followed by one detail view per entry
 * of the recflow list, so adapter position p maps to list index p - 1. Each bind picks which
 * payload the detail view shows by the entry's rftype and hands it the one shared image loader. On
 * page 105, like clicks update the matching article's count and flag directly in the shared list.
 * closeImgLoader clears Glide's memory cache and closes the loader, leaving the loader field null.
 */
package com.velrivex.common.meetpage;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrivex.common.friendpage.OnZanClickListener;
import com.velrivex.common.friendpage.OpusDetailShowView;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.utils.ListViewImgLoader;
import com.velrivex.utils.Utils;

import java.util.List;

public class MeetMoreRvAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ListViewImgLoader mLoader;
    /**
     * Shared list read by every bind and mutated in place by the like listener.
     */
    private PageDataInfo.RecflowOpusInfoList mFriendsOpusListInfo;
    /**
     * Page identifier passed to each detail view; the value 105 also turns on like-count updates.
     */
    private int mPage_in;

    public enum ITEM_TYPE {
        ITEM_HEADVIEW,
        ITEM_DETAILVIEW
    }

    public MeetMoreRvAdapter(Context context, PageDataInfo.RecflowOpusInfoList opusListInfo, int page_in) {
        mContext = context;
        this.mFriendsOpusListInfo = opusListInfo;
        this.mPage_in = page_in;

        // A single loader serves all detail views and is passed to setData on every bind.
        mLoader = new ListViewImgLoader();
        mLoader.setMemoryCacheSize(3145728);
        mLoader.setVisibleItemCount(20);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header is a bare TextView built in code, with no layout inflation; every other view
        // type gets a new OpusDetailShowView.
        return viewType == ITEM_TYPE.ITEM_HEADVIEW.ordinal() ? new OpusHeadViewHolder(new TextView(mContext)) : new OpusDetailViewHolder(new OpusDetailShowView(mContext));
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so position 1 is a detail view showing list index 0.
        return (position == 0) ? ITEM_TYPE.ITEM_HEADVIEW.ordinal() : ITEM_TYPE.ITEM_DETAILVIEW.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The header carries no data, so binding does nothing for it.
        if (holder instanceof OpusDetailViewHolder) {
            OpusDetailShowView item = ((OpusDetailViewHolder) holder).item;
            item.setPageIn(mPage_in);
            item.setTagHide();
            item.setOnZanClickListener(new OnZanClickListener() {
                @Override
                public void onZanClick(Object data, int isLike) {
                    // On any page other than 105 the click is ignored here.
                    if (mPage_in == 105) {
                        // The data is cast to article info, so only rftype 1 entries can match it.
                        PageDataInfo.OpusArticleInfo worksInfo = (PageDataInfo.OpusArticleInfo) data;
                        if (mFriendsOpusListInfo != null && worksInfo != null) {
                            List<PageDataInfo.RecflowOpusInfo> list = mFriendsOpusListInfo.mRecflowOpusInfoList;
                            for (int i = 0; i < list.size(); i++) {
                                if (list != null && list.get(i).rftype == 1) {
                                    // Matching uses equals, and the loop keeps going, so every
                                    // equal entry is updated, not just the first.
                                    if (list.get(i).mArticlesInfo.equals(worksInfo)) {
                                        if ("0".equals(list.get(i).mArticlesInfo.stats.like_count)) {
                                            list.get(i).mArticlesInfo.stats.like_count = 0;
                                        }
                                        // isLike 1 adds one and sets the flag, 0 subtracts one and
                                        // clears it, and any other value changes nothing; for
                                        // example a count of 4 with isLike 1 becomes 5 with
                                        // is_like 1.
                                        if (isLike == 1) {
                                            list.get(i).mArticlesInfo.stats.like_count = list.get(i).mArticlesInfo.stats.like_count + 1;
                                            list.get(i).mArticlesInfo.actions.is_like = 1;
                                        } else if (isLike == 0) {
                                            list.get(i).mArticlesInfo.stats.like_count = list.get(i).mArticlesInfo.stats.like_count - 1;
                                            list.get(i).mArticlesInfo.actions.is_like = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            });

            if (mFriendsOpusListInfo != null && mFriendsOpusListInfo.mRecflowOpusInfoList != null && mFriendsOpusListInfo.mRecflowOpusInfoList.size() > 0) {
                // Subtracting one skips the header, so position 3 reads list index 2.
                int rftype = mFriendsOpusListInfo.mRecflowOpusInfoList.get(position - 1).rftype;
                // An rftype outside 1 to 4 calls no setData, so the view keeps whatever data it
                // showed before.
                switch (rftype) {
                    case 1:
                        item.setData(mFriendsOpusListInfo.mRecflowOpusInfoList.get(position - 1).mArticlesInfo, rftype, mLoader);
                        break;
                    case 2:
                        item.setData(mFriendsOpusListInfo.mRecflowOpusInfoList.get(position - 1).mAcitiveInfo, rftype, mLoader);
                        break;
                    case 3:
                        item.setData(mFriendsOpusListInfo.mRecflowOpusInfoList.get(position - 1).mPostInfo, rftype, mLoader);
                        break;
                    case 4:
                        item.setData(mFriendsOpusListInfo.mRecflowOpusInfoList.get(position - 1).mSoftTextInfo, rftype, mLoader);
                        break;
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // one extra item for the header at position 0
        return mFriendsOpusListInfo == null ? 0 :
                (mFriendsOpusListInfo.mRecflowOpusInfoList.size() + 1);
    }


    class OpusHeadViewHolder extends RecyclerView.ViewHolder {

        public TextView item;

        public OpusHeadViewHolder(View itemView) {
            super(itemView);
            item = (TextView) itemView;
            // Full width, with a height of 20 converted through Utils.getRealPixel.
            item.setLayoutParams(new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel(20)));
        }
    }

    public class OpusDetailViewHolder extends RecyclerView.ViewHolder {

        public OpusDetailShowView item;

        public OpusDetailViewHolder(View itemView) {
            super(itemView);
            item = (OpusDetailShowView) itemView;
        }
    }

    /**
     * The null check makes a second call harmless, since the first call sets the loader field to
     * null.
     */
    public void closeImgLoader() {
        Glide.get(mContext).clearMemory();
        if (mLoader != null) {
            mLoader.close();
            mLoader = null;
        }
    }

}
