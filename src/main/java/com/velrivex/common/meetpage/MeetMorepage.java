/*
 * Runs a paged feed page with pull-to-refresh and load-more, fetching entries on a background
 * HandlerThread and showing them through an OpusDetailRvAdapter. getOpusDatas and refreshOpusDatas
 * send request messages (what 1 and 5) carrying a page/time/mp JSON body to GetDatasThreadHandler.
 * UIHandler handles replies under the same codes on the constructing thread. Each reply changes
 * the one shared mFriendsOpusListInfo list, which the adapter also holds, and then notifies the
 * adapter. Replies also advance the opusPage/time cursor. mOnEventListener edits the same list in
 * place when articles, comments, likes or follows change elsewhere, and onClose tears down the
 * listener, thread, handlers and views.
 */
package com.velrivex.common.meetpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.velrivex.common.minepage.WrapperLinearLayoutManager;
import com.velrivex.ctrls.TitleBarView;
import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.listvideocontrol.ListVideoHelper;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.utils.Utils;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A popup page that CommunityLayout.main closes from the back button; its lifecycle hooks (onBack,
 * onClose, onPause, onResume) come from BasePage.
 */
public class MeetMorepage extends BasePage{

    private Context mContext;

    private TitleBarView mTitleBarView;
    private PullRefreshLayout mPullRefreshLayout;
    private LoadMoreRecyclerView mLoadMoreRecyclerView;
    private WrapperLinearLayoutManager mLayoutManager;
    private OpusDetailRvAdapter mAdapter;

    /**
     * Worker thread whose looper runs mImageHandler, so request handling stays off the UI thread;
     * it is started in init and quit in onClose.
     */
    private HandlerThread mImageThread;
    private GetDatasThreadHandler mImageHandler;
    private UIHandler mUIHandler;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the page; that is where replies from the worker touch views and the shared list.
     */
    private class UIHandler extends Handler
    {

        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
                // Refresh reply: the shown list is replaced only when the reply has at least one
                // entry, so an empty reply keeps the old items on screen.
                case 5://刷新
                {
                    GetDatasThreadHandler.GetRecflowOpusDatasMsg getFriendsOpusMsg = (GetDatasThreadHandler.GetRecflowOpusDatasMsg) msg.obj;
                    PageDataInfo.RecflowOpusInfoList mOpusList = getFriendsOpusMsg.mRecflowOpusInfoList;

                    if (mOpusList != null)
                    {
                        if (mOpusList.mRecflowOpusInfoList != null && mOpusList.mRecflowOpusInfoList.size() > 0)
                        {
                            // opusPage was reset to 1 by refreshOpusDatas, so after a successful
                            // refresh it is 2 and the next load-more asks for page 2, using the
                            // server's time value as the cursor.
                            opusPage ++ ;
                            time = mOpusList.time;
                            // Clear and refill in place instead of assigning a new list, because
                            // the adapter holds this same RecflowOpusInfoList object.
                            mFriendsOpusListInfo.mRecflowOpusInfoList.clear();
                            mFriendsOpusListInfo.mRecflowOpusInfoList.addAll(mOpusList.mRecflowOpusInfoList);
                            opusHasMore = true;
                            mLoadMoreRecyclerView.setHasMore(opusHasMore);
                        }

                    } else {
                        opusHasMore = false;
                    }
                    // Re-arms playFirstGif so that, after every refresh, it starts the GIF in the
                    // first two positions again.
                    isFirstLoad = true;
                    mLoadMoreRecyclerView.getAdapter().notifyDataSetChanged();
                    mPullRefreshLayout.setRefreshing(false);
                    mLoadMoreRecyclerView.loadingMoreFinish();
                    // The refresh spinner and load-more footer are stopped in every outcome, so a
                    // failed refresh does not leave the UI stuck loading.
                    playFirstGif(mOpusList);
                    break;
                }
                // Next-page reply: appends to the shared list and advances the cursor, or marks
                // the end of paging.
                case 1:// load next page
                {
                    // Done first, so the load-more footer stops whatever the reply holds.
                    mLoadMoreRecyclerView.loadingMoreFinish();
                    GetDatasThreadHandler.GetRecflowOpusDatasMsg getLastRecflowOpusMsg = (GetDatasThreadHandler.GetRecflowOpusDatasMsg) msg.obj;
                    PageDataInfo.RecflowOpusInfoList mLastOpusList = getLastRecflowOpusMsg.mRecflowOpusInfoList;
                    // A null or empty page is the end signal. For example, page 4 returning zero
                    // entries sets has-more to false, and load-more stops asking.
                    if (mLastOpusList != null && mLastOpusList.mRecflowOpusInfoList != null && mLastOpusList.mRecflowOpusInfoList.size() > 0)
                    {
                        try {
                            mFriendsOpusListInfo.mRecflowOpusInfoList.addAll(mLastOpusList.mRecflowOpusInfoList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        opusPage ++ ;
                        time = mLastOpusList.time;
                    } else {
                        opusHasMore = false;
                        mLoadMoreRecyclerView.setHasMore(opusHasMore);
                    }
                    mLoadMoreRecyclerView.getAdapter().notifyDataSetChanged();
                    // Does nothing unless isFirstLoad is still true, which is only the case for
                    // the very first reply or one arriving right after a refresh.
                    playFirstGif(mLastOpusList);

                    break;
                }

            }
        }

    }

