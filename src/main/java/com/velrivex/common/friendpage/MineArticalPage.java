/*
 * Shows a two-column staggered grid of articles: either one user's works (MINE_ART) or liked
 * articles (MINE_LIKE), chosen at construction. Requests are built as JSON params and posted as
 * Messages to a handler supplied from outside. Results come back through refreshData and
 * refreshListUI, which replace the list when isRefresh is set and append otherwise. A global event
 * listener keeps cards in step after comments, likes, deletions and a my-page refresh. The handler
 * and user id must be set before any fetch, and isLoadingMore is cleared only through
 * setLoadingMore, so the caller must reset it after each page.
 */
package com.velrivex.common.friendpage;

import android.content.Context;
import android.os.Message;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.ctrls.HeaderAndFooterWrapper;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.SpacesItemDecoration;
import com.velrivex.ctrls.WrapperStaggeredGridLayoutManager;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.utils.Utils;
import com.garnefen.circle.Configure;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的作品 & 我的喜欢 列表
 */
public class MineArticalPage extends BasePage {
    /**
     * Receives all request messages; while it is null, every fetch is silently dropped.
     */
    private GetSomeoneDataThreadHandler mGetDataHandler;

    private WrapperStaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private LoadMoreRecyclerView mRecyclerView;
    /**
     * Its mArticleInfos list is the same instance the adapter holds, so it is always mutated in
     * place and never reassigned; it also carries the paging fields is_love, min_time and
     * max_time.
     */
    private PageDataInfo.FriendsOpusListInfoV2 mSomeoneOpusList;
    private StraggerGridLayoutAdapter mStraggerGridLayoutAdapter;
    private HeaderAndFooterWrapper mHeaderAdapter;
    private SpacesItemDecoration mSpacesItemDecoration;
    private Context mContext;
    /**
     * Cursor sent as last_id for the next works page; refreshListUI sets it to the art_id of the
     * last card.
     */
    private String mLastId;
    private boolean isMyself; // 是否我的页面
    /**
     * Starts as the logged-in uid; setUserId replaces it only for another user.
     */
    private String mUserId = Configure.getLoginUid();
    /**
     * True means the next result replaces the list and an empty result shows the empty state;
     * false means it appends.
     */
    private boolean isRefresh = true;
    private TextView mTaOpusEmptyLayout;
    /**
     * Set true by loadmore and never cleared in this class, so further pages load only after
     * setLoadingMore(false).
     */
    private boolean isLoadingMore;
    private View mHeadView;
    private TextView mMineLikeEmpty;

    // 我的页面区分：MINE_ART 作品，MINE_LIKE 喜欢
    private int mPage_in = 0;
    public static final int MINE_ART = 0;
    public static final int MINE_LIKE = 1;

    /**
     * Defaults to the works page.
     */
    public MineArticalPage(Context context) {
        this(context, 0);
    }

    public MineArticalPage(Context context, int page_in) {
        super(context);
        mPage_in = page_in;
        mContext = context;
        // initView must run first because initData configures the recycler view it finds.
        initView();
        initData();
        initListener();
    }


