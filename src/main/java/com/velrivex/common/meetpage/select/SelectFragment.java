/*
 * Drives a feed screen: a pull-to-refresh, load-more list of mixed items under a header that holds
 * an auto-scrolling banner and a horizontal topic list. SelectPresenter fetches the data and calls
 * back through the SelectView methods, which fill opusList. opusList is the same list the
 * OpusListAdapter was built with, so changing it and notifying the wrapping adapter redraws the
 * rows. EventBus events patch single items in place. The visibility flags isPageActive and isShown
 * decide when the banner auto-scrolls and when refresh-count tips appear.
 */
package com.velrivex.common.meetpage.select;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.velrivex.common.base.BaseFragment;
import com.velrivex.common.bean.ActiveDetailInfo;
import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.HomePageBanner;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.common.bean.SoftWareDetailInfo;
import com.velrivex.common.bean.ThreadDetailInfo;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.meetpage.holder.OpusArticleHolder;
import com.velrivex.common.meetpage.select.opus.SelectPresenter;
import com.velrivex.common.meetpage.select.opus.SelectPresenterBase;
import com.velrivex.common.meetpage.select.opus.SelectView;
import com.velrivex.common.minepage.WrapperLinearLayoutManager;
import com.velrivex.common.topicpage.ListItemDecoration;
import com.velrivex.common.topicpage.adapter.OpusListAdapter;
import com.velrivex.ctrls.HeaderAndFooterWrapper;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.listvideocontrol.ScrollPlayController;
import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;
import com.velrivex.framework.EventId;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.StatusBarUtil2;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectFragment extends BaseFragment implements View.OnClickListener, SelectView {
    /**
     * Assigned from the root view's context in initView, and used to build adapters and to start
     * activities.
     */
    Context context;
    private LayoutInflater inflater;
    SelectPresenterBase presenter;
    private LinearLayout topView;
    private LoadMoreRecyclerView recyclerView;
    PullRefreshLayout refreshLayout;
    private OpusListAdapter opusAdapter;
    WrapperLinearLayoutManager listLayoutManager;
    /**
     * Two-thread pool handed to CommonUtils.runTasksInWindow for show_monitor lists. It is created
     * with the fragment and shut down only in onDestroy, so it survives view recreation.
     */
    ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * True only while the page is resumed and visible to the user. applyBanner starts auto-scroll
     * after loading new images only when this is set.
     */
    boolean isPageActive = false;
    /**
     * Shared by reference with OpusListAdapter and never reassigned, so every mutation must be
     * followed by a notify on the RecyclerView's adapter.
     */
    ArrayList<OpusListInfo> opusList = new ArrayList<>();
    ScrollPlayController videoController;
    /**
     * Starts as an empty banner so initTopicList has a topic list to hand the adapter before any
     * data arrives; applyBanner replaces it.
     */
    HomePageBanner banner = new HomePageBanner();
    AutoScrollViewPager bannerPager;
    private RelativeLayout bannerContainer;//banner容器
    private HorizontalRecyclerView topicRecyclerView;
    private LinearLayoutManager topicLayoutManager;
    private TopicAdapter topicAdapter;
    private TextView recommendText;
    private TextView selectedText;
    private ImageView moreIcon;
    private TextView moreText;
    int currentPage = 0;
    /**
     * Page index passed to presenter.loadPageByTime with sourceTag and pageSize; showLatestOpus
     * resets it to 1.
     */
    int nextPage = 1;
    int pageSize = 1;
    /**
     * Filled by showError with the received string and then sent along with every loadPageByTime
     * request.
     */
    String sourceTag;
    /**
     * Set on resume or on becoming visible, cleared on pause; it gates the toast that reports how
     * many items a refresh brought.
     */
    private boolean isShown;
    /**
     * Makes the first appendOpusList call replace the list contents rather than add to them.
     */
    private boolean isFirstLoad = true;
    int loadCount;

    public static SelectFragment newInstance() {
        Bundle args = new Bundle();
        SelectFragment fragment = new SelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onVisible() {
        // Scrolls the feed back to the top each time the page becomes visible.
        super.onVisible();
        try {
            if (recyclerView == null || recyclerView.getLayoutManager() == null) {
                return;
            }
            // The cast relies on the manager being a LinearLayoutManager; the surrounding catch
            // absorbs any failure here, including a cast failure.
            int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            // Jumping to position 2 first keeps the smooth scroll short. For example, from
            // position 40 the list snaps to 2 and then animates only two rows to 0.
            if (lastPosition > 2) {
                recyclerView.scrollToPosition(2);
            }
            recyclerView.smoothScrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // refreshTheme touches header views, so it runs only once the view exists.
        if (isViewCreated()) {
            refreshTheme();
        }
    }

    @Override
    protected Object getLayout() {
        return R.layout.fragment_select_page;
    }

    public void refreshTheme() {
        // A default color of 0 leaves the text and loader colors as they are in the layout.
        if (CommonUtils.getDefaultColor() != 0) {
            moreText.setTextColor(CommonUtils.getDefaultColor());
            refreshLayout.setLoadColor(CommonUtils.getDefaultColor());
        }
        // The icon tint is applied unconditionally, even when the default color is 0.
        CommonUtils.applyDefaultFilter(getContext(), moreIcon);
        if (topicAdapter != null) {
            topicAdapter.notifyDataSetChanged();
        }
        if (opusAdapter != null) {
            // Notifies through the RecyclerView's adapter, the header wrapper, so that positions
            // include the header row.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        // bannerPager must already be set; initView calls this method only after initViews has
        // found it.
        bannerPager.setGradientColor(CommonUtils.getThemeColor(), CommonUtils.getPrimaryColor());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventPayload payload) {
        if (payload.getEventId() == EventId.REFRESH_AFTER_DELETE_OPUS) {
            // Args[0] is the article id. Only the first matching item is removed, and the whole
            // list is refreshed because the removal shifts later positions.
            String isDeleteIndex = (String) payload.getArgs()[0];
            if (opusList != null) {
                int index = -1;
                for (int i = 0, len = opusList.size(); i < len; i++) {
                    if (opusList.get(i).rftype == 1 && ((ArticleDetailInfo) opusList.get(i).opusData).art_id.equals(isDeleteIndex)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    opusList.remove(index);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        } else if (payload.getEventId() == EventId.REFRESH_AFTER_DELETE_OPUS_CMT) {
            // Args are the article id, a comment id and the article's full comment list.
            String isDeleteIndex = (String) payload.getArgs()[0];
            String cmtId = (String) payload.getArgs()[1];
            ArrayList<ArticleCmtInfo> list = (ArrayList<ArticleCmtInfo>) payload.getArgs()[2];
            for (int i = 0; i < opusList.size(); i++) {
                if (opusList.get(i).rftype == 1) {
                    ArticleDetailInfo opus = (ArticleDetailInfo) opusList.get(i).opusData;
                    String mIndex = opus.art_id;
                    if (mIndex.equals(isDeleteIndex)) {
                        ArrayList<ArticleCmtInfo> list1 = new ArrayList<>();
                        // Keeps at most the first three comments whose type is not "2". For
                        // example, types 1,2,1,1,1 keep entries 0, 2 and 3.
                        for (int k = 0; k < list.size(); k++) {
                            if (!"2".equals(list.get(k).type)) {
                                list1.add(list.get(k));
                                if (list1.size() == 3) {
                                    break;
                                }
                            }
                        }
                        if (opus.cmt == null) {
                            opus.cmt = new ArticleDetailInfo.CmtBean();
                        }
                        opus.cmt.list = list1;
                        // The more flag and the count both use the full list size, which includes
                        // the skipped type "2" entries.
                        opus.cmt.more = list.size() > 3 ? 1 : 0;
                        opus.stats.cmt_count = list.size();
                        opusList.get(i).opusData = opus;
                        // The offset of one accounts for the header view at adapter position 0.
                        recyclerView.getAdapter().notifyItemChanged(i + 1);
                        break;
                    }
                }
            }
        } else if (payload.getEventId() == EventId.REFRESH_AFTER_CMT) {
            // Payloads whose first argument is not an ArticleDetailInfo are ignored.
            if (payload.getArgs()[0] instanceof ArticleDetailInfo) {
                ArticleDetailInfo articleDetailInfo = (ArticleDetailInfo) payload.getArgs()[0];
                for (int i = 0; i < opusList.size(); i++) {
                    if (opusList.get(i).rftype == 1) {
                        ArticleDetailInfo opus = (ArticleDetailInfo) opusList.get(i).opusData;
                        if (opus.art_id.equals(articleDetailInfo.art_id)) {
                            // Creating the bean with an empty list lets the clear and add below
                            // and the more flag work on an item that had no comments.
                            if (opus.cmt == null) {
                                opus.cmt = new ArticleDetailInfo.CmtBean();
                                opus.cmt.list = new ArrayList<>();
                            }
                            // Rebuilds the preview from the incoming detail with the same rule of
                            // skipping type "2" and stopping at three.
                            if (articleDetailInfo.cmt != null && articleDetailInfo.cmt.list != null) {
                                opus.cmt.list.clear();
                                for (int k = 0; k < articleDetailInfo.cmt.list.size(); k++) {
                                    if (!"2".equals(articleDetailInfo.cmt.list.get(k).type)) {
                                        opus.cmt.list.add(articleDetailInfo.cmt.list.get(k));
                                        if (opus.cmt.list.size() == 3) {
                                            break;
                                        }
                                    }
                                }
                            }
                            opus.actions.is_like = articleDetailInfo.actions.is_like;
                            opus.stats.like_count = articleDetailInfo.stats.like_count;
                            opus.stats.cmt_count = articleDetailInfo.stats.cmt_count;
                            // The more flag comes from the reported count. For example, a
                            // cmt_count of 4 gives 1 and a cmt_count of 3 gives 0.
                            if (opus.stats.cmt_count > 3) {
                                opus.cmt.more = 1;
                            } else {
                                opus.cmt.more = 0;
                            }
                            recyclerView.getAdapter().notifyItemChanged(i + 1);
                            break;
                        }
                    }
                }
            }
        } else if (payload.getEventId() == EventId.REFRESH_AFTER_LIKE) {
            ArticleDetailInfo articleDetailInfo = (ArticleDetailInfo) payload.getArgs()[0];
            // A null detail ends the handler; an item whose cmt stays null is still updated below.
            if (articleDetailInfo == null) {
                return;
            }
            for (int i = 0; i < opusList.size(); i++) {
                if (opusList.get(i).rftype == 1) {
                    ArticleDetailInfo opus = (ArticleDetailInfo) opusList.get(i).opusData;
                    if (opus.art_id.equals(articleDetailInfo.art_id)) {
                        if (articleDetailInfo.cmt != null && articleDetailInfo.cmt.list != null) {
                            if (opus.cmt == null) {
                                opus.cmt = new ArticleDetailInfo.CmtBean();
                                opus.cmt.list = new ArrayList<>();
                            }
                            opus.cmt.list.clear();
                            // Unlike the comment events, this copies the whole incoming comment
                            // list with no type filter and no cap of three.
                            opus.cmt.list.addAll(articleDetailInfo.cmt.list);
                        }
                        opus.actions.is_like = articleDetailInfo.actions.is_like;
                        opus.stats.like_count = articleDetailInfo.stats.like_count;
                        opus.stats.cmt_count = articleDetailInfo.stats.cmt_count;
                        recyclerView.getAdapter().notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else if (payload.getEventId() == EventId.CHANGE_FOLLOW) {
            // Args are a user id and a follow state string.
            String userIndex = (String) payload.getArgs()[0];
            String followState = (String) payload.getArgs()[1];
            // Does not stop at the first match: every item by that user across the four known
            // types gets the new state, and other rftype values are left alone.
            for (int i = 0; i < opusList.size(); i++) {
                int rftype = opusList.get(i).rftype;
                if (rftype == 1) {
                    ArticleDetailInfo opus = (ArticleDetailInfo) opusList.get(i).opusData;
                    if (opus.user_id.equals(userIndex)) {
                        opus.follow_state = followState;
                        opusList.get(i).opusData = opus;
                    }
                } else if (rftype == 2) {
                    ActiveDetailInfo active = (ActiveDetailInfo) opusList.get(i).opusData;
                    if (active.user_id.equals(userIndex)) {
                        active.follow_state = followState;
                        opusList.get(i).opusData = active;
                    }
                } else if (rftype == 3) {
                    ThreadDetailInfo thread = (ThreadDetailInfo) opusList.get(i).opusData;
                    if (thread.user_id.equals(userIndex)) {
                        thread.follow_state = followState;
                        opusList.get(i).opusData = thread;
                    }
                } else if (rftype == 4) {
                    SoftWareDetailInfo software = (SoftWareDetailInfo) opusList.get(i).opusData;
                    if (software.user_id.equals(userIndex)) {
                        software.follow_state = followState;
                        opusList.get(i).opusData = software;
                    }
                }
            }
            // A single full refresh follows the loop because any number of rows may have changed.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void initListener() {
        // Every listener object is built with this fragment, so the views from initViews and
        // opusAdapter must already exist.
        moreIcon.setOnClickListener(this);
        moreText.setOnClickListener(this);
        recyclerView.setOnLoadMoreListener(new SelectLoadMoreListener(this));
        refreshLayout.setOnRefreshListener(new SelectRefreshListener(this));
        bannerPager.setOnPageClickListener(new BannerClickHandler(this));
        bannerPager.setOnPageChangeListener(new BannerShowHandler(this));
        recyclerView.addOnScrollListener(new SelectScrollListener(this));
        opusAdapter.setListener(new MonitorListener(this));
    }

    @Override
    public void showOpusList(ArrayList<OpusListInfo> opusList) {
        //异常保护
        if (recyclerView.getAdapter() == null) {
            return;
        }
        // Appends the page when present, then always requests the next page by time using
        // nextPage, sourceTag and pageSize.
        if (opusList != null) {
            this.opusList.addAll(opusList);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        presenter.loadPageByTime(nextPage, sourceTag, pageSize);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The icon and the text share one action: record the tap event, then open the
        // ActivityLoader target with an empty parameter map.
        if (id == R.id.meetpage_more_icon || id == R.id.meetpage_more_tv) {
            CircleShenCeStat.trackEvent(getContext(), R.string.遇见_遇见页面_点击更多);
            HashMap params = new HashMap();
            ActivityLoader.startActivity(context, "128249", params);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the executor's lifetime, which is the fragment's lifetime rather than the
        // view's.
        executor.shutdown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases what initView set up: the presenter link, the video controller, the EventBus
        // registration made at its start, and the banner pager.
        presenter.detachView();
        videoController.release();
        EventBus.getDefault().unregister(this);
        bannerPager.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing clears both visibility flags, so later banner loads stay still and refreshes
        // show no toast until the page is resumed.
        if (videoController != null) {
            videoController.pausePlaying();
        }
        isPageActive = false;
        isShown = false;
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming counts as showing the page only when it is user-visible, has a parent that is
        // not hidden, and isFragmentLocked returns true.
        if (!getUserVisibleHint()) {
            return;
        }
        if (getParentFragment() == null) {
            return;
        }
        if (getParentFragment().isHidden()) {
            return;
        }
        if (!isFragmentLocked()) {
            return;
        }
        if (videoController != null) {
            // Passes the number of visible rows. For example, first visible 3 and last visible 6
            // gives 6 - 3 + 1 = 4.
            videoController.onChildrenChanged(recyclerView, listLayoutManager.findLastVisibleItemPosition() - listLayoutManager.findFirstVisibleItemPosition() + 1);
        }
        isShown = true;
        isPageActive = true;
        bannerPager.startAutoScroll();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists, hence the null checks. videoController is
        // created at the end of initView, after initViews built listLayoutManager, so a non-null
        // controller means the layout manager exists.
        if (!isVisibleToUser && videoController != null) {
            videoController.pausePlaying();
        } else if (isVisibleToUser) {
            if (videoController != null) {
                videoController.onChildrenChanged(recyclerView, listLayoutManager.findLastVisibleItemPosition() - listLayoutManager.findFirstVisibleItemPosition() + 1);
                isShown = true;
            }
        }
        // Tracks the hint directly; only setting it to true restarts the banner.
        isPageActive = isVisibleToUser;
        if (isVisibleToUser) {
            if (bannerPager != null) {
                bannerPager.startAutoScroll();
            }
        }
    }

    @Override
    public void showLoading() {
        // Stops both the pull-to-refresh spinner and the load-more footer.
        refreshLayout.setRefreshing(false);
        recyclerView.finishLoadMore();
    }

    @Override
    public void appendOpusList(ArrayList<OpusListInfo> opusInfoList) {
        recyclerView.finishLoadMore();
        int startPos = opusList.size();
        // On the first call this addition is undone just below: the list is cleared and refilled,
        // so it holds only this batch.
        opusList.addAll(opusInfoList);
        if (isFirstLoad) {
            isFirstLoad = false;
            opusList.clear();
            opusList.addAll(opusInfoList);
            recyclerView.getAdapter().notifyDataSetChanged();
            if (isShown) {
                // The tip is formatted with the batch size. For example, 10 new items give the
                // string resource formatted with 10.
                DialogUtils.showShortTips(getContext(), String.format(getResources().getString(R.string.slide_refresh_toast_text), opusInfoList.size()));
            }
        } else {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void showToast(String toast) {
        DialogUtils.showShortTips(context, toast);
    }

    private void initViews(View view) {
        refreshLayout = (PullRefreshLayout) view.findViewById(R.id.meetrefreshview);
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.meetlistview);
        // The adapter gets opusList itself; the wrapper then puts topView at position 0, shifting
        // every item's adapter position up by one.
        opusAdapter = new OpusListAdapter(context, opusList);
        opusAdapter.setMode(201);
        HeaderAndFooterWrapper headerAdapter = new HeaderAndFooterWrapper(opusAdapter);
        topView = (LinearLayout) inflater.inflate(R.layout.meettoplayoutv120, null);
        headerAdapter.addHeaderView(topView);
        listLayoutManager = new WrapperLinearLayoutManager(context);
        recyclerView.setLayoutManager(listLayoutManager);
        recyclerView.setAdapter(headerAdapter);
        // Load-more starts enabled; showLatestOpus enables it again after each refresh.
        recyclerView.setHasMore(true);
        recyclerView.setBackgroundColor(0xfff0f0f0);
        recyclerView.addItemDecoration(new ListItemDecoration(CommonUtils.scaleBaseWidth(20), 1, true));
        bannerContainer = (RelativeLayout) topView.findViewById(R.id.viewPagerContainer);
        // The banner height is a width-scaled 318 units, matching its width to the screen.
        LinearLayout.LayoutParams bannerLayoutParmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.scaleWidth(318));
        bannerContainer.setLayoutParams(bannerLayoutParmas);
        moreIcon = (ImageView) topView.findViewById(R.id.meetpage_more_icon);
        moreText = (TextView) topView.findViewById(R.id.meetpage_more_tv);
        moreText.getPaint().setFakeBoldText(true);
        recommendText = (TextView) topView.findViewById(R.id.meet_page_recommend);
        selectedText = (TextView) topView.findViewById(R.id.meet_page_selected_id);
        topicRecyclerView = (HorizontalRecyclerView) topView.findViewById(R.id.topiclist);
        // The topic list is set up before the banner pager is found, so neither depends on the
        // other.
        initTopicList();
        bannerPager = (AutoScrollViewPager) topView.findViewById(R.id.myviewpager);
        bannerPager.setLoopOrNot(true);
        bannerPager.setDotGroupVisiable(false);
    }

    @Override
    protected void initView(View view) {
        // Registers for events before any data is requested; onDestroyView undoes this.
        EventBus.getDefault().register(this);
        ((ViewGroup) view).addView(StatusBarUtil2.createStatusBarPlaceholder(getContext()), 0);
        // Index 0 puts the status bar placeholder above the existing content. The presenter is
        // attached before the views are built, and refreshTheme needs views that initViews finds.
        context = view.getContext();
        inflater = LayoutInflater.from(context);
        presenter = new SelectPresenter(context);
        presenter.attachView2(this);
        initViews(view);//视图实例化
        initStats();
        refreshTheme();//初始化风格
        videoController = new ScrollPlayController();
    }

    private void initStats() {
        int json_string = CircleConfig.circleType;
    }

    @Override
    public void onLazyLoad(Bundle bundle) {
        super.onLazyLoad(bundle);
        loadData();
    }

    private void loadData() {
        // Asks for the feed and for the banner with the flag true.
        presenter.loadMeetList();
        presenter.loadBanner(true);
    }

    // Starts GIFs whose item is near the top of the list and stops the others
    void updateGifPlayback(RecyclerView rv, int itemCount) {
        // Walks the attached child views rather than adapter positions, and only when more than
        // one child is given.
        if (itemCount > 1) {
            for (int i = 0; i < itemCount; i++) {
                try {
                    RecyclerView.ViewHolder holder = rv.getChildViewHolder(rv.getChildAt(i));
                    if (holder instanceof OpusArticleHolder) {
                        OpusArticleHolder opusArticleHolder = (OpusArticleHolder) holder;
                        Drawable drawable = opusArticleHolder.applyThemeColor().getDrawable();
                        // An item plays only when its top is within 400 pixels of the list's top
                        // edge. For example, a top of 350 starts the GIF and a top of 450 stops
                        // it.
                        if (opusArticleHolder.getItemView().getTop() > -400 && opusArticleHolder.getItemView().getTop() < 400) {
                            if (drawable instanceof GifDrawable) {
                                GifDrawable gifDrawable = (GifDrawable) drawable;
                                gifDrawable.start();
                            }
                        } else {
                            if (drawable instanceof GifDrawable) {
                                GifDrawable gifDrawable = (GifDrawable) drawable;
                                gifDrawable.stop();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private void initTopicList() {
        topicRecyclerView.setMinimumHeight(CommonUtils.scaleBaseWidth(406));
        topicLayoutManager = new LinearLayoutManager(context);
        topicLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicRecyclerView.setLayoutManager(topicLayoutManager);
        // Passes the topic list of the initial empty banner; refreshTopics later copies new topics
        // into topicAdapter.topics.
        topicAdapter = new TopicAdapter(context, banner.getTopic());
        topicRecyclerView.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(new TopicClickListener(this));
    }

    @Override
    public void refreshBanner(HomePageBanner banner) {
        applyBanner(banner);
        // Applies the banner, then asks the presenter again with the flag false.
        presenter.loadBanner(false);
    }

    @Override
    public void showError(String error) {
        sourceTag = error;
    }

    @Override
    public void showBanner(HomePageBanner banner) {
        applyBanner(banner);
    }

    void trackAdExposure(OpusListInfo opusInfo) {
        // Articles need is_ads set before their show_monitor tasks run; activities, threads and
        // software items need only a non-empty show_monitor. Each is passed its begin_time and
        // end_time.
        if (opusInfo.opusData instanceof ArticleDetailInfo) {
            ArticleDetailInfo info = (ArticleDetailInfo) opusInfo.opusData;
            if (info.is_ads) {
                if (info.show_monitor != null && info.show_monitor.size() > 0) {
                    CommonUtils.runTasksInWindow(getContext(), executor, info.begin_time, info.end_time, info.show_monitor);
                }
            }
        } else if (opusInfo.opusData instanceof ActiveDetailInfo) {
            ActiveDetailInfo info = (ActiveDetailInfo) opusInfo.opusData;
            if (info.show_monitor != null && info.show_monitor.size() > 0) {
                CommonUtils.runTasksInWindow(getContext(), executor, info.begin_time, info.end_time, info.show_monitor);
            }
        } else if (opusInfo.opusData instanceof ThreadDetailInfo) {
            ThreadDetailInfo info = (ThreadDetailInfo) opusInfo.opusData;
            if (info.show_monitor != null && info.show_monitor.size() > 0) {
                CommonUtils.runTasksInWindow(getContext(), executor, info.begin_time, info.end_time, info.show_monitor);
            }
        } else if (opusInfo.opusData instanceof SoftWareDetailInfo) {
            SoftWareDetailInfo info = (SoftWareDetailInfo) opusInfo.opusData;
            if (info.show_monitor != null && info.show_monitor.size() > 0) {
                CommonUtils.runTasksInWindow(getContext(), executor, info.begin_time, info.end_time, info.show_monitor);
            }
        }
    }

    private void applyBanner(HomePageBanner banner) {
        // A null banner leaves the current banner and topics untouched.
        if (banner == null) {
            return;
        }
        this.banner = banner;
        int size = banner.getAd().size();
        String[] imgUrls = new String[size];
        for (int i = 0; i < size; i++) {
            imgUrls[i] = banner.getAd().get(i).getImg_url();
        }
        // When hideIfSameImages returns true the pager keeps its images. Otherwise the new URLs
        // are stored and shown, and scrolling starts only if the page is active.
        if (!bannerPager.hideIfSameImages(imgUrls)) {
            bannerPager.setLastImages(imgUrls);
            bannerPager.setImages(imgUrls);
            if (isPageActive) {
                bannerPager.startAutoScroll();
            }
        }
        // Topics are refreshed even when the banner images did not change.
        refreshTopics();
    }

    private void refreshTopics() {
        int size = banner.getTopic().size();
        // An empty topic list returns early, so the previously shown topics stay on screen.
        if (size <= 0) {
            return;
        }
        if (topicAdapter.topics == null) {
            topicAdapter.topics = new ArrayList<>();
        }
        topicAdapter.topics.clear();
        topicAdapter.topics.addAll(banner.getTopic());
        topicRecyclerView.getAdapter().notifyDataSetChanged();
        // Every topic with a non-empty show_monitor is sent to runTasksInWindow with its own time
        // window on each refresh.
        for (int i = 0; i < size; i++) {
            if (banner.getTopic().get(i).show_monitor != null && banner.getTopic().get(i).show_monitor.size() > 0) {
                CommonUtils.runTasksInWindow(context, executor, banner.getTopic().get(i).begin_time, banner.getTopic().get(i).end_time, banner.getTopic().get(i).show_monitor);
            }
        }
    }

    @Override
    public void showLatestOpus(ArrayList<OpusListInfo> opusList) {
        // A pull-to-refresh result replaces the whole list, restarts paging at 1 and enables
        // load-more again.
        nextPage = 1;
        refreshLayout.setRefreshing(false);
        recyclerView.setHasMore(true);
        this.opusList.clear();
        this.opusList.addAll(opusList);
        recyclerView.getAdapter().notifyDataSetChanged();
        if (isShown) {
            DialogUtils.showShortTips(getContext(), String.format(getResources().getString(R.string.slide_refresh_toast_text), opusList.size()));
        }
    }
}
