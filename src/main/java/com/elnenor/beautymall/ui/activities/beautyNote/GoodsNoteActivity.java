/*
 * Lists the beauty notes of one goods item in a pull-to-refresh, load-more list, and handles the
 * shared-element return from the photo viewer. initView reads the goods id and an optional clicked
 * index and builds the list. initData sets up the GoodsNoteManager singleton with the adapter and
 * the status bar height, then loads page 1 after 400 ms. Refresh and load-more move pageNumber and
 * call loadNotes, which asks for 10 notes per page and undoes a load-more step on failure. When
 * the viewer returns, onActivityReenter keeps its result extras and exitCallback uses them to map
 * the returning image to the list view the manager holds.
 */
package com.elnenor.beautymall.ui.activities.beautyNote;

import android.annotation.TargetApi;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.goods.GoodsNoteAdapter;
import com.elnenor.beautymall.bean.goods.GoodsBeautyNote;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.manager.beautynote.GoodsNoteManager;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.httphelper.ProjectHttpHelper;
import com.elnenor.beautymall.utils.status.StatusBarUtil;
import com.elnenor.beautymall.views.RecyclerItemAni.ExpendItemAnimator;
import com.elnenor.beautymall.views.irecyclerview.IRecyclerView;
import com.elnenor.beautymall.views.irecyclerview.IntegrationFooterView;
import com.elnenor.beautymall.views.irecyclerview.OnLoadMoreListener;
import com.elnenor.beautymall.views.irecyclerview.OnRefreshListener;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class GoodsNoteActivity extends BeautyMallBaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
    public static final String TAG = "GoodsNoteActivity";
    private TextView titleView;
    private ImageView backButton;
    private GoodsNoteAdapter adapter;
    private IRecyclerView recyclerView;
    private IntegrationFooterView footerView;
    private long goodsId;
    /**
     * 1-based page of the last successful load; load-more bumps it first and loadNotes rolls it
     * back on failure.
     */
    private int pageNumber = 1;
    private int clickPosition;
    /**
     * True only between reading a "clickPosition" extra and the first successful refresh, which
     * then scrolls to that note once.
     */
    private boolean hasClickPosition;
    private int statusBarHeight;

    /**
     * Result extras of the photo viewer, set in onActivityReenter and cleared after the next
     * mapping.
     */
    private Bundle reenterExtras;

    private final SharedElementCallback exitCallback;

    /**
     * The callback is built here because the field is final; below Lollipop it stays null and
     * setupExitTransition is not called.
     */
    public GoodsNoteActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            exitCallback = new SharedElementCallback() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // 仅在从图片页返回时处理
                    if (reenterExtras != null) {
                        // Keys written by BeautyNotePhotoActivity.finishAfterTransition.
                        int startPosition = reenterExtras.getInt("extra_start_position");
                        int currentPosition = reenterExtras.getInt("extra_current_position");

                        // 找到了有变化的 item 对应的 ImageView
                        if (startPosition != currentPosition) {
                            // The manager's shared views and image URLs are indexed by photo
                            // position; the URL is the same transition name the viewer gave its
                            // pager.
                            View currentImageView = GoodsNoteManager.getInstance().getSharedViews().get(currentPosition);
                            if (currentImageView != null) {
                                names.clear();
                                names.add(GoodsNoteManager.getInstance().getImageUrls().get(currentPosition));

                                sharedElements.clear();
                                sharedElements.put(GoodsNoteManager.getInstance().getImageUrls().get(currentPosition), currentImageView);
                            }
                        }

                        // Consumed once, so a later exit, such as opening the viewer again, is not
                        // remapped with stale indices.
                        reenterExtras = null;
                    }
                }
            };
        } else {
            exitCallback = null;
        }
    }

    @Override
    public void exitFinish() {
        super.exitFinish();
        // Clears the GoodsNoteManager singleton state that initData set up.
        GoodsNoteManager.getInstance().reset();
    }

    @Override
    protected void initData() {
        titleView.setText(R.string.bm_string_beauty_note);
        statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // The 500 ms figure equals the item change-animation duration set in setupRecyclerView.
        GoodsNoteManager.getInstance().init(this, adapter, 500L, statusBarHeight);
        showWaitingDialog();
        // The first load runs 400 ms later with the waiting dialog already shown; loadNotes
        // removes the dialog on success or error.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNumber = 1;
                loadNotes(RequsetAction.REFRESH);
            }
        }, 400);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_goods_note);
        titleView = findViewById(R.id.txt_mall_toolbar_title);
        backButton = findViewById(R.id.img_mall_toolbar_back);
        readIntentExtras();
        setupRecyclerView();
    }

    /**
     * 从图片页返回时推迟进入转场，等列表重新布局后再开始。
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        reenterExtras = data.getExtras();

        // Holds the return animation until the list has laid out again, so the mapped view is at
        // its final position.
        postponeEnterTransition();

        recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the listener runs for one frame only.
                recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                recyclerView.requestLayout();

                startPostponedEnterTransition();
                // Returning false cancels this draw pass; the requested layout produces the next
                // frame.
                return false;
            }
        });


    }



    @Override
    public void onBackPressed() {
        // Back first hides the manager's banner if it is showing; only a back press with no banner
        // leaves the screen.
        if (GoodsNoteManager.getInstance().isBannerVisible()) {
            GoodsNoteManager.getInstance().setBannerVisibility(View.GONE);
        } else {
            exitFinish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_mall_toolbar_back) {
            exitFinish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupExitTransition();
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Page-end events for both the activity and fragment properties pair with the start events
        // posted in onStart.
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "美人笔记", this, BaseEvent.PagerProperty.ACTIVITY);
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "美人笔记", this, BaseEvent.PagerProperty.FRAGMENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screen-view event with a fixed page code, posted on every resume.
        SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P16_L1");
    }

    @Override
    protected void onStart() {
        super.onStart();
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "美人笔记", this, BaseEvent.PagerProperty.FRAGMENT);
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "美人笔记", this, BaseEvent.PagerProperty.ACTIVITY);
    }

    /**
     * 设置退出时共享元素的映射回调。
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupExitTransition() {
        // Lets exitCallback choose the shared elements when the viewer returns to this screen.
        setExitSharedElementCallback(exitCallback);
    }

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recycle_goods_beauty_note);

        //开启RecyclerView局部刷新动画
        ExpendItemAnimator animator = new ExpendItemAnimator();
        // Change animations are on, so partial item updates animate over 500 ms.
        animator.setChangeDuration(500);
        animator.setSupportsChangeAnimations(true);
        recyclerView.setItemAnimator(animator);

        // The load-more footer is cast to IntegrationFooterView so its status can be set to GONE
        // or THE_END after each load.
        footerView = (IntegrationFooterView) recyclerView.getLoadMoreFooterView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no data; the first refresh fills it through replaceNotes.
        adapter = new GoodsNoteAdapter(null, this);
        recyclerView.setIAdapter(adapter);

    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("goodsIdToNote")) {
            goodsId = intent.getLongExtra("goodsIdToNote", 0L);
        } else {
            // Without a "goodsIdToNote" extra the screen exits instead of loading.
            exitFinish();
        }

        if (intent.hasExtra("clickPosition")) {
            clickPosition = intent.getIntExtra("clickPosition", 0);
            hasClickPosition = true;
        }
    }

    @Override
    public void onLoadMore() {
        // Example: after page 3 has loaded, this asks for 4; if that fails, loadNotes sets it back
        // to 3, so the next load-more retries 4.
        pageNumber++;
        loadNotes(RequsetAction.LOADMORE);
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from page 1 and replaces the list.
        pageNumber = 1;
        loadNotes(RequsetAction.REFRESH);
    }

    private enum RequsetAction {
        LOADMORE,
        REFRESH
    }

    private void loadNotes(final RequsetAction action) {
        // Requests 10 notes of page pageNumber; the user id is sent as a Long when
        // BeautyUser.userId is set, and as null when it is empty.
        ProjectHttpHelper.getInstance().findPageGoodsNote(goodsId, 10, pageNumber, TextUtils.isEmpty(BeautyUser.userId) ? null : Long.valueOf(Long.parseLong(BeautyUser.userId)), new ProjectHttpHelper.ProjectCallBack<GoodsBeautyNote>() {
            @Override
            public void onError(Call<GoodsBeautyNote> call, Throwable t) {
                recyclerView.setRefreshing(false);
                removeDialog();
                if (action == RequsetAction.LOADMORE) {
                    // Undoes the increment from onLoadMore.
                    pageNumber--;
                }
                // An empty list shows a full no-network state; otherwise a toast keeps the loaded
                // notes visible.
                if (adapter.getItemCount() == 0) {
                    showHttpResult(HttpResult.NOINTERNET);
                } else {
                    showHttpResult(HttpResult.NONINTERNETMOVETOAST);
                }
            }

            @Override
            public void success(Call<GoodsBeautyNote> call, Response<GoodsBeautyNote> response) {
                removeDialog();
                recyclerView.setRefreshing(false);
                // Success needs both HTTP 200 and a body code of 200; anything else takes the
                // failure branch below.
                if (response.code() == 200 && response.body().getCode() == 200) {
                    showHttpResult(HttpResult.SUCCESSED);
                    GoodsBeautyNote.DataBean beautyNote = response.body().getData();

                    List<GoodsBeautyNote.RowsBean> rows = beautyNote.getRows();
                    int total = beautyNote.getTotal();
                    switch (action) {
                        case REFRESH:
                            // Refresh replaces all notes with page 1 and hides the footer.
                            adapter.replaceNotes(rows);
                            footerView.setStatus(IntegrationFooterView.Status.GONE);
                            if (hasClickPosition) {
                                // 从某个笔记项进入时，滚动到该项
                                hasClickPosition = false;
                                // Waits 400 ms for the new rows to lay out before scrolling to the
                                // clicked note.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (recyclerView != null) {
                                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                            if (layoutManager != null) {
                                                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                                                // The target is clickPosition + 2. Example:
                                                // clickPosition 5 gives 7; if the last visible item
                                                // is 6, the list smooth-scrolls until 7 appears; if
                                                // it is 9, the item is already on screen and is
                                                // centered instead.
                                                if (lastItemPosition < clickPosition + 2) {
                                                    recyclerView.smoothScrollToPosition(clickPosition + 2);
                                                } else {
                                                    scrollToPosition(clickPosition + 2);
                                                }
                                            }
                                        }
                                    }
                                }, 400);
                            } else {
                                recyclerView.setStartPosition(0);
                            }

                            break;
                        case LOADMORE:
                            // Non-empty rows are appended; an empty page with a non-zero total
                            // means all notes are loaded and the footer shows the end; null rows
                            // or a zero total just hide the footer.
                            if (rows != null && rows.size() > 0) {
                                adapter.appendNotes(rows);
                                footerView.setStatus(IntegrationFooterView.Status.GONE);
                            } else if (rows != null && rows.size() == 0 && total != 0) {
                                //没数据了
                                footerView.setStatus(IntegrationFooterView.Status.THE_END);
                            } else {
                                footerView.setStatus(IntegrationFooterView.Status.GONE);
                            }

                            break;
                    }
                } else {
                    if (action == RequsetAction.LOADMORE) {
                        // Same rollback and empty-list check as onError, but with the
                        // loading-failed results.
                        pageNumber--;
                    }
                    if(adapter.getItemCount()==0){
                        showHttpResult(HttpResult.LOADINGFAILED);
                    }else{
                        showHttpResult(HttpResult.LOADINGFAILEDTOAST);
                    }
                }
            }
        });
    }

    private void scrollToPosition(int position) {
        /**
         * 这个方法的作用是把RecyclerView的某一个位置下的Item居中显示
         * 通过RecyclerView和LayoutManager得到该position所对应的View
         * 通过getTop,getBottom等方法来计算应该滚动的距离，来使View居中
         */
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int firstItem = layoutManager.findFirstVisibleItemPosition();

                //check if position in between visible;
                int childIndex = position - (firstItem - 2);
                final View child = recyclerView.getChildAt(childIndex);


                if (child != null) {
                    int top = child.getTop();
                    int bottom = child.getBottom();
                    int cMeasureHight = bottom - top;

                    int rvMeasureHight = recyclerView.getHeight();
                    // Offset that centers the child. Example: a list height of 1000 and a child
                    // height of 400 give 300; a child top of 500 then scrolls by 200, leaving the
                    // child's top at 300 and its bottom at 700.
                    int scrollValue = (rvMeasureHight - cMeasureHight) / 2;
                    recyclerView.smoothScrollBy(0, top - scrollValue);
                }
            }
        }
    }
}