    private void initView() {
        setBackgroundColor(0xfff0f0f0);
        View view = LayoutInflater.from(mContext).inflate(R.layout.page_mine_artical, null);
        mRecyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recyclerview);
        mTaOpusEmptyLayout = (TextView) view.findViewById(R.id.tv_ta_opus_empty);
        addView(view);
    }

    private void initData() {
        // The empty list goes to the adapter by reference; every later update edits this same
        // list.
        mSomeoneOpusList = new PageDataInfo.FriendsOpusListInfoV2("");
        mSomeoneOpusList.mArticleInfos = new ArrayList<>();
        mStaggeredGridLayoutManager = new WrapperStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStraggerGridLayoutAdapter = new StraggerGridLayoutAdapter(mContext, mSomeoneOpusList.mArticleInfos, 2);
        // Only the likes page uses this wrapper, so that the empty-likes header can be inserted
        // above the grid.
        mHeaderAdapter = new HeaderAndFooterWrapper(mStraggerGridLayoutAdapter);

        // header
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.header_mine_artical, null);
        // Stays hidden until listEmpty or checkIsLoveList attaches it.
        mHeadView.setVisibility(GONE);
        StaggeredGridLayoutManager.LayoutParams headparams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
        // Full span makes the header stretch across both columns.
        headparams.setFullSpan(true);
        mHeadView.setLayoutParams(headparams);

        mRecyclerView.setFooterPadding();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        if (mPage_in == MINE_ART) {
            mSpacesItemDecoration = new SpacesItemDecoration(Utils.getRealPixel(12));
            mRecyclerView.setAdapter(mStraggerGridLayoutAdapter);
        } else {
            // The flagged decoration is the one paired with the header, as checkIsLoveList also
            // shows.
            mSpacesItemDecoration = new SpacesItemDecoration(Utils.getRealPixel(12), true);
            mRecyclerView.setAdapter(mHeaderAdapter);
        }
        mRecyclerView.addItemDecoration(mSpacesItemDecoration);
        // Stays registered until onClose removes it.
        Event.addListener(mEventListener);
    }

    /**
     * 底部类型设置，为0时不处理
     *
     * @param type
     */
    public void setBottomType(int type) {
        if (type == 0) {
            return;
        }
        // checkIsLoveList passes 10 when the user has likes and 11 when not.
        mStraggerGridLayoutAdapter.setBottomType(type);
    }

    private Event.OnEventListener mEventListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId eventId, Object[] paramers) {
            // The payload may be an OpusArticleInfo or an OpusInfo; each is matched to a card by
            // art_id, and only the first match is updated.
            if (eventId == EventId.REFRESH_AFTER_CMT) {

                if (paramers[0] instanceof PageDataInfo.OpusArticleInfo) {

                    PageDataInfo.OpusArticleInfo s = (PageDataInfo.OpusArticleInfo) paramers[0];
                    if (s == null) return;
                    for (int i = 0; i < mSomeoneOpusList.mArticleInfos.size(); i++) {
                        if (mSomeoneOpusList.mArticleInfos.get(i).art_id.equals(s.art_id)) {
                            if (s.cmt != null && s.cmt.list != null) {
                                // The preview is rebuilt in order, skipping type "2" and stopping
                                // at 3 entries: incoming types 1,2,1,1,1 keep the entries at
                                // indices 0, 2 and 3.
                                mSomeoneOpusList.mArticleInfos.get(i).cmt.list.clear();
                                for (int k = 0; k < s.cmt.list.size(); k++) {
                                    if (!"2".equals(s.cmt.list.get(k).type)) {
                                        mSomeoneOpusList.mArticleInfos.get(i).cmt.list.add(s.cmt.list.get(k));
                                        if (mSomeoneOpusList.mArticleInfos.get(i).cmt.list.size() == 3) {
                                            break;
                                        }
                                    }
                                }
                            }
                            mSomeoneOpusList.mArticleInfos.get(i).actions.is_like = s.actions.is_like;
                            mSomeoneOpusList.mArticleInfos.get(i).stats.like_count = s.stats.like_count;
                            mSomeoneOpusList.mArticleInfos.get(i).stats.cmt_count = s.stats.cmt_count;
                            // The more flag marks comments beyond the three-entry preview: "5"
                            // gives 1, "3" gives 0. A non-numeric count makes parseInt throw
                            // NumberFormatException.
                            if (Integer.parseInt(s.stats.cmt_count) > 3) {
                                mSomeoneOpusList.mArticleInfos.get(i).cmt.more = 1;
                            } else {
                                mSomeoneOpusList.mArticleInfos.get(i).cmt.more = 0;
                            }
                            mRecyclerView.getAdapter().notifyItemChanged(i);
                            break;
                        }
                    }
                } else if (paramers[0] instanceof PageDataInfo.OpusInfo) {
                    PageDataInfo.OpusInfo s = (PageDataInfo.OpusInfo) paramers[0];
                    if (s == null || mSomeoneOpusList.mArticleInfos == null) return;
                    for (int i = 0; i < mSomeoneOpusList.mArticleInfos.size(); i++) {
                        // OpusInfo uses other field names (artId, cmtInfo, isLike, likeCount,
                        // commentCount), and its like count arrives as a string that is parsed.
                        if (mSomeoneOpusList.mArticleInfos.get(i).art_id.equals(s.artId)) {
                            // The existing comment list is cleared first, so incoming comments
                            // replace the ones already there.
                            if (s.cmtInfo != null) {
                                mSomeoneOpusList.mArticleInfos.get(i).cmt.list.clear();
                                for (int k = 0; k < s.cmtInfo.size(); k++) {
                                    if (!"2".equals(s.cmtInfo.get(k).type)) {
                                        mSomeoneOpusList.mArticleInfos.get(i).cmt.list.add(s.cmtInfo.get(k));
                                        if (mSomeoneOpusList.mArticleInfos.get(i).cmt.list.size() == 3) {
                                            break;
                                        }
                                    }
                                }
                            }

                            mSomeoneOpusList.mArticleInfos.get(i).actions.is_like = s.isLike;
                            mSomeoneOpusList.mArticleInfos.get(i).stats.like_count = Integer.parseInt(s.likeCount);
                            mSomeoneOpusList.mArticleInfos.get(i).stats.cmt_count = s.commentCount;
                            if (Integer.parseInt(s.commentCount) > 3) {
                                mSomeoneOpusList.mArticleInfos.get(i).cmt.more = 1;
                            } else {
                                mSomeoneOpusList.mArticleInfos.get(i).cmt.more = 0;
                            }
                            mRecyclerView.getAdapter().notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }

            if (eventId == EventId.REFRESH_AFTER_LIKE) {

                // Unlike the comment branch, this one copies the comment list whole, without the
                // type filter or the cap of three.
                PageDataInfo.OpusArticleInfo s = (PageDataInfo.OpusArticleInfo) paramers[0];
                if (s == null || mSomeoneOpusList == null) return;
                for (int i = 0; i < mSomeoneOpusList.mArticleInfos.size(); i++) {
                    if (mSomeoneOpusList.mArticleInfos.get(i).art_id.equals(s.art_id)) {
                        if (s.cmt != null && s.cmt.list != null) {
                            mSomeoneOpusList.mArticleInfos.get(i).cmt.list.clear();
                            mSomeoneOpusList.mArticleInfos.get(i).cmt.list.addAll(s.cmt.list);
                        }

                        // On the user's own likes page, an unlike removes the card; once the list
                        // is empty, a first-page fetch runs, which also sets isRefresh so the
                        // empty state can show.
                        if (isMyself && mPage_in == MINE_LIKE) {
                            if (s.actions.is_like == 0) {
                                mSomeoneOpusList.mArticleInfos.remove(i);
                                mRecyclerView.getAdapter().notifyItemRemoved(i);
                                if (mSomeoneOpusList.mArticleInfos.size() <= 0) {
                                    getMineLikeList("0");
                                }
                            }
                        } else {
                            mSomeoneOpusList.mArticleInfos.get(i).actions.is_like = s.actions.is_like;
                            mSomeoneOpusList.mArticleInfos.get(i).stats.like_count = s.stats.like_count;
                            mSomeoneOpusList.mArticleInfos.get(i).stats.cmt_count = s.stats.cmt_count;
                            mRecyclerView.getAdapter().notifyItemChanged(i);
                        }
                        // Returning here means the refetch below runs only when the article was
                        // not in the list.
                        return;
                    }
                }

                // This applies to any likes page, whether or not it is the user's own.
                if (mPage_in == MINE_LIKE && s.actions.is_like == 1) {
                    // 列表中没有的新点赞，重新拉取喜欢列表
                    getMineLikeList("0");
                }
            }

            if (eventId == EventId.REFRESH_AFTER_DELETE_OPUS) {
                // The payload is the deleted art_id; only the first matching card is removed.
                String aId = (String) paramers[0];
                for (int i = 0; i < mSomeoneOpusList.mArticleInfos.size(); i++) {
                    if (aId.equals(mSomeoneOpusList.mArticleInfos.get(i).art_id)) {
                        mSomeoneOpusList.mArticleInfos.remove(i);
                        mRecyclerView.getAdapter().notifyItemRemoved(i);
                        if (mSomeoneOpusList.mArticleInfos.size() <= 0) {
                            mRecyclerView.reMoveLoadText();
                        }
                        break;
                    }
                }
            }
            // 刷新我的页面
            if (eventId == EventId.REFRESH_MYPAGE) {
                // Set before the fetch so that the response replaces the list instead of appending
                // to it.
                isRefresh = true;
                if (mPage_in == MINE_ART)
                    getSomeoneOpusList(mUserId, "0");
                else if (mPage_in == MINE_LIKE)
                    getMineLikeList("0");
            }
        }
    };

    private void initListener() {
        mRecyclerView.setOnLoadmoreListener(new LoadMoreRecyclerView.OnLoadmoreListener() {

            @Override
            public void loadmore() {
                // This guard stops overlapping page requests while one is in flight.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    mRecyclerView.isLoadingMore();
                    mRecyclerView.reMoveLoadText();
                    isRefresh = false;
                    if (mPage_in == MINE_ART) {
                        getSomeoneOpusList(mUserId, mLastId);
                    } else if (mPage_in == MINE_LIKE) {
                        // The likes paging uses the previous response's min_time as the last_time
                        // cursor; when is_love is false there are no more pages.
                        if (mSomeoneOpusList.is_love) {
                            getMineLikeList(mSomeoneOpusList.min_time);
                        } else {
                            mRecyclerView.setHasMore(false);
                        }
                    }

                }

            }
        });
    }

    // 分页拉数据
    private void getSomeoneOpusList(String user_id, String last_id) {
        JSONObject params = new JSONObject();
        // JSON errors are only printed, and the request is still sent with whatever was added.
        try {
            params.put("art_user_id", user_id);
            // Works are paged 9 at a time.
            params.put("page_size", 9);
            params.put("last_id", last_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mGetDataHandler != null) {
            Message msg = new Message();
            // The what code 1 marks a works request; getMineLikeList uses 5 for likes.
            msg.what = 1;
            msg.obj = params;
            mGetDataHandler.sendMessage(msg);
        }
    }

    // 拉取喜欢列表
    private void getMineLikeList(String max_time) {
        // "0" is the first-page cursor, so it forces a replacing refresh; other cursors leave
        // isRefresh as it is.
        if ("0".equals(max_time))
            isRefresh = true;
        JSONObject params = new JSONObject();
        try {
            params.put("art_user_id", mUserId);
            // first_time is fixed at 0; only last_time moves between pages.
            params.put("first_time", 0);
            params.put("last_time", max_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mGetDataHandler != null) {
            Message msg = new Message();
            msg.what = 5;
            msg.obj = params;
            mGetDataHandler.sendMessage(msg);
        }
    }


    public LoadMoreRecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    /**
     * Only children currently attached to the layout manager are closed.
     */
    private void closeItem() {
        // 关闭所有打开的Item项

        for (int i = 0; i < mStaggeredGridLayoutManager.getChildCount(); i++) {
            View itemView = mStaggeredGridLayoutManager.getChildAt(i);
            if (itemView instanceof NewStaggerGridView) {
                NewStaggerGridView gridItemView = (NewStaggerGridView) itemView;
                gridItemView.close();
            }
        }

    }

    public void setRefresh(boolean b) {
        isRefresh = b;
    }

    public void setLoadingMore(boolean b) {
        isLoadingMore = b;
    }

    /**
     * 获取已刷新的标志
     *
     * @return
     */
    public boolean getRefresh() {
        return isRefresh;
    }

    /**
     * 刷新RecyclerView对应position的数据
     */
    public void notifyItemChanged(int position, PageDataInfo.OpusArticleInfo opusArticleInfo) {
        // Only the upper bound is checked: an index past the end is ignored, and the position must
        // be non-negative.
        if (position >= mSomeoneOpusList.mArticleInfos.size()) {
            return;
        }
        // The given object replaces the card outright instead of having its fields copied.
        mSomeoneOpusList.mArticleInfos.set(position, opusArticleInfo);
        mRecyclerView.getAdapter().notifyItemChanged(position);
    }

    /**
     * 删除指定位置的item
     */
    public void notifyItemRemoved(int position) {
        if (position >= mSomeoneOpusList.mArticleInfos.size()) {
            return;
        }
        mSomeoneOpusList.mArticleInfos.remove(position);
        mRecyclerView.getAdapter().notifyItemRemoved(position);
    }

    /**
     * 刷新列表
     *
     * @param opusListInfoV2 数据列表
     * @param deleteAll      是否先删除列表原有各项
     */
    public void refreshData(PageDataInfo.FriendsOpusListInfoV2 opusListInfoV2, boolean deleteAll) {
        if (opusListInfoV2 == null) return;

        // 先赋值状态变量
        mSomeoneOpusList.is_love = opusListInfoV2.is_love;
        mSomeoneOpusList.max_time = opusListInfoV2.max_time;
        mSomeoneOpusList.min_time = opusListInfoV2.min_time;

        // Clearing happens before the error check, so a failed response with deleteAll still
        // leaves the list empty.
        if (deleteAll) {
            // 先结束刷新状态
            mRecyclerView.loadingMoreFinish();

            //  先清空原有
            int removeCount = mSomeoneOpusList.mArticleInfos.size();
            mSomeoneOpusList.mArticleInfos.clear();
            // The count is taken before clear so that the removal range matches what the adapter
            // showed.
            mRecyclerView.getAdapter().notifyItemRangeRemoved(0, removeCount);
        }

        // On a non-zero code the list and isRefresh are left as they are, with only the loading
        // state ended.
        if (opusListInfoV2.code != 0) {
            // 请求出错
            mRecyclerView.loadingMoreFinish();
            return;
        }

        refreshListUI(opusListInfoV2.mArticleInfos);

    }


    public void refreshListUI(List<PageDataInfo.OpusArticleInfo> pointsItem) {
        // The footer loading state is ended first, whatever the data.
        mRecyclerView.loadingMoreFinish();

        // 一页没有数据时
        if (pointsItem == null || pointsItem.size() == 0) {
            mRecyclerView.setHasMore(false);
            // An empty first page shows the empty state; an empty later page only shows the footer
            // text.
            if (isRefresh) {
                listEmpty(mPage_in);
            } else {
                mRecyclerView.setLoadTexVISI(true);
            }
            return;
        }
        mRecyclerView.setLoadTexVISI(true);
        if (mTaOpusEmptyLayout.isShown())
            mTaOpusEmptyLayout.setVisibility(GONE);

        //刷新列表
        if (isRefresh) {
            isRefresh = false;

            // Header, bottom type and spacing are decided only on a refresh, from the first page's
            // is_love.
            checkIsLoveList(mSomeoneOpusList.is_love);

            // Replaced in place, because the adapter holds this exact list.
            mSomeoneOpusList.mArticleInfos.clear();
            mSomeoneOpusList.mArticleInfos.addAll(pointsItem);
            mRecyclerView.getAdapter().notifyDataSetChanged();
        } else {
            int size = mSomeoneOpusList.mArticleInfos.size();
            mSomeoneOpusList.mArticleInfos.addAll(pointsItem);
            // New rows are inserted after the old ones: with 9 cards and 9 new ones, the range
            // starts at 9 and covers 9.
            mRecyclerView.getAdapter().notifyItemRangeInserted(size, pointsItem.size());
        }
        //倒序最后一个
        mLastId = mSomeoneOpusList.mArticleInfos.get(mSomeoneOpusList.mArticleInfos.size() - 1).art_id;
    }

    /**
     * The parameter shadows the field and is always passed the field's value.
     */
    private void listEmpty(int mPage_in) {
        switch (mPage_in) {
            case MINE_ART:
                // The user's own empty works page shows no empty text; other users' pages do.
                if (!isMyself) {
                    mRecyclerView.reMoveLoadText();
                    mTaOpusEmptyLayout.setVisibility(VISIBLE);
                }
                break;
            case MINE_LIKE:
                mHeadView.setVisibility(GONE);
                // Own likes page: the header is attached at most once, guarded by the header
                // count. Another user's page shows a text message instead.
                if (isMyself) {
                    if (mHeaderAdapter.getHeadersCount() == 0) {
                        mHeadView.setVisibility(VISIBLE);
                        mHeaderAdapter.addHeaderView(mHeadView);
                    }
                    mRecyclerView.setHasMore(false);
                } else {
                    mTaOpusEmptyLayout.setVisibility(VISIBLE);
                    mTaOpusEmptyLayout.setText(R.string.mine_ta_like_empty);
                }
                break;
        }
        // The footer text is removed in every case.
        mRecyclerView.reMoveLoadText();
    }

    // 喜欢页面：按是否有喜欢列表切换头部、底部类型和间距
    private void checkIsLoveList(boolean is_love) {
        if (mPage_in == MINE_LIKE) {
            // The old decoration is removed before a new one is added, so spacing never stacks.
            mRecyclerView.removeItemDecoration(mSpacesItemDecoration);
            // With likes, the header is cleared and plain spacing is used; without them, the
            // header is attached once, paging stops and the flagged spacing is used.
            if (is_love) {
                mHeaderAdapter.clearHeadView();
                mSpacesItemDecoration = new SpacesItemDecoration(Utils.getRealPixel(12));
                setBottomType(10);
            } else {
                setBottomType(11);
                if (mHeaderAdapter.getHeadersCount() == 0) {
                    mHeadView.setVisibility(VISIBLE);
                    mHeaderAdapter.addHeaderView(mHeadView);
                }
                mRecyclerView.setHasMore(false);
                mSpacesItemDecoration = new SpacesItemDecoration(Utils.getRealPixel(12), true);

            }
            mRecyclerView.addItemDecoration(mSpacesItemDecoration);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClose() {
        super.onClose();
        closeItem();
        // Unregistering keeps global events from reaching a closed page.
        if (mEventListener != null) {
            Event.removeListener(mEventListener);
        }
        // A null token removes every pending message and callback on the handler.
        if (mGetDataHandler != null) mGetDataHandler.removeCallbacksAndMessages(null);
        if (mRecyclerView != null) {
            // The adapter is detached after the recycler view is cleaned.
            mRecyclerView.clean();
            mRecyclerView.setAdapter(null);
        }
    }

    public void setGetDataHandler(GetSomeoneDataThreadHandler handler) {
        mGetDataHandler = handler;
    }

    public void setUserId(String user_id) {
        // user_id must be non-null. The user's own uid only sets isMyself, and any other id also
        // becomes mUserId; the adapter then gets the resulting id. Call this before fetching,
        // since requests read mUserId and isMyself shapes the like and empty handling.
        if (user_id.equals(Configure.getLoginUid())) {
            isMyself = true;
        } else {
            isMyself = false;
            mUserId = user_id;
        }
        mStraggerGridLayoutAdapter.setUserId(mUserId);
    }

}