    /**
     * Keeps the shared list in step with changes broadcast through Event, so that returning from a
     * detail page shows current counts without a reload. Each handler matches entries by id, edits
     * them in place, then notifies the adapter.
     */
    private Event.OnEventListener mOnEventListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId event, Object[] params) {
            // params[0] is the deleted article's id. Only entries with rftype 1 are treated as
            // articles, and only the first match is removed.
            if (event == EventId.REFRESH_AFTER_DELETE_OPUS) {
                String artId = (String) params[0];
                if(mFriendsOpusListInfo.mRecflowOpusInfoList != null)
                {
                    int i = 0;
                    int removePosition = -1;
                    for (i = 0; i < mFriendsOpusListInfo.mRecflowOpusInfoList.size(); i++)
                    {
                        PageDataInfo.RecflowOpusInfo recflowOpusInfo = mFriendsOpusListInfo.mRecflowOpusInfoList.get(i);
                        if (recflowOpusInfo.rftype == 1 && recflowOpusInfo.mArticlesInfo != null && recflowOpusInfo.mArticlesInfo.art_id.equals(artId)) {
                            removePosition = i;
                            break;
                        }
                    }
                    // removePosition stays -1 when no entry matches, so nothing changes and no
                    // redraw is triggered.
                    if(removePosition != -1)
                    {
                        mFriendsOpusListInfo.mRecflowOpusInfoList.remove(removePosition);
                        mLoadMoreRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }

            }
            // The payload is either an OpusArticleInfo or an OpusInfo. Both update the first
            // matching rftype 1 entry's preview comments, like state and counts.
            if (event == EventId.REFRESH_AFTER_CMT) {
                if (params[0] instanceof PageDataInfo.OpusArticleInfo) {
                    PageDataInfo.OpusArticleInfo articleInfo = (PageDataInfo.OpusArticleInfo) params[0];
                    if (articleInfo == null)
                        return;
                    for (int i = 0; i < mFriendsOpusListInfo.mRecflowOpusInfoList.size(); i++) {
                        if (mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).rftype == 1 && mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.art_id.equals(articleInfo.art_id)) {
                            // The preview keeps at most three comments and skips any whose type is
                            // "2". For example, from five incoming comments where the second has
                            // type "2", entries one, three and four are kept.
                            if (articleInfo.cmt != null) {
                                if (articleInfo.cmt.list != null) {
                                    mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.clear();
                                    for (int j = 0; j < articleInfo.cmt.list.size(); j++) {
                                        if("2".equals(articleInfo.cmt.list.get(j).type)) continue;
                                        mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.add(articleInfo.cmt.list.get(j));
                                        if (mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.size() == 3)
                                            break;
                                    }
                                }
                            }
                            mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.actions.is_like = articleInfo.actions.is_like;
                            mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.stats.like_count = articleInfo.stats.like_count;
                            mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.stats.cmt_count = articleInfo.stats.cmt_count;
                            // cmt_count must be a decimal integer string, or parseInt throws. A
                            // count of "4" sets more to 1; "3" sets more to 0.
                            if (Integer.parseInt(articleInfo.stats.cmt_count) > 3) {
                                mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.more = 1;
                            } else {
                                mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.more = 0;
                            }
                            mLoadMoreRecyclerView.getAdapter().notifyItemRangeChanged(0, mFriendsOpusListInfo.mRecflowOpusInfoList.size());
                            break;
                        }
                    }
                } else if (params[0] instanceof PageDataInfo.OpusInfo) {
                    PageDataInfo.OpusInfo artInfo = (PageDataInfo.OpusInfo) params[0];
                    if (artInfo == null)
                        return;
                    for (int i = 0; i < mFriendsOpusListInfo.mRecflowOpusInfoList.size(); i++) {
                        if(mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).rftype == 1) {
                            if (mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.art_id.equals(artInfo.artId)) {
                                if (artInfo.cmtInfo != null) {
                                    mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.clear();
                                    for (int j = 0; j < artInfo.cmtInfo.size(); j++) {
                                        if("2".equals(artInfo.cmtInfo.get(j).type)) continue;
                                        mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.add(artInfo.cmtInfo.get(j));
                                        if (mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.size() == 3)
                                            break;
                                    }
                                }
                                mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.actions.is_like = artInfo.isLike;
                                // likeCount must parse as an integer, or this handler throws
                                // before the adapter is notified.
                                mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.stats.like_count = Integer.parseInt(artInfo.likeCount);
                                mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.stats.cmt_count = artInfo.commentCount;
                                if (Integer.parseInt(artInfo.commentCount) > 3) {
                                    mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.more = 1;
                                } else {
                                    mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.more = 0;
                                }
                                mLoadMoreRecyclerView.getAdapter().notifyItemRangeChanged(0, mFriendsOpusListInfo.mRecflowOpusInfoList.size());
                                break;

                            }
                        }
                    }

                }
            }
            // params are the article id, the deleted comment's id, and the article's remaining
            // comment list after deletion.
            if (event == EventId.REFRESH_AFTER_DELETE_OPUS_CMT) {
                String artId = (String) params[0];
                String cmtId = (String) params[1];
                ArrayList<PageDataInfo.CmtInfo> cmtInfoList = (ArrayList<PageDataInfo.CmtInfo>) params[2];
                List<PageDataInfo.RecflowOpusInfo> mRecflowOpusInfoList = mFriendsOpusListInfo.mRecflowOpusInfoList;
                    for (int i = 0; i < mRecflowOpusInfoList.size(); i++) {
                        if (mRecflowOpusInfoList.get(i).rftype == 1 && mRecflowOpusInfoList.get(i).mArticlesInfo.art_id.equals(artId)) {
                            // More than three remaining comments means the preview is rebuilt from
                            // the new list, using the same three-item, skip-type-"2" rule, and
                            // more stays 1.
                            if (cmtInfoList.size() > 3) {
                                mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.more = 1;
                                mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.clear();
                                for (int j = 0; j < cmtInfoList.size(); j++) {
                                    if("2".equals(cmtInfoList.get(j).type)) continue;
                                    mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.add(cmtInfoList.get(j));
                                    if (mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.size() == 3)
                                        break;
                                }
                            } else {
                                // With three or fewer left, the deleted comment is removed from
                                // the preview by id. If exactly three remain, the third is
                                // appended to refill the slot, unless its type is "2".
                                mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.more = 0;
                                for (int j = 0; j < mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.size(); j++) {
                                    if (mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.get(j).cmtId.equals(cmtId)) {
                                        mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.remove(j);
                                        if (cmtInfoList.size() == 3 && !"2".equals(cmtInfoList.get(2).type)) {
                                            mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.add(cmtInfoList.get(2));
                                        }
                                    }
                                }
                            }
                            // The stored count is decremented as text. For example, "5" becomes
                            // "4"; it must hold a decimal integer for Integer.valueOf.
                            mRecflowOpusInfoList.get(i).mArticlesInfo.stats.cmt_count = String.valueOf(Integer.valueOf(mRecflowOpusInfoList.get(i).mArticlesInfo.stats.cmt_count) - 1);
                            mLoadMoreRecyclerView.getAdapter().notifyItemRangeChanged(0, mFriendsOpusListInfo.mRecflowOpusInfoList.size());
                            break;
                        }
                    }
                }

                // Replaces the matching article's whole preview list with the incoming one,
                // without the three-item cap, and copies like and comment counts as they are.
                if (event == EventId.REFRESH_AFTER_LIKE) {
                    PageDataInfo.OpusArticleInfo articleInfo = (PageDataInfo.OpusArticleInfo) params[0];
                    for (int i = 0; i < mFriendsOpusListInfo.mRecflowOpusInfoList.size(); i++) {
                        if (mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).rftype == 1 && mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.art_id.equals(articleInfo.art_id)) {
                            if (articleInfo.cmt != null) {
                                if (articleInfo.cmt.list != null) {
                                    mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.clear();
                                    mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.cmt.list.addAll(articleInfo.cmt.list);
                                }
                            }
                            mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.actions.is_like = articleInfo.actions.is_like;
                            mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.stats.like_count = articleInfo.stats.like_count;
                            mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.stats.cmt_count = articleInfo.stats.cmt_count;
                            mLoadMoreRecyclerView.getAdapter().notifyItemRangeChanged(0, mFriendsOpusListInfo.mRecflowOpusInfoList.size());
                            break;
                        }
                    }
                }

                // params[0] is the new state, params[1] the user id, and an optional params[2] an
                // Integer app id, which defaults to -1 when absent.
                if (event == EventId.ADD_FOLLOW) {//添加关注成功
                    String followState = (String) params[0];
                    String userId = (String) params[1];
                    int appId =-1;
                    if(params.length>2){
                        appId = (Integer) params[2];
                    }
                    if ("follow".equals(followState)) {
                        // Each entry checks its article, then its active item, then its post for
                        // the user id; only the first non-null part that matches is set to
                        // "follow".
                        for (int i = 0; i < mFriendsOpusListInfo.mRecflowOpusInfoList.size(); i++) {
                            if (mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo != null && userId.equals(mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.user_id)) {
                                mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.follow_state = "follow";
                            } else if (mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mAcitiveInfo != null && userId.equals(mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mAcitiveInfo.user_id)) {
                                mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mAcitiveInfo.follow_state = "follow";
                            } else if (mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mPostInfo != null && userId.equals(mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mPostInfo.user_id)) {
                                mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mPostInfo.follow_state = "follow";
                            }
                        }

                        // The redraw is skipped when the sender's app id is 105, the same value
                        // this page passes to its adapter.
                        if(appId!=105){
                            mLoadMoreRecyclerView.getAdapter().notifyItemRangeChanged(0, mFriendsOpusListInfo.mRecflowOpusInfoList.size()-1);
                        }
                    }

                }
                // Mirrors ADD_FOLLOW for an unfollow: matching entries go to "none", and the list
                // is always fully redrawn.
                if (event == EventId.CANCEL_FOLLOW) {
                    String followState = (String) params[0];
                    String userId = (String) params[1];
                    if ("none".equals(followState)) {
                        for (int i = 0; i < mFriendsOpusListInfo.mRecflowOpusInfoList.size(); i++) {
                            if (mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo != null && userId.equals(mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.user_id)) {
                                mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mArticlesInfo.follow_state = "none";
                            } else if (mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mAcitiveInfo != null && userId.equals(mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mAcitiveInfo.user_id)) {
                                mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mAcitiveInfo.follow_state = "none";
                            } else if (mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mPostInfo != null && userId.equals(mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mPostInfo.user_id)) {
                                mFriendsOpusListInfo.mRecflowOpusInfoList.get(i).mPostInfo.follow_state = "none";
                            }
                        }
                        mLoadMoreRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }

                // Posting reacts by opening the friend page through CommunityLayout.main rather
                // than changing this list.
                if(event == EventId.POST_OPUS_1) {
                    CommunityLayout.main.openFriendPage();
                }
            }
        };

    /**
     * When non-null, onBack broadcasts it as REFRESH_AFTER_LIKE.
     */
    private PageDataInfo.OpusArticleInfo mArticlesInfo;
    /**
     * The single list shared by the adapter, the UI handler and the event listener; it is created
     * in init before initView builds the adapter around it.
     */
    private PageDataInfo.RecflowOpusInfoList mFriendsOpusListInfo;
    public MeetMorepage(Context context) {
        this(context, null);
    }

    public MeetMorepage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers, including the opusPage/time/mp cursor and mOnEventListener, have already
     * run once super returns, so init can send the first request with page 1. The order of the
     * three calls matters: the list must exist before initView, and the views before initListener.
     */
    public MeetMorepage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The first request is sent before the views exist. Its reply is handled on this thread's
        // looper, so it can only arrive after the constructor has returned and the views are set
        // up.
        init();
        initView();
        initListener();

    }
    private void init() {
        mUIHandler = new UIHandler();
        // The thread must be started before getLooper is called, or no looper is there to give to
        // the worker handler.
        mImageThread = new HandlerThread("my_meetmore_page_get_data_thread");
        mImageThread.start();
        // The worker handler is given mUIHandler so it can post results back to this page.
        mImageHandler = new GetDatasThreadHandler(mImageThread.getLooper(),mContext,mUIHandler);
        // The list gets an empty ArrayList at once, so the adapter and event handlers never see a
        // null list before the first reply.
        mFriendsOpusListInfo = new PageDataInfo.RecflowOpusInfoList("");
        mFriendsOpusListInfo.mRecflowOpusInfoList = new ArrayList<>();
        getOpusDatas();
        // Registered here and removed in onClose; without the removal, events would keep editing
        // this page's list after it closes.
        Event.addListener(mOnEventListener);
    }

    private void initView(){
        // The inflated layout is wrapped in a RelativeLayout that carries the app background
        // colour before it is added to this page.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.meetmore_page, null);
        RelativeLayout contentLayout = new RelativeLayout(mContext);
        contentLayout.setBackgroundColor(mContext.getResources().getColor(R.color.app_bg_color));
        contentLayout.addView(contentView);
        this.addView(contentLayout);

        mTitleBarView = (TitleBarView) contentView.findViewById(R.id.meetmore_actionbar);
        // Title bar height is a design value of 90 scaled through Utils.getRealPixel.
        mTitleBarView.getLayoutParams().height = Utils.getRealPixel(90);
        mTitleBarView.setTitle(mContext.getString(R.string.meetmore_edit_recommend));

        mPullRefreshLayout = (PullRefreshLayout) contentView.findViewById(R.id.meetmore_pullrefreshlayout);
        mLoadMoreRecyclerView = (LoadMoreRecyclerView) contentView.findViewById(R.id.meetmore_recyclerview);

        mLayoutManager = new WrapperLinearLayoutManager(getContext());
        mLoadMoreRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter holds mFriendsOpusListInfo itself, so later in-place edits to the list show
        // up after a notify call.
        mAdapter = new OpusDetailRvAdapter(mContext,mFriendsOpusListInfo,105);
        mLoadMoreRecyclerView.setAdapter(mAdapter);

        // A skin colour of 0 means no custom colour, so the default refresh colour stays; it is
        // also skipped when Community.APP_CODE is 1.
        if (Community.APP_CODE!= 1 && Utils.GetSkinColor() != 0) {
            mPullRefreshLayout.setLoadColor(Utils.GetSkinColor());
        }
        if (Utils.isTitleBgSkinChanged()) {
            mTitleBarView.setBackgroundColor(Utils.GetTitleBgSkinColor());
        }

    }

    // Plays GIF covers of articles near the top of the list and stops the others
    private void controlGifState(RecyclerView view, final int visibleCount) {

        // With one or no visible items nothing is changed. Only child indexes below visibleCount
        // are checked, which are the attached children shown on screen.
        if(visibleCount <= 1) return;
        for (int i = 0; i < visibleCount; i++) {
            try {
                final View holder = view.getChildAt(i);
                if (holder instanceof OpusArticleView) {
                    Drawable drawable = ((OpusArticleView) holder).getCoverImageView().getDrawable();
                    // The band is measured on the view's top edge: a top of 250 plays the cover,
                    // while -450 or 400 stops it, since both bounds are exclusive.
                    if (((OpusArticleView) holder).getTop() > -400 && ((OpusArticleView) holder).getTop() < 400) {
                        if (drawable instanceof GifDrawable) {
                            ((GifDrawable) drawable).start();
                        }
                    } else {
                        if (drawable instanceof GifDrawable) {
                            ((GifDrawable) drawable).stop();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * opusPage is the next page to request, starting at 1 and bumped once per non-empty reply.
     * time is the cursor taken from the last reply. mp is sent unchanged with each request.
     */
    private int opusPage = 1, time = 0,mp = 2;
        private boolean opusHasMore = true;
        /**
         * True only until playFirstGif runs once; set back to true by each refresh reply.
         */
        boolean isFirstLoad=true;
    private void initListener(){
        mTitleBarView.setOnBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleShenCeStat.onClickByRes(R.string.遇见_更多_遇见_更多页面_点击返回);
                CommunityLayout.main.closePopupPage(MeetMorepage.this);
            }
        });

        mPullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The load-more footer is ended first, so a refresh started during a pending
                // load-more does not leave both indicators running.
                mPullRefreshLayout.setRefreshing(true);
                mLoadMoreRecyclerView.loadingMoreFinish();
                // refreshOpusDatas resets the cursor before the request is sent, so the refresh
                // always asks for page 1.
                refreshOpusDatas();
            }

            @Override
            public void downHight(float hight) {

            }
        });

        mLoadMoreRecyclerView.setOnLoadmoreListener(new LoadMoreRecyclerView.OnLoadmoreListener() {
            @Override
            public void loadmore() {
                // The guard does nothing once init has run, since init always creates the list.
                if (mFriendsOpusListInfo == null) return;
                getOpusDatas();
                // The request is only queued here; the footer is stopped in UIHandler when the
                // reply is handled.
                mLoadMoreRecyclerView.isLoadingMore();
            }
        });



        mLoadMoreRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Visible count is last minus first plus one. For example, with positions 3 to 6
                // on screen it is 4, which is both the number of child indexes checked and the
                // count given to ListVideoHelper.
                int visibleCount = mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstVisibleItemPosition() + 1;
                controlGifState(recyclerView, visibleCount);
                ListVideoHelper.OnScroll(visibleCount);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Video state is only recalculated once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ListVideoHelper.updateVideoState(recyclerView,mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstVisibleItemPosition() + 1);
                }
            }
        });
    }

    /**
     * Requests the next page with the current cursor. The work happens on the worker thread, and
     * the reply comes back to UIHandler's case 1.
     */
    public void getOpusDatas() {
        JSONObject postJson = new JSONObject();
        try {
            // JSONObject.put with int values does not throw here, so the catch only satisfies the
            // checked exception.
            postJson.put("page", opusPage);
            postJson.put("time",time);
            postJson.put("mp",mp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GetDatasThreadHandler.GetRecflowOpusDatasMsg getRecflowOpusDatasMsg=new GetDatasThreadHandler.GetRecflowOpusDatasMsg();
        getRecflowOpusDatasMsg.postJson=postJson;
        Message msg= mImageHandler.obtainMessage();
        msg.what=1;
        msg.obj=getRecflowOpusDatasMsg;
        // Sent to the worker looper, so this returns at once even while the network call is slow.
        mImageHandler.sendMessage(msg);
    }

    /**
     * Like getOpusDatas, but it restarts paging at page 1 with time 0 and uses message code 5, so
     * UIHandler replaces the list instead of appending to it.
     */
    public void refreshOpusDatas() {
        JSONObject postJson = new JSONObject();
        try {
            opusPage = 1;
            time = 0;
            postJson.put("page", opusPage);
            postJson.put("time",time);
            postJson.put("mp",mp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GetDatasThreadHandler.GetRecflowOpusDatasMsg getRecflowOpusDatasMsg=new GetDatasThreadHandler.GetRecflowOpusDatasMsg();
        getRecflowOpusDatasMsg.postJson=postJson;
        Message msg= mImageHandler.obtainMessage();
        msg.what=5;
        msg.obj=getRecflowOpusDatasMsg;
        mImageHandler.sendMessage(msg);
    }

    /**
     * Starts at most one GIF cover among the first two adapter positions. It is delayed 100 ms so
     * the recycler view can lay out and bind the new items first.
     */
    private void playFirstGif(final PageDataInfo.RecflowOpusInfoList opusListInfo) {

        // A null reply leaves isFirstLoad set, so a later reply still gets to try.
        if(!isFirstLoad || opusListInfo == null){
            return;
        }
        isFirstLoad=false;
        mUIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (opusListInfo.mRecflowOpusInfoList !=null && opusListInfo.mRecflowOpusInfoList.size() > 0) {
                    // Positions 0 and 1 are tried in order; the first GIF found is started and the
                    // loop returns. A holder that is not laid out or is of another type throws, is
                    // caught, and the next position is tried.
                    for (int i = 0; i < 2; i++) {
                        try {
                            OpusDetailRvAdapter.Holder holder1 = (OpusDetailRvAdapter.Holder) mLoadMoreRecyclerView.findViewHolderForAdapterPosition(i);
                            Drawable drawable = holder1.item.getCoverImageView().getDrawable();
                            if (drawable instanceof GifDrawable) {
                                ((GifDrawable) drawable).start();
                                return;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, 100);
    }

    /**
     * Only attached children are released; each known item view type has its own release call, and
     * other views are ignored.
     */
    public void closeItem(){
        int childCount = mLoadMoreRecyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View holder = mLoadMoreRecyclerView.getChildAt(i);
            if (holder != null) {
                if (holder instanceof OpusArticleView) {
                    ((OpusArticleView) holder).release();
                } else if (holder instanceof OpusActiveView) {
                    ((OpusActiveView) holder).release();
                } else if (holder instanceof OpusPostView) {
                    ((OpusPostView) holder).release();
                }
            }
        }
    }

    @Override
    public boolean onBack() {
        if (mArticlesInfo != null) {
            Event.sendEvent(EventId.REFRESH_AFTER_LIKE,mArticlesInfo);
        }
        return super.onBack();
    }

    /**
     * The release order keeps late work from touching torn-down views. Items are released, then
     * the event listener is removed so broadcasts stop editing the list, then the worker is quit
     * and pending UI messages are dropped.
     */
    @Override
    public void onClose() {
        super.onClose();
        closeItem();
        if (mOnEventListener != null) {
            Event.removeListener(mOnEventListener);
        }
        if (mImageThread != null) {
            // quit discards queued requests; nulling the field keeps a second onClose from
            // quitting again.
            mImageThread.quit();
            mImageThread = null;
        }
        if(mLoadMoreRecyclerView!=null){
            mLoadMoreRecyclerView.clean();
        }
        if(mImageHandler!=null){
            mImageHandler.Clear();
        }
        ListVideoHelper.close();
        if(mUIHandler!=null) {
            // Removes pending replies and the delayed playFirstGif runnable, both of which would
            // otherwise touch the cleaned recycler view.
            mUIHandler.removeCallbacksAndMessages(null);
        }
        if(mAdapter!=null){
            mAdapter.close();
        }
        // Cleared last because the calls above still use views built from this context.
        mContext=null;
    }

    @Override
    public void onPause() {
        // Video playback is paused before the base class handles the pause.
        ListVideoHelper.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resumes list video for the items now visible, using the same last-minus-first-plus-one
        // count as the scroll listener.
        ListVideoHelper.play(this.mLoadMoreRecyclerView,mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstVisibleItemPosition() + 1);
        super.onResume();
    }
}
