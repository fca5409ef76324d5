/*
 * Shows a user's mission records in a RecyclerView as a flat list of date-title rows and mission
 * rows, followed by one footer row. The footer's container holds whichever load-more view
 * (loading, failed or end) was set last. The constructor binds the activity to the pull-to-refresh
 * layout and, when the RecyclerView already has a LinearLayoutManager, installs a scroll listener
 * and a touch listener. The scroll listener asks LoadMoreListener for more data when scrolling
 * stops with the footer in view. The touch listener gives the list a 1px top margin while the user
 * pulls down from the top, and resets it to 0 on release. isLoading, isLoadMoreEnable and the last
 * seen visible positions are shared by the listeners and the public setters.
 */
package com.elnenor.missionhall.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.missionhall.R;
import com.elnenor.missionhall.callback.mission_record.RecordOnItemClickListener;
import com.elnenor.missionhall.callback.recyclerview_loadmore.LoadMoreListener;
import com.elnenor.missionhall.model.record_mission.ParentOfRecord;
import com.elnenor.missionhall.model.record_mission.RecordData;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.ui.InflateViewUtil;
import com.elnenor.missionhall.views.PTRRelativeLayout;

import java.util.ArrayList;

public class MissionRecordAdapter extends RecyclerView.Adapter {

    private static final String TAG = "MissionRecordAdapter";
    private final AppCompatActivity mContext;
    private RelativeLayout mFooterLayout;
    private boolean isLoading = false;
    private LoadMoreListener mLoadMoreListener;
    private View mLoadingView;
    private View mLoadFailedView;
    private View mLoadEndView;
    private boolean isLoadMoreEnable = true;
    /**
     * Row types from getItemViewType: the footer is the single row after the last record, and
     * every other row is a title or a mission depending on its ParentOfRecord.isTitle.
     */
    private int VIEW_FOOTER = 101;
    private int VIEW_TITLE = 102;
    private int VIEW_MISSION = 103;
    ArrayList<ParentOfRecord> mDatas = new ArrayList<ParentOfRecord>();
    private boolean isAutoLoadMore = false;
    private LinearLayoutManager mLLManager;
    private int firstVisibleItemPosition;
    private int lastVisibleItemPosition;
    private int totalItemCount;
    private RecordOnItemClickListener mOnItemClickListener;
    private float mDownRawY;
    private float disY;
    private double mNewState;
    private final RecyclerView mRecyclerView;
    private RelativeLayout.LayoutParams mRVLayoutParams;
    private final PTRRelativeLayout mptrRelativeLayout;
    private float moveRawY;

    /**
     * The RecyclerView must already have its layout manager when this runs, because handleLoadMore
     * installs listeners only for a LinearLayoutManager. A null list or RecyclerView throws before
     * any field other than mContext is set.
     */
    public MissionRecordAdapter(AppCompatActivity context, ArrayList<ParentOfRecord> mMissionBeanList, RecyclerView recyclerView, PTRRelativeLayout ptrRelativeLayout) {
        mContext = context;
        if (mMissionBeanList == null || recyclerView == null) {
            throw new RuntimeException("构造参数不能为null");
        }
        mptrRelativeLayout = ptrRelativeLayout;
        this.mDatas = mMissionBeanList;
        mRecyclerView = recyclerView;
        ptrRlbindActivity();
        handleLoadMore(mRecyclerView);

    }


