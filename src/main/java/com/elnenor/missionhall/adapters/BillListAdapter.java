/*
 * Shows wallet transaction rows in a RecyclerView, with a header giving the total count above them
 * and a single shared footer below them, and drives paging and pull-down on the attached
 * PTRRelativeLayout_Bill. Callers replace the rows through upData or append rows through
 * addLoadMoreData. When a scroll settles with the footer visible, the adapter calls the
 * LoadMoreListener, then makes no further idle-scroll requests until setLoaded is called. A touch
 * listener watches downward drags while the header is showing and tells the pull layout to open.
 * Tapping a row passes its stored trace id and app channel to the item click listener.
 */
package com.elnenor.missionhall.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.missionhall.R;
import com.elnenor.missionhall.callback.recyclerview_loadmore.LoadMoreListener;
import com.elnenor.missionhall.model.wallet.WalletTraceBean;
import com.elnenor.missionhall.ui.fragments.BillListFragment;
import com.elnenor.missionhall.utils.MoneyUtils;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.ui.InflateViewUtil;
import com.elnenor.missionhall.utils.ui.InflateViewUtil;
import com.elnenor.missionhall.viewholder.CommonViewHolder;
import com.elnenor.missionhall.views.PTRRelativeLayout_Bill;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The header is at position 0 whenever the list has rows; these values, together with
     * VIEW_FOOTER, are what getItemViewType returns.
     */
    public final int ITEM_HEADER = 100;
    public final int ITEM_NORMAL = 101;
    public static final String TAG = "BillListAdapter";

    private static final String TRACETYPE_CONSUME_TRANSFER_BALANCE = "TRANSFER_BALANCE";//消费支出（转平台余额）
    private static final String TRACETYPE_CONSUME_REFUND_TRANSFER = "REFUND_TRANSFER";//转账退款

    private static final String TRACETYPE_WITHDRAW = "WITHDRAW";//提现
    private static final String TRACETYPE_REFUND_WITHDRAW = "REFUND_WITHDRAW";//提现退款
    private static final String TRACETYPE_AWARD_MONEY = "AWARD_MONEY";

    private static final String STATUS_WITHDRAW_RUNNING = "PROCESSING";//提现状态 - 正在提现
    private static final String STATUS_WITHDRAW_SUCCESS = "SUCCESS";//提现状态 - 提现成功
    private static final String STATUS_WITHDRAW_FAILED = "FAIL";//提现状态 - 提现失败

    /**
     * Type of the last position, data.size() + 1; its holder is a CommonViewHolder around the one
     * shared mFooterLayout.
     */
    private final int VIEW_FOOTER = 102;
    private List<WalletTraceBean.DataBean.RowsBean> data;
    private LayoutInflater mLnflater;
    private RecyclerView mRecyclerView; //RecyclerView
    private LinearLayoutManager mLLManager; //LayoutManager
    /**
     * These three are updated only in onScrolled and read by notFullScreen; before the first
     * scroll all of them are 0.
     */
    private int lastVisibleItemPosition;//最后一个可见的ITEM
    private int firstVisibleItemPosition;//第一个可见的ITEM
    private int totalItemCount;

    /**
     * Set when onLoadMore is fired and cleared only by setLoaded, so a settled scroll cannot
     * request another page while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Holds the id of whichever row was bound last; each row keeps its own id in its item view's
     * tag.
     */
    private String mWalletTraceId;
    private boolean isLoadMoreEnable = true;
    //是否自动加载更多
    private boolean isAutoLoadMore = false;
    /**
     * Taken from the caller in upData and shown in the header; it is separate from data.size().
     */
    private int totalCount;


    public BillListAdapter(List<WalletTraceBean.DataBean.RowsBean> data, Context context, PTRRelativeLayout_Bill prt, BillListFragment fragment) {
        super();
        this.mLnflater = LayoutInflater.from(context);
        // A given list is kept, not copied, so upData, addLoadMoreData and clearAll change the
        // caller's list too.
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
        this.mContext = context;
        this.mPTR = prt;
        // mPTR must be assigned before this call, because the call links that pull layout to the
        // fragment.
        ptrRlbindFragment(fragment);
    }

    private void ptrRlbindFragment(BillListFragment fragment) {
        mPTR.setFragment(fragment);
    }

    private PTRRelativeLayout_Bill mPTR;
    private Context mContext;

    @Override
    public int getItemCount() {
        // Header and footer are counted only when there is at least one row. Three rows give 5
        // items: header at 0, rows at 1 to 3, footer at 4. An empty list shows nothing at all.
        if (data != null && data.size() != 0) {
            return data.size() + 2;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_HEADER;
        } else if (position == data.size() + 1) {
            return VIEW_FOOTER;
        } else {
            return ITEM_NORMAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == ITEM_HEADER) {
            view = mLnflater.inflate(R.layout.mh_bill_header, parent, false);
        } else if (viewType == ITEM_NORMAL) {
            view = mLnflater.inflate(R.layout.item_bill_list, parent, false);
            // Only normal rows get the click listener; onClick reads the tags set in
            // setDataToRecordItem.
            view.setOnClickListener(this);
        } else if (viewType == VIEW_FOOTER) {
            // Every footer holder wraps the same RelativeLayout, which may already exist from
            // addFooterView with the loading or end view inside it.
            if (mFooterLayout == null) {
                mFooterLayout = new RelativeLayout(mContext);
            }
            return CommonViewHolder.create(mFooterLayout);
        }

        // Header and rows both use ItemViewHolder.
        return new ItemViewHolder(view);
    }

    /**
     * 绑定列表项；头部显示收支记录总笔数
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are CommonViewHolder, so they are skipped here and keep whatever
        // addFooterView put into them.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder mHolder = (ItemViewHolder) holder;
            if (getItemViewType(position) == ITEM_NORMAL) {
                setDataToRecordItem(position, mHolder);
            } else if (getItemViewType(position) == ITEM_HEADER) {
                TextView tv_billList_header = (TextView) mHolder.getView(R.id.billlist_header);
                tv_billList_header.setText("收支记录：" + totalCount + "笔");
                Logger.i(TAG, "onBindViewHolder: " + totalCount);
            }
        }
    }

    private void setDataToRecordItem(int position, ItemViewHolder holder) {
        // Adapter positions run one ahead of list indexes because of the header, so position 1
        // reads row 0.
        if (data != null && data.get(position - 1) != null) {
            WalletTraceBean.DataBean.RowsBean rowsBean = data.get(position - 1);
            mWalletTraceId = rowsBean.getId() + "";
            String appChannel = rowsBean.getAppChannel();
            TextView tv_money_billList = (TextView) holder.getView(R.id.tv_money_billList);
            TextView tv_desc_billList = (TextView) holder.getView(R.id.tv_desc_billList);
            TextView tv_time_billList = (TextView) holder.getView(R.id.tv_time_billList);
            TextView tv_trace_state = (TextView) holder.getView(R.id.trace_state_billList);
            // These tags carry the row's id and channel to onClick, independent of the shared
            // mWalletTraceId field.
            holder.itemView.setTag(R.id._walletTraceId, mWalletTraceId);
            holder.itemView.setTag(R.string._appChannel, appChannel);

            setTime(rowsBean, tv_time_billList);

            String desc = rowsBean.getDesc();//描述
            String traceType = rowsBean.getTraceType();//记录类型
            String status = rowsBean.getStatus();//状态(""/PROCESSING/SUCCESS/FAIL)
            String amount = rowsBean.getAmount();
            // A null or empty amount shows as 0; a non-numeric amount makes parseDouble throw
            // NumberFormatException.
            double Amount = 0.00;
            if (!TextUtils.isEmpty(amount)) {
                Amount = Double.parseDouble(amount);
            }
            // Outgoing types get a minus sign and the grey ARGB colour 0xff666666, and incoming
            // types get a plus sign and 0xffE75988; only withdrawals keep the state label visible.
            if (!TextUtils.isEmpty(traceType)) {
                if (TextUtils.equals(traceType, TRACETYPE_CONSUME_TRANSFER_BALANCE)) {
                    //消费支出（转平台余额）无脑处理
                    tv_money_billList.setText("-" + MoneyUtils.dealMoney(Amount));
                    tv_money_billList.setTextColor(0xff666666);
                    tv_desc_billList.setText(appChannel + desc + "支出");
                    tv_trace_state.setVisibility(View.GONE);
                } else if (TextUtils.equals(traceType, TRACETYPE_CONSUME_REFUND_TRANSFER)) {
                    //消费退款无脑处理
                    tv_money_billList.setText("+" + MoneyUtils.dealMoney(Amount));
                    tv_desc_billList.setText(appChannel + desc + "退款");
                    tv_money_billList.setTextColor(0xffE75988);
                    tv_trace_state.setVisibility(View.GONE);

                } else if (TextUtils.equals(traceType, TRACETYPE_WITHDRAW)) {
                    //提现无脑处理
                    tv_money_billList.setText("-" + MoneyUtils.dealMoney(Amount));
                    tv_money_billList.setTextColor(0xff666666);
                    tv_desc_billList.setText(desc);
                    tv_trace_state.setVisibility(View.VISIBLE);
                    tv_trace_state.setText("");
                    // The status label is set only for SUCCESS, PROCESSING and FAIL. Any other
                    // value leaves the label visible and empty.
                    if (!TextUtils.isEmpty(status)) {
                        if (TextUtils.equals(status, STATUS_WITHDRAW_SUCCESS)) {
                            tv_trace_state.setText("提现成功");
                        }
                        else if (TextUtils.equals(status, STATUS_WITHDRAW_RUNNING)) {
                            tv_trace_state.setText("审核中");

                        } else if (TextUtils.equals(status, STATUS_WITHDRAW_FAILED)) {
                            tv_trace_state.setText("提现失败");
                        }
                    }
                } else if (TextUtils.equals(traceType, TRACETYPE_REFUND_WITHDRAW)) {
                    //提现退款无脑处理
                    tv_money_billList.setText("+" + MoneyUtils.dealMoney(Amount));
                    tv_money_billList.setTextColor(0xffE75988);
                    tv_desc_billList.setText(desc);
                    tv_trace_state.setVisibility(View.GONE);
                } else if (TextUtils.equals(traceType, TRACETYPE_AWARD_MONEY)) {
                    //任务所得
                    tv_money_billList.setText("+" + MoneyUtils.dealMoney(Amount));
                    tv_money_billList.setTextColor(0xffE75988);
                    // Award rows ignore desc and show the app channel followed by a fixed reward
                    // label.
                    tv_desc_billList.setText(appChannel + "任务大厅奖励");
                    tv_trace_state.setVisibility(View.GONE);
                }
            }

        }
    }

    private void setTime(WalletTraceBean.DataBean.RowsBean rowsBean, TextView tv_time_billList) {
        // createTime is read as milliseconds since the epoch and printed as a date only, in the
        // device's default time zone; a new formatter is built on every bind.
        long createTime = rowsBean.getCreateTime();
        SimpleDateFormat format = null;
        format = new SimpleDateFormat("yyyy-MM-dd");
        tv_time_billList.setText(format.format(new Date(createTime)));
    }

    public void upData(List<WalletTraceBean.DataBean.RowsBean> upData, int totalCount) {
        if (upData != null) {
            // The kept list is cleared and refilled, so the adapter goes on showing the same list
            // object it was given.
            this.data.clear();
            this.data.addAll(upData);
            notifyDataSetChanged();
            // Reads the visible range stored by the last onScrolled call, not the range of the
            // layout that notifyDataSetChanged will produce.
            notFullScreen();
        }
        // Stored even when upData is null.
        this.totalCount = totalCount;
        //加载完成，间距归0
        mPTR.setTopMargin(0, false);
    }

    public void addLoadMoreData(List<WalletTraceBean.DataBean.RowsBean> addData) {
        if (addData != null) {
            // New rows go after the existing ones, and the footer moves to the new data.size() +
            // 1.
            this.data.addAll(addData);
            notifyDataSetChanged();
            notFullScreen();
        }
    }

    public void notFullScreen() {
        // True when every item is on screen: with 5 items, first 0 and last 4 give 4 == 4, and the
        // footer is emptied. Before any scroll all three values are 0, so 0 == -1 fails and
        // nothing is removed.
        if ((lastVisibleItemPosition - firstVisibleItemPosition) == (totalItemCount - 1)) {
            if (mFooterLayout != null) {
                mFooterLayout.removeAllViews();
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // The scroll and touch listeners are attached once here, using the layout manager present
        // at attach time.
        handleLoadMore(recyclerView);
    }

    public void clearAll() {
        // Afterwards getItemCount returns 0, so header and footer disappear as well.
        data.clear();
        notifyDataSetChanged();
    }


    /**
     * 加载更多监听器
     */
    private LoadMoreListener mLoadMoreListener;


    /**
     * 加载中....view
     */
    private View mLoadingView;

    /**
     * 加载完成view
     */
    private View mLoadEndView;

    private RelativeLayout mFooterLayout;
    private RelativeLayout.LayoutParams mRVLayoutParams;

    public void setLoadMoreListener(LoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    private void handleLoadMore(RecyclerView recyclerView) {
        // Any other layout manager gets neither the scroll listener nor the touch listener, so
        // neither load more nor pull-down fires.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stored for notFullScreen, which runs on every scroll step.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                //布局不满一屏，则清除尾部
                notFullScreen();

                // While auto loading is on, reaching the footer calls onLoadMore on each scroll
                // callback; the first callback with the footer out of view turns auto loading off.
                if (isAutoLoadMore && linearLayoutManager.findLastVisibleItemPosition() + 1 == getItemCount()) {
                    if (mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMore();
                        isLoading = true;
                    }
                } else if (isAutoLoadMore) {
                    isAutoLoadMore = false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Fires when the scroll settles with the footer as the last visible item, for
                    // example last visible 4 + 1 == 5 items. With no rows,
                    // findLastVisibleItemPosition returns RecyclerView.NO_POSITION (-1), so -1 + 1
                    // == 0 also passes.
                    if (!isLoading
                            && (linearLayoutManager.findLastVisibleItemPosition() + 1) == getItemCount()
                            && mLoadMoreListener != null
                            && isLoadMoreEnable
                            ) {
                        mLoadMoreListener.onLoadMore();
                        isLoading = true;
                    }
                }
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveRawY = event.getRawY();
                        // Distance dragged since the pull layout recorded the down position; a
                        // positive value is a downward drag.
                        float moveY = moveRawY - mPTR.getDownRawY();
                        // Looked up once on the first move and reused for every later move.
                        if (mLLManager == null) {
                            mLLManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            Logger.e(TAG, "onTouch: moveRawY = " + moveRawY + " ; downRawY = " + mPTR.getDownRawY());
                        }
                        float threshold = mContext.getResources().getDimension(R.dimen.threshold_show_enable);
                        // Only when the header row is the first visible item and the drag exceeds
                        // the threshold dimension does the pull layout get a top margin and a new
                        // starting Y.
                        if (mLLManager.findFirstVisibleItemPosition() == 0 && moveY > threshold) {
                            mPTR.setTopMargin(1, true);
                            mPTR.setInitRawY(moveRawY);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning false leaves the event to the RecyclerView, so normal scrolling still
                // takes place.
                return false;
            }
        });
    }

    public void setLoadingView(int loadingViewId) {
        setLoadingView(InflateViewUtil.inflate(mContext, loadingViewId));
    }

    public void setLoadingView(View loadingView) {
        mLoadingView = loadingView;
        // addFooterView empties the footer first, so the loading view replaces any end view
        // already there.
        addFooterView(mLoadingView);
    }

    public void setLoaded() {
        // Must be called after each page arrives; until then the idle-scroll check does not call
        // onLoadMore again.
        isLoading = false;
    }

    public void setLoadEndView(int loadEndViewId) {
        View loadEndView = InflateViewUtil.inflate(mContext, loadEndViewId);
        setLoadEndView(loadEndView);
    }

    public void setLoadEndView(View loadEndView) {
        mLoadEndView = loadEndView;
        // Likewise replaces any loading view in the footer.
        addFooterView(mLoadEndView);
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        // When false, the idle-scroll check stops calling onLoadMore; the auto-load path in
        // onScrolled does not read this flag.
        isLoadMoreEnable = loadMoreEnable;
    }

    /**
     * 添加Footer
     *
     * @param footerView footer
     */
    private void addFooterView(View footerView) {
        if (footerView == null) {
            return;
        }
        if (mFooterLayout == null) {
            mFooterLayout = new RelativeLayout(mContext);
        }
        // Runs only after mFooterLayout has been created above, since removeFooterView uses it
        // without a null check.
        removeFooterView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The height comes from the x88 dimension and takes the place of WRAP_CONTENT.
        layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.x88);

        mFooterLayout.addView(footerView, layoutParams);
    }


    private void removeFooterView() {
        mFooterLayout.removeAllViews();
    }


    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Tags are read back as strings; a missing tag becomes the text "null" through
            // String.valueOf.
            itemClickListener.onItemClick(v, String.valueOf(v.getTag(R.id._walletTraceId)), String.valueOf(v.getTag(R.string._appChannel)));
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Maps a view id to its found view so that findViewById runs once per id in each holder; a
         * null result is cached as well.
         */
        private Map<Integer, View> mViewCache;

        public ItemViewHolder(View itemView) {
            super(itemView);

            if (mViewCache == null) {
                mViewCache = new HashMap<>();
            }
        }

        public View getView(int resId) {
            View view = null;
            if (mViewCache.containsKey(resId)) {
                view = mViewCache.get(resId);
            } else {
                view = itemView.findViewById(resId);
                mViewCache.put(resId, view);
            }

            return view;
        }

    }


    private OnRecyclerViewItemClickListener itemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Receives the tapped row view along with its trace id and app channel as strings.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String walletTraceId, String appChannel);
    }
}