    /**
     * A null view is ignored and leaves the current footer content in place. Otherwise the
     * container is cleared first, so it only ever shows one state view, at full width and the
     * height of R.dimen.x88.
     */
    private void addFooterView(View FooterView) {
        if (FooterView == null) return;
        if (mFooterLayout == null) {
            mFooterLayout = new RelativeLayout(mContext);
        }
        removeFooterView();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.x88));
        mFooterLayout.addView(FooterView, layoutParams);
    }


    /**
     * Returns the label and, as a side effect, sets the state view's color. Only WAITING gets the
     * yellow color. AWARD and SUCCESS both map to 任务成功, and FAIL, EXCEPTION, ABANDON and OFFLINE
     * all map to 任务失败. A null or unknown status returns "error" and leaves the color unchanged, so
     * a recycled view keeps the color from its previous bind.
     */
    private String getStatusDesc(RecordData.DataBeanX.DataBean item, TextView tvState) {
        String status = item.getStatus();
        Logger.i("status>>>", "getStatusDesc: " + status);
        if (TextUtils.equals(status, "RUNNING")) {
            tvState.setTextColor(Color.parseColor("#ffb0afaf"));
            return "进行中";
        } else if (TextUtils.equals(status, "WAITING")) {
            tvState.setTextColor(Color.parseColor("#fbba1d"));
            return "待审核";
        } else if (TextUtils.equals(status, "AWARD")) {
            tvState.setTextColor(Color.parseColor("#ffb0afaf"));
            return "任务成功";
        } else if (TextUtils.equals(status, "SUCCESS")) {
            tvState.setTextColor(Color.parseColor("#ffb0afaf"));
            return "任务成功";
        } else if (TextUtils.equals(status, "FAIL")) {
            tvState.setTextColor(Color.parseColor("#ffb0afaf"));
            return "任务失败";
        } else if (TextUtils.equals(status, "EXCEPTION")) {
            tvState.setTextColor(Color.parseColor("#ffb0afaf"));
            return "任务失败";
        } else if (TextUtils.equals(status, "ABANDON")) {
            tvState.setTextColor(Color.parseColor("#ffb0afaf"));
            return "任务失败";
        } else if (TextUtils.equals(status, "OFFLINE")) {
            tvState.setTextColor(Color.parseColor("#ffb0afaf"));
            return "任务失败";
        } else {
            return "error";
        }
    }

    /**
     * Installs listeners only when the layout manager is a LinearLayoutManager. Otherwise neither
     * load-more nor the pull margin works.
     */
    private void handleLoadMore(RecyclerView recyclerView) {
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Stored so the touch listener can tell whether the list is being dragged;
                    // state 1 is SCROLL_STATE_DRAGGING.
                    mNewState = newState;
                    // The last row is the footer, so this fires when the footer is visible.
                    // Example: with 10 records getItemCount is 11 and the footer is at index 10,
                    // so 10 + 1 == 11. With no records the count is 0 and the last visible
                    // position is -1 (NO_POSITION), so -1 + 1 == 0 also matches.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && linearLayoutManager.findLastVisibleItemPosition() + 1 == getItemCount()
                            && mLoadMoreListener != null && isLoadMoreEnable) {
                        mLoadMoreListener.onLoadMore();
                        // Blocks further triggers from this listener until setLoadingState(false)
                        // is called.
                        setLoadingState(true);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Records the counts that notFullScreen compares, so a footer is cleared as
                    // soon as a scroll shows that all rows fit.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    Logger.i(TAG, "totalItemCount =" + totalItemCount + "-----lastVisibleItemPosition =" + lastVisibleItemPosition + "-----firstVisibleItemPosition = " + firstVisibleItemPosition);
                    notFullScreen();
                    // Keeps requesting pages while auto-loading and the footer is still visible,
                    // and switches auto-loading off as soon as it is not.
                    if (isAutoLoadMore && linearLayoutManager.findLastVisibleItemPosition() + 1 == getItemCount()) {
                        if (mLoadMoreListener != null) {
                            mLoadMoreListener.onLoadMore();
                            isLoading = true;
                        }
                    } else if (isAutoLoadMore) {
                        isAutoLoadMore = false;
                    }


                }
            });
            mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mDownRawY = event.getRawY();
                            Logger.i(TAG, "onTouch: mDownRawY = " + mDownRawY);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            moveRawY = event.getRawY();
                            // Distance is measured from the down position that the pull-to-refresh
                            // layout recorded, not from mDownRawY.
                            disY = moveRawY -mptrRelativeLayout.getDownRawY() ;
                            Logger.i(TAG, "onTouch: disY = " + disY);
                            if (mLLManager == null) {
                                mLLManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                            }
                            int firstVisibleItemPosition = mLLManager.findFirstVisibleItemPosition();
                            //滚动到顶部，向下拉动的过程中显示进度条
                            if (firstVisibleItemPosition == 0 && mNewState == 1.0 && disY > mContext.getResources().getDimension(R.dimen.threshold_show_enable)) {
                                Logger.i(TAG, "onTouch: start show progressbar");
                                setTopMargin(1);
                                mptrRelativeLayout.setInitDownRawY(moveRawY);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            Logger.i(TAG, "RecyclerView.setOnTouchListener UP ");
                            //设置顶部距离为0
                            setTopMargin(0);
                            break;

                    }
                    // Returning false leaves the event to the RecyclerView, so normal scrolling
                    // still happens.
                    return false;
                }
            });
        }
    }

    private void ptrRlbindActivity() {
        mptrRelativeLayout.setActivity(mContext);
    }

    private void removeFooterView() {
        mFooterLayout.removeAllViews();
    }

    //根据需求动态设置item的宽度
    private void setMissionItemViewLayout(View heatView) {
        //测量一次parent容器左右margin
        LinearLayout parentContainer = (LinearLayout) heatView.findViewById(R.id.ll_missionItem_adapter);
        RelativeLayout.LayoutParams parentMarginParams = (RelativeLayout.LayoutParams) parentContainer.getLayoutParams();
        int parentWidthMargin = parentMarginParams.leftMargin + parentMarginParams.rightMargin;
        Logger.e("MissionRecordAdapter", "setMissionItemViewLayout: parentWidthMargin = " + parentWidthMargin);
        //测量状态view的宽度
        TextView tvstate = (TextView) heatView.findViewById(R.id.id_tv_record_state);
        tvstate.measure(0, 0);
        int tvstatewidth = tvstate.getMeasuredWidth();
        Logger.e("MissionRecordAdapter", "setMissionItemViewLayout: tvstatewidth = " + tvstatewidth);

        //测量右箭头view的宽度
        ImageView arrow = (ImageView) heatView.findViewById(R.id.iv_arrow_missionRecordItem);
        arrow.measure(0, 0);
        int arrowWidth = arrow.getMeasuredWidth();
        LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) arrow.getLayoutParams();
        int arrowLeftMargin = arrowParams.leftMargin;
        int widthMarginarrow = arrowLeftMargin + arrowWidth;

        //任务名字textview布局文件
        TextView recordItem = (TextView) heatView.findViewById(R.id.id_tv_record_name);
        RelativeLayout.LayoutParams layoutRecordItem = (RelativeLayout.LayoutParams) recordItem.getLayoutParams();
        int recordLeftMargin = layoutRecordItem.leftMargin;

        int total = parentWidthMargin + tvstatewidth + widthMarginarrow + recordLeftMargin;
        layoutRecordItem.width = mContext.getResources().getDisplayMetrics().widthPixels - total;
        recordItem.setLayoutParams(layoutRecordItem);
    }

    /**
     * Caches the RecyclerView's params, which must be RelativeLayout.LayoutParams. setLayoutParams
     * is called again so the changed margin triggers a new layout.
     */
    private void setTopMargin(int topMarginValue) {
        if (mRVLayoutParams == null) {
            mRVLayoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        }
        mRVLayoutParams.topMargin = topMarginValue;
        mRecyclerView.setLayoutParams(mRVLayoutParams);
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows, so the footer is hidden as well. Otherwise there is one
        // extra row for the footer.
        return mDatas.size() == 0 ? 0 : mDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mDatas.size()) {
            return VIEW_FOOTER;
        } else {
            if (mDatas.get(position).isTitle) {
                return VIEW_TITLE;
            } else {
                return VIEW_MISSION;
            }
        }
    }

    /**
     * All rows fit on screen when the visible span covers every item. Example: 5 items with first
     * 0 and last 4 gives 4 == 4. In that case the footer's content is removed, and the footer row
     * stays but is empty. The positions used are the ones recorded by the last onScrolled call.
     */
    public void notFullScreen() {
        if (lastVisibleItemPosition - firstVisibleItemPosition == (totalItemCount - 1)) {
            //條目沒有充滿屏幕
            //底部的footerview如果存在需要移除
            if (mFooterLayout != null) {
                mFooterLayout.removeAllViews();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Title rows only get their text. Footer holders match neither branch and are never bound
        // here.
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder holder1 = (TitleViewHolder) holder;
            String title = mDatas.get(position).title;
            holder1.idTvRecordDate.setText(title);
        }

        if (holder instanceof MissionViewHolder) {
            final MissionViewHolder missionViewHolder = (MissionViewHolder) holder;
            if (mDatas != null && mDatas.get(position) != null && mDatas.get(position).bean != null) {
                final RecordData.DataBeanX.DataBean bean = mDatas.get(position).bean;
                missionViewHolder.idTvRecordName.setText(bean.getMissionName());
                String statusdesc = getStatusDesc(bean, missionViewHolder.idTvRecordState);
                missionViewHolder.idTvRecordState.setText(statusdesc);
                //是否存在
                boolean hasLog = bean.isHasLog();
                Logger.i("missionRecordActivity", "isExist" + hasLog);
                missionViewHolder.redIsExist.setVisibility(hasLog ? View.VISIBLE : View.INVISIBLE);
                // Compares this row's type with the row above. The divider is hidden on a mission
                // that directly follows a title and shown between consecutive missions.
                if (getItemViewType(position) != getItemViewType(position - 1)) {
                    missionViewHolder.line_View.setVisibility(View.GONE);
                } else {
                    missionViewHolder.line_View.setVisibility(View.VISIBLE);
                }

                missionViewHolder.rlContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            // Passes the position captured at bind time and the red marker view,
                            // so the listener can act on the marker directly.
                            mOnItemClickListener.onItemClick(bean, position, missionViewHolder.redIsExist);
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //创建一个viewholder作为footerview布局
        if (viewType == VIEW_FOOTER) {
            if (mFooterLayout == null) {
                mFooterLayout = new RelativeLayout(mContext);
            }
            return com.elnenor.missionhall.viewholder.CommonViewHolder.create(mFooterLayout);
        } else if (viewType == VIEW_TITLE) {
            View titleView = LayoutInflater.from(mContext).inflate(R.layout.item_record_title, parent, false);
            return new TitleViewHolder(titleView);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_record_mission, parent, false);
            // Widths are fixed once per holder at creation and are not recalculated when the
            // holder is rebound.
            setMissionItemViewLayout(itemView);
            return new MissionViewHolder(itemView);
        }
    }

    /**
     * Overwrites the value the touch listener records on ACTION_DOWN.
     */
    public void setDowmRawY(float mDownRawY) {
        this.mDownRawY = mDownRawY;
    }

    /**
     * Caches the views of one mission row. redIsExist is the marker shown when the record has a
     * log.
     */
    static class MissionViewHolder extends RecyclerView.ViewHolder {

        TextView idTvRecordName;
        TextView idTvRecordState;
        LinearLayout rlContainer;
        ImageView redIsExist;
        View line_View;

        MissionViewHolder(View itemView) {
            super(itemView);
            this.idTvRecordName = (TextView) itemView.findViewById(R.id.id_tv_record_name);
            this.idTvRecordState = (TextView) itemView.findViewById(R.id.id_tv_record_state);
            this.rlContainer = (LinearLayout) itemView.findViewById(R.id.id_rl_container_mission_recordmission);
            this.redIsExist = (ImageView) itemView.findViewById(R.id.id_iv_record_award);
            this.line_View = itemView.findViewById(R.id.line_View);
        }
    }

    /**
     * Caches the date text of a title row.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView idTvRecordDate;

        TitleViewHolder(View itemView) {
            super(itemView);
            this.idTvRecordDate = (TextView) itemView.findViewById(R.id.id_tv_record_date);
        }
    }

    /**
     * Clears every child of the pull-to-refresh layout and lets the empty view fill it.
     */
    public void setEmptyView(View emptyView) {
        mptrRelativeLayout.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mptrRelativeLayout.addView(emptyView, layoutParams);
    }

    /**
     * Re-enables the scroll trigger and puts the default loading view back in the footer.
     */
    public void setInitState() {
        setLoadMoreEnable(true);
        setLoadingView(R.layout.view_loadmore);
    }

    /**
     * Replaces the footer content with the end view. Passing null stores null but keeps the
     * previous footer view.
     */
    public void setLoadEndView(View loadEndView) {
        mLoadEndView = loadEndView;
        addFooterView(mLoadEndView);
    }

    public void setLoadEndView(int loadEndViewId) {
        setLoadEndView(InflateViewUtil.inflate(mContext, loadEndViewId));
    }

    /**
     * Tapping the failed view swaps the footer to the loading view and requests the page again. If
     * no loading view was ever set, addFooterView ignores the null and the failed view stays
     * shown.
     */
    public void setLoadFailedView(View loadFailedView) {
        if (loadFailedView == null) return;
        mLoadFailedView = loadFailedView;
        addFooterView(mLoadFailedView);
        mLoadFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将加载更多 设置为“正在加载”状态
                addFooterView(mLoadingView);
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore();
                    isLoading = true;
                }
            }
        });
    }

    /**
     * Inflates the layout resource and delegates to the View overload.
     */
    public void setLoadFailedView(int loadFailedViewId) {
        setLoadFailedView(InflateViewUtil.inflate(mContext, loadFailedViewId));
    }

    /**
     * When false, the scroll listener stops calling onLoadMore. The failed-view tap still calls
     * it.
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        isLoadMoreEnable = loadMoreEnable;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    /**
     * This is the only place isLoading is set to false, so new scroll triggers depend on this
     * call.
     */
    public void setLoadingState(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setLoadingView(View loadingView) {
        mLoadingView = loadingView;
        addFooterView(mLoadingView);
    }

    public void setLoadingView(int loadingViewId) {
        setLoadingView(InflateViewUtil.inflate(mContext, loadingViewId));
    }

    /**
     * Unlike setEmptyView, this keeps the existing children and adds the view on top of them.
     */
    public void setNetOffView(View netOffView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mptrRelativeLayout.addView(netOffView, layoutParams);
    }

    /**
     * Null is ignored. Otherwise the adapter keeps the caller's list itself, so later changes to
     * it show up on the next refresh. notFullScreen then runs against the positions recorded by
     * the last scroll.
     */
    public void setNewDatas(ArrayList<ParentOfRecord> datas) {
        if (datas == null) return;
        mDatas = datas;
        notifyDataSetChanged();
        notFullScreen();
    }

    /**
     * Shows the end view in place of the loading view and disables the scroll trigger.
     */
    public void setNoMoreDataState() {
        setLoadEndView(R.layout.view_nomoredata);
        setLoadMoreEnable(false);
    }

    /**
     * Stores the listener that mission rows call when clicked; with none set, clicks do nothing.
     */
    public void setRecordOnItemClickListener(RecordOnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
