/*
 * Adapter that shows unused coupons in a RecyclerView as two row kinds, usable and not usable,
 * picked from each bean's canuse value. Each row can expand its details, be ticked for batch
 * deletion, be deleted alone through a confirmation dialog, and (usable rows only) open a goods
 * page for the coupon. setData must supply the list and user id before the list is shown.
 * selectedLists and arrowLists keep the ticked and expanded beans across view recycling, so every
 * bind reads them back. Row panel positions follow isMoveRight and are reapplied by the scroll
 * listener, each row's layout listener and selectAll, while every deletion goes through
 * removeSelectedCoupons.
 */
package com.elnenor.missionhall.wallet.coupon.RVAdapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.R;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.common.ToastUtils;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;
import com.elnenor.missionhall.wallet.coupon.LayoutManager.CouponLayoutManager;
import com.elnenor.missionhall.wallet.coupon.dialog.CouponDialogDeleteBatchConfirm;
import com.elnenor.missionhall.wallet.coupon.interfaces.ICouponManager;
import com.elnenor.missionhall.wallet.coupon.javabean.request.JBCouponsDeleteJson;
import com.elnenor.missionhall.wallet.coupon.javabean.response.JBCoupons;
import com.elnenor.missionhall.wallet.coupon.javabean.response.JBCouponsDelete;
import com.elnenor.missionhall.wallet.coupon.utils.CouponsDeleteUtil;
import com.elnenor.missionhall.wallet.coupon.utils.NumberFormatUtil;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class CouponRVAdapterUnused extends RecyclerView.Adapter{
    private static final String TAG = "CouponRVAdapterUnused";
    /**
     * The list handed to setData, kept as the same reference, so a successful delete removes beans
     * from the caller's list too; getItemCount reads it without a null check, so setData has to
     * come first.
     */
    private List<JBCoupons.DataBean.AvailableListBean> mDatas;
    /**
     * Hold the holder most recently built by onCreateViewHolder for each row kind; each new holder
     * overwrites the previous one and nothing else in the adapter reads them.
     */
    private RVViewHolderUnused rvViewHolderUnused;
    private RVViewHolderUnusedForbidden rvViewHolderUnusedForbidden;
    /**
     * View type codes returned by getItemViewType and checked again in onCreateViewHolder and
     * onBindViewHolder to pick the layout and the cast.
     */
    private static final int TYPE_FORBIDDEN = 1;
    private static final int TYPE_OK = 2;
    /**
     * Analytics values set in the go-button click and sent with the coupon_click event; they are
     * adapter fields, so a coupon type other than 1 or 2 sends whatever the previous click left
     * here, or null on the first click.
     */
    private String coupon_value;
    private String coupon_type;
    //存放选中的item
    private ArrayList<JBCoupons.DataBean.AvailableListBean> selectedLists;
    //存放箭头打开的item
    private ArrayList<JBCoupons.DataBean.AvailableListBean> arrowLists;
    //是否显示左侧选择面板
    public boolean isMoveRight;
    /**
     * Used only to switch the page to its empty state once a delete leaves mDatas with no rows.
     */
    private CouponLayoutManager couponLayoutManager;
    /**
     * Stored by setData and sent both in the delete request and as an extra of the goods-page
     * intent.
     */
    private String userId;
    /**
     * Supplies the activity for dialogs and intents and the context for toasts; every use checks
     * it for null first.
     */
    private Fragment fragment;
    /**
     * Both lists start empty here and live as long as the adapter, so ticks and expanded rows
     * survive rows scrolling off screen.
     */
    public CouponRVAdapterUnused(Fragment fragment, CouponLayoutManager couponLayoutManager) {
        this.fragment = fragment;
        this.couponLayoutManager = couponLayoutManager;
        //存放选中的item
        selectedLists = new ArrayList<>();
        //存放箭头打开的item
        arrowLists = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // Counts rows straight from mDatas, so the count drops as soon as a successful delete
        // removes beans from it.
        return mDatas.size();
    }
    @Override
    public int getItemViewType(int position) {
        // A null list or null bean falls back to the usable type. Otherwise only canuse 0 gives
        // TYPE_FORBIDDEN (1), and any other value such as 1 or 3 gives TYPE_OK (2).
        if (mDatas!=null&&mDatas.get(position)!=null){
            //获取每一个item的类型
            int type = mDatas.get(position).getCanuse();//0是禁用，1是可用
            if (type!=0){
                return TYPE_OK;
            }else {
                return TYPE_FORBIDDEN;
            }
        }
        return TYPE_OK;
    }

    /**
     * Saved when the adapter is attached; the scroll listener, onDetailMsgVisiableChanged and
     * selectAll use it to reach the rows currently on screen.
     */
    private RecyclerView mRecyclerView;
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        if (mRecyclerView!=null){
            // setLeft and setRight move views without a layout pass, so the next layout of a row
            // puts its panels back. Rows that scroll into view would show the wrong offsets, which
            // is why every scroll reapplies them to the visible rows.
            onScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The cast requires the RecyclerView to use a LinearLayoutManager or a
                    // subclass of it.
                    LinearLayoutManager mRVLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    int firstItemPosition = mRVLayoutManager.findFirstVisibleItemPosition();
                    //屏幕中显示的最后一个item的位置
                    int lastItemPosition = mRVLayoutManager.findLastVisibleItemPosition();
                    // Visits only rows between the first and last visible adapter positions; rows
                    // off screen are fixed when they scroll in and this listener runs again.
                    for (int i = firstItemPosition;i<=lastItemPosition;i++){
                        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                        if (holder!=null&&holder.itemView!=null){
                            //初始化item
                            View item_left = holder.itemView.findViewById(R.id.item_select_left);
                            View item_content = holder.itemView.findViewById(R.id.item_content_coupon);
                            View item_delete = holder.itemView.findViewById(R.id.item_delete_coupon);
                            // Example with a 120 px panel and 900 px content: when shown, the
                            // panel spans 0 to 120, content starts at 120 and the delete view at
                            // 1020. When hidden, the panel spans -120 to 0, content starts at 0
                            // and the delete view at 900.
                            if (isMoveRight){
                                item_left.setLeft(0);
                                item_left.setRight(item_left.getMeasuredWidth());
                                item_content.setLeft(item_left.getMeasuredWidth());
                                item_delete.setLeft(item_left.getMeasuredWidth() + item_content.getMeasuredWidth());
                            }else {
                                item_left.setLeft(-item_left.getMeasuredWidth());
                                item_left.setRight(0);
                                item_content.setLeft(0);
                                item_delete.setLeft(item_content.getMeasuredWidth());
                            }
                            try {
                                // The cast fails for a forbidden row, and the catch swallows that,
                                // so this block only updates usable rows, ticking them by
                                // membership in selectedLists.
                                ImageView select_itemView = ((RVViewHolderUnused) holder).ivSelect;
                                if (selectedLists.contains(mDatas.get(i))) {
                                    select_itemView.setImageResource(R.drawable.bm_icon_circle);
                                } else {
                                    select_itemView.setImageResource(R.drawable.bm_icon_circle_no);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            // The mirror of the block above: the cast succeeds only for forbidden
                            // rows, which are ticked whenever selectedLists holds anything and
                            // unticked when it is empty.
                            try {
                                if (selectedLists.isEmpty()){
                                    ImageView select_itemViewForbidden = ((RVViewHolderUnusedForbidden) holder).ivSelect;
                                    select_itemViewForbidden.setImageResource(R.drawable.bm_icon_circle_no);
                                }else {
                                    ImageView select_itemViewForbidden = ((RVViewHolderUnusedForbidden) holder).ivSelect;
                                    select_itemViewForbidden.setImageResource(R.drawable.bm_icon_circle);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };
            mRecyclerView.addOnScrollListener(onScrollListener);
        }
    }

    /**
     * Built and registered in onAttachedToRecyclerView; nothing shown here removes it again.
     */
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * 当item详情消息展示状态变换时执行此方法，用以重绘view
     */
    private void onDetailMsgVisiableChanged() {
        // The two branches differ only in the offsets: shown puts the panel at 0 and shifts
        // content right by its width; hidden moves the panel off to the left by its own width.
        if (isMoveRight) {//可以拖动item出现删除按钮
            if (mRecyclerView != null) {
                LinearLayoutManager mRVLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int firstItemPosition = mRVLayoutManager.findFirstVisibleItemPosition();
                //屏幕中显示的最后一个item的位置
                int lastItemPosition = mRVLayoutManager.findLastVisibleItemPosition();
                for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (holder!=null&&holder.itemView!=null) {
                        //初始化item
                        View item_left = holder.itemView.findViewById(R.id.item_select_left);
                        View item_content = holder.itemView.findViewById(R.id.item_content_coupon);
                        View item_delete = holder.itemView.findViewById(R.id.item_delete_coupon);
                        item_left.setLeft(0);
                        item_left.setRight(item_left.getMeasuredWidth());
                        item_content.setLeft(item_left.getMeasuredWidth());
                        item_delete.setLeft(item_left.getMeasuredWidth() + item_content.getMeasuredWidth());
                    }
                }
            }
        } else {
            if (mRecyclerView != null) {
                LinearLayoutManager mRVLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int firstItemPosition = mRVLayoutManager.findFirstVisibleItemPosition();
                //屏幕中显示的最后一个item的位置
                int lastItemPosition = mRVLayoutManager.findLastVisibleItemPosition();
                for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (holder!=null&&holder.itemView!=null) {
                        //初始化item
                        View item_left = holder.itemView.findViewById(R.id.item_select_left);
                        View item_content = holder.itemView.findViewById(R.id.item_content_coupon);
                        View item_delete = holder.itemView.findViewById(R.id.item_delete_coupon);

                        item_left.setLeft(-item_left.getMeasuredWidth());
                        item_left.setRight(0);
                        item_content.setLeft(0);
                        item_delete.setLeft(item_content.getMeasuredWidth());
                    }
                }
            }
        }
    }
    /**
     * getItemViewType is asked again here for the same position, so the cast matches the holder
     * class that onCreateViewHolder made for that type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_OK) {
            RVViewHolderUnused rvViewHolderUnused = (RVViewHolderUnused) holder;
            rvViewHolderUnused.bindItem(position);
        }else if (getItemViewType(position) == TYPE_FORBIDDEN){
            RVViewHolderUnusedForbidden rvViewHolderUnusedForbidden = (RVViewHolderUnusedForbidden) holder;
            rvViewHolderUnusedForbidden.bindItem(position);
        }
    }


    /**
     * Row for a coupon whose canuse is 0; it has the same views and selection and delete behaviour
     * as RVViewHolderUnused but a different background and no go-button handler.
     */
    class RVViewHolderUnusedForbidden extends RecyclerView.ViewHolder{

        private TextView tvRewardRestrict;//红包金额限制条件
        private TextView tvTitle;//红包标题
        private TextView tvDeadline;//红包截止时间描述
        private TextView tvAvailableTime;//红包可用时间
        private TextView tvGo;//立即跳转按钮
        private ImageView ivDetailMsgArrow;//详细消息箭头开关
        private RelativeLayout rlDetailMsg;//详细消息父布局
        private TextView tvDetailMsg;//详细消息
        private ImageView ivSelect;//选中按钮
        /**
         * Filled last in bindItem; this class keeps it but never reads it.
         */
        private int couponInstanceId;//优惠卷的Id
        private View deleteView;
        private TextView tvRewardCNY;
        private LinearLayout llCouponItemBg;
        public RVViewHolderUnusedForbidden(@NonNull View itemView) {
            super(itemView);
            //红包金额限制条件
            tvRewardRestrict = itemView.findViewById(R.id.tv_reward_restrict_coupon);
            //红包标题
            tvTitle = itemView.findViewById(R.id.tv_title_coupon);
            //红包截止时间描述
            tvDeadline = itemView.findViewById(R.id.tv_deadline_coupon);
            //红包可用时间
            tvAvailableTime = itemView.findViewById(R.id.tv_available_time_coupon);
            //立即跳转按钮
            tvGo = itemView.findViewById(R.id.tv_go_coupon);
            //详细消息箭头开关
            ivDetailMsgArrow = itemView.findViewById(R.id.iv_detail_msg_coupon);
            //详细消息父布局
            rlDetailMsg = itemView.findViewById(R.id.rl_detail_msg_coupon);
            //详细消息
            tvDetailMsg = itemView.findViewById(R.id.tv_detail_msg_coupon);
            //选中按钮
            ivSelect = itemView.findViewById(R.id.iv_select_coupon);

            // Starts every new row unticked; initListener sets the real tick state on each bind.
            ivSelect.setImageResource(R.drawable.bm_icon_circle_no);
            deleteView = itemView.findViewById(R.id.item_delete_coupon);
            tvRewardCNY = itemView.findViewById(R.id.tv_reward_cny_coupon);

            llCouponItemBg = itemView.findViewById(R.id.ll_coupon_item_bg);


        }
        /**
         * Rebuilds this row's state from the shared lists and installs its handlers for the given
         * position. The handlers capture position, so they act on whichever bean sits there when
         * tapped, and a rebind after notifyDataSetChanged installs them afresh.
         */
        private void initListener(int position) {
            // Restores expand state from arrowLists, since a recycled view may still show another
            // coupon's expanded details.
            if (arrowLists.contains(mDatas.get(position))) {
                ivDetailMsgArrow.setImageResource(R.drawable.w_ic_close);
                tvDetailMsg.setVisibility(View.VISIBLE);

                llCouponItemBg.setBackgroundResource(R.drawable.w_bg_coupons_gopen);
            } else {
                ivDetailMsgArrow.setImageResource(R.drawable.w_ic_open);
                tvDetailMsg.setVisibility(View.GONE);

                llCouponItemBg.setBackgroundResource(R.drawable.w_bg_coupons_g);
            }
            // Tapping the detail header toggles the bean in arrowLists and switches arrow, text
            // visibility and background together. setOnClickListener replaces the handler from an
            // earlier bind.
            rlDetailMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (arrowLists.contains(mDatas.get(position))) {
                        ivDetailMsgArrow.setImageResource(R.drawable.w_ic_open);
                        //关闭消息
                        arrowLists.remove(mDatas.get(position));
                        tvDetailMsg.setVisibility(View.GONE);

                        llCouponItemBg.setBackgroundResource(R.drawable.w_bg_coupons_g);
                    } else {
                        ivDetailMsgArrow.setImageResource(R.drawable.w_ic_close);
                        //打开消息
                        arrowLists.add(mDatas.get(position));
                        tvDetailMsg.setVisibility(View.VISIBLE);
                        llCouponItemBg.setBackgroundResource(R.drawable.w_bg_coupons_gopen);
                    }
                }
            });
            // Restores the tick from selectedLists, which is matched with List.contains and
            // therefore with the bean's equals.
            if (selectedLists.contains(mDatas.get(position))) {
                ivSelect.setImageResource(R.drawable.bm_icon_circle);
            } else {
                ivSelect.setImageResource(R.drawable.bm_icon_circle_no);
            }
            //选中图标监听
            ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the bean in selectedLists and its icon. Then the shared select
                    // listener, if set, gets the new count, e.g. 3 after a third tick, so it can
                    // enable the delete button.
                    if (selectedLists.contains(mDatas.get(position))) {
                        //从集合删除
                        selectedLists.remove(mDatas.get(position));
                        //改变UI状态
                        ivSelect.setImageResource(R.drawable.bm_icon_circle_no);
                    } else {
                        //添加至集合
                        selectedLists.add(mDatas.get(position));
                        //改变UI状态
                        ivSelect.setImageResource(R.drawable.bm_icon_circle);
                    }
                    ICouponManager.ISelectChangedListener selectChangedListener = ICouponManager.getInstance().selectChangedListener;
                    if (selectChangedListener!=null){
                        //删除按钮是否可点击监听
                        selectChangedListener.onSelectChanged(selectedLists.size());
                    }
                }
            });

            // A layout change, such as the details text appearing, lays the row out again and
            // resets the panel offsets, so this reapplies them to all visible rows.
            itemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                    onDetailMsgVisiableChanged();
                }
            });

            // Deletes only this row's coupon after confirmation; nothing happens if the fragment
            // is gone.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fragment!=null){
                        // The dialog is shown in single mode before its background and callbacks
                        // are set, and all three come from the fragment's activity.
                        CouponDialogDeleteBatchConfirm dialogDeleteBatch = new CouponDialogDeleteBatchConfirm(fragment.getActivity());
                        dialogDeleteBatch.setCouponDeleteType(CouponDialogDeleteBatchConfirm.CouponDeleteType.single);
                        dialogDeleteBatch.show();
                        dialogDeleteBatch.setBackground(fragment.getActivity().getWindow().getDecorView(),fragment.getActivity());
                        dialogDeleteBatch.setDeleteBatchConfirm(new CouponDialogDeleteBatchConfirm.CouponDeleteBatchConfirm() {
                            // Dismiss and cancel both take this row's bean out of selectedLists
                            // and re-enable the delete view that was disabled when the dialog
                            // opened.
                            @Override
                            public void onJustDismiss() {
                                //取消删除item操作
                                selectedLists.remove(mDatas.get(position));
                                deleteView.setEnabled(true);
                            }

                            @Override
                            public void onConfirmed() {
                                //确定删除item操作
                                ArrayList<JBCoupons.DataBean.AvailableListBean> tempLists = new ArrayList<>();
                                // A one-item list is sent so only this coupon is deleted. The bean
                                // is also added to selectedLists, which a successful delete clears
                                // again.
                                tempLists.add(mDatas.get(position));
                                selectedLists.add(mDatas.get(position));
                                removeSelectedCoupons(tempLists);
                            }

                            @Override
                            public void onCancel() {
                                //取消删除item操作
                                selectedLists.remove(mDatas.get(position));
                                deleteView.setEnabled(true);
                            }
                        });
                        // Disabled until the dialog ends with cancel or dismiss, so repeated taps
                        // can't open more dialogs while one is up.
                        deleteView.setEnabled(false);
                    }
                }
            });
        }


        /**
         * initListener runs first so handlers and expand or tick state are set even when the bean
         * at this position is null; a null bean leaves the text views as they were.
         */
        public void bindItem(int position) {
            initListener(position);
            if (mDatas.get(position)!=null){
                JBCoupons.DataBean.AvailableListBean availableListBean = mDatas.get(position);
                // The denomination goes through String.valueOf and then
                // NumberFormatUtil.checkPrice before it is shown.
                String denomination = NumberFormatUtil.checkPrice(String.valueOf(availableListBean.getDenomination()));
                tvRewardCNY.setText(denomination);
                int couponType = availableListBean.getCouponType();
                // Type 1 shows the spend-threshold text built from the formatted amount limit;
                // type 2 shows the no-threshold text; any other type leaves the text view
                // unchanged.
                if (couponType == 1) {//有门槛优惠券
                    String amountLimit = NumberFormatUtil.checkPrice(String.valueOf(availableListBean.getAmountLimit()));
                    tvRewardRestrict.setText("满" + amountLimit + "可用");
                } else if (couponType == 2) {
                    tvRewardRestrict.setText("无门槛优惠券");
                }
                String couponName = availableListBean.getCouponName();
                tvTitle.setText(couponName);
                int leftDay = availableListBean.getLeftDay();
                // A leftDay of 1, 0 or below shows the expires-today text; 5 shows the
                // remaining-days text with 5 in it.
                if (leftDay<=1){
                    tvDeadline.setText("今日过期");
                }else {
                    tvDeadline.setText("剩余" + leftDay + "天");
                }
                String datetime = availableListBean.getDatetime();
                // Cleared first so an empty or null datetime doesn't leave another coupon's time
                // on a recycled view.
                tvAvailableTime.setText("");
                if (!TextUtils.isEmpty(datetime)){
                    tvAvailableTime.setText(datetime);
                }
                String summary = availableListBean.getSummary();
                tvDetailMsg.setText(summary);
                couponInstanceId = availableListBean.getCouponInstanceId();
            }
        }
    }


    /**
     * Row for a coupon whose canuse isn't 0; besides the shared details, selection and delete
     * behaviour it wires the go button to a goods page for the coupon.
     */
    class RVViewHolderUnused extends RecyclerView.ViewHolder{

        private TextView tvRewardRestrict;//红包金额限制条件
        private TextView tvTitle;//红包标题
        private TextView tvDeadline;//红包截止时间描述
        private TextView tvAvailableTime;//红包可用时间
        private TextView tvGo;//立即跳转按钮
        private ImageView ivDetailMsgArrow;//详细消息箭头开关
        private RelativeLayout rlDetailMsg;//详细消息父布局
        private TextView tvDetailMsg;//详细消息
        private ImageView ivSelect;//选中按钮
        /**
         * Set at the end of bindItem and read by the go-button handler, so the intent carries the
         * id of the coupon last bound to this holder.
         */
        private int couponInstanceId;//优惠卷的Id
        private View deleteView;
        private TextView tvRewardCNY;
        private LinearLayout llCouponItemBg;
        public RVViewHolderUnused(@NonNull View itemView) {
            super(itemView);
            //红包金额限制条件
            tvRewardRestrict = itemView.findViewById(R.id.tv_reward_restrict_coupon);
            //红包标题
            tvTitle = itemView.findViewById(R.id.tv_title_coupon);
            //红包截止时间描述
            tvDeadline = itemView.findViewById(R.id.tv_deadline_coupon);
            //红包可用时间
            tvAvailableTime = itemView.findViewById(R.id.tv_available_time_coupon);
            //立即跳转按钮
            tvGo = itemView.findViewById(R.id.tv_go_coupon);
            //详细消息箭头开关
            ivDetailMsgArrow = itemView.findViewById(R.id.iv_detail_msg_coupon);
            //详细消息父布局
            rlDetailMsg = itemView.findViewById(R.id.rl_detail_msg_coupon);
            //详细消息
            tvDetailMsg = itemView.findViewById(R.id.tv_detail_msg_coupon);
            //选中按钮
            ivSelect = itemView.findViewById(R.id.iv_select_coupon);
            ivSelect.setImageResource(R.drawable.bm_icon_circle_no);
            deleteView = itemView.findViewById(R.id.item_delete_coupon);

            tvRewardCNY = itemView.findViewById(R.id.tv_reward_cny_coupon);

            llCouponItemBg = itemView.findViewById(R.id.ll_coupon_item_bg);

        }
        /**
         * Same logic as the forbidden row's initListener, with the usable-row backgrounds and an
         * extra go-button handler.
         */
        private void initListener(int position) {
            if (arrowLists.contains(mDatas.get(position))) {
                ivDetailMsgArrow.setImageResource(R.drawable.w_ic_close);
                tvDetailMsg.setVisibility(View.VISIBLE);

                llCouponItemBg.setBackgroundResource(R.drawable.w_bg_coupons_open);

            } else {
                ivDetailMsgArrow.setImageResource(R.drawable.w_ic_open);
                tvDetailMsg.setVisibility(View.GONE);

                llCouponItemBg.setBackgroundResource(R.drawable.w_bg_coupons);
            }
            rlDetailMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (arrowLists.contains(mDatas.get(position))) {
                        ivDetailMsgArrow.setImageResource(R.drawable.w_ic_open);
                        //关闭消息
                        arrowLists.remove(mDatas.get(position));
                        tvDetailMsg.setVisibility(View.GONE);

                        llCouponItemBg.setBackgroundResource(R.drawable.w_bg_coupons);

                    } else {
                        ivDetailMsgArrow.setImageResource(R.drawable.w_ic_close);
                        //打开消息
                        arrowLists.add(mDatas.get(position));
                        tvDetailMsg.setVisibility(View.VISIBLE);
                        llCouponItemBg.setBackgroundResource(R.drawable.w_bg_coupons_open);
                    }
                }
            });
            if (selectedLists.contains(mDatas.get(position))) {
                ivSelect.setImageResource(R.drawable.bm_icon_circle);
            } else {
                ivSelect.setImageResource(R.drawable.bm_icon_circle_no);
            }
            //选中图标监听
            ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedLists.contains(mDatas.get(position))) {
                        //从集合删除
                        selectedLists.remove(mDatas.get(position));
                        //改变UI状态
                        ivSelect.setImageResource(R.drawable.bm_icon_circle_no);
                    } else {
                        //添加至集合
                        selectedLists.add(mDatas.get(position));
                        //改变UI状态
                        ivSelect.setImageResource(R.drawable.bm_icon_circle);
                    }
                    ICouponManager.ISelectChangedListener selectChangedListener = ICouponManager.getInstance().selectChangedListener;
                    if (selectChangedListener!=null){
                        //删除按钮是否可点击监听
                        selectChangedListener.onSelectChanged(selectedLists.size());
                    }
                }
            });

            itemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                    onDetailMsgVisiableChanged();
                }
            });

            // Same single-delete flow as the forbidden row: disable the delete view, confirm, then
            // either delete this one bean or roll back and re-enable.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fragment!=null){
                        CouponDialogDeleteBatchConfirm dialogDeleteBatch = new CouponDialogDeleteBatchConfirm(fragment.getActivity());
                        dialogDeleteBatch.setCouponDeleteType(CouponDialogDeleteBatchConfirm.CouponDeleteType.single);
                        dialogDeleteBatch.show();
                        dialogDeleteBatch.setBackground(fragment.getActivity().getWindow().getDecorView(),fragment.getActivity());
                        dialogDeleteBatch.setDeleteBatchConfirm(new CouponDialogDeleteBatchConfirm.CouponDeleteBatchConfirm() {
                            @Override
                            public void onJustDismiss() {
                                //取消删除item操作
                                selectedLists.remove(mDatas.get(position));
                                deleteView.setEnabled(true);
                            }

                            @Override
                            public void onConfirmed() {
                                //确定删除item操作
                                ArrayList<JBCoupons.DataBean.AvailableListBean> tempLists = new ArrayList<>();
                                tempLists.add(mDatas.get(position));
                                selectedLists.add(mDatas.get(position));
                                removeSelectedCoupons(tempLists);
                            }

                            @Override
                            public void onCancel() {
                                //取消删除item操作
                                selectedLists.remove(mDatas.get(position));
                                deleteView.setEnabled(true);
                            }
                        });
                        deleteView.setEnabled(false);
                    }
                }
            });

            // Sends two analytics events and then starts the goods page by intent. The catch stops
            // any failure here from escaping the click.
            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (mDatas.get(position) != null) {
                            int couponType = mDatas.get(position).getCouponType();
                            String couponName = mDatas.get(position).getCouponName();
                            // Unlike bindItem, the value here is plain double concatenation, so a
                            // limit of 50 gives 满50.0可用.
                            if (couponType == 1) {//1.者有门槛优惠券
                                double amountLimit = mDatas.get(position).getAmountLimit();
                                coupon_type = "有门槛";
                                coupon_value = "满" + amountLimit + "可用";
                                Logger.i(TAG, "onClick:   amountLimit   :" + amountLimit);
                            } else if (couponType == 2) {
                                coupon_type = "无门槛";
                                coupon_value = "无门槛优惠券";
                            }
                            //埋点
                            SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P18_L1_F00");
                            // The event map carries the type label, coupon name and value text set
                            // just above.
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("coupon_type", coupon_type);
                            map.put("coupon_name", couponName);
                            map.put("coupon_value", coupon_value);
                            SensorsStatistics.postSensorEventStatics("coupon_click", map);
                        }

                        // Resolved by action string and default category, so any activity
                        // declaring that action and category in its intent filter can receive it.
                        Intent toCouponInstance = new Intent("BeautyMallCouponsAvailableGoodsForZaldeZo");
                        //跳转其它模块方式二：启动Intent方式
                        toCouponInstance.addCategory(Intent.CATEGORY_DEFAULT);
                        // The id goes as a String extra, e.g. 1234 becomes "1234", and the user id
                        // comes from setData.
                        toCouponInstance.putExtra("COUPONINSTANCE_ID", String.valueOf(couponInstanceId));
                        toCouponInstance.putExtra("MH_TO_BM_USERID",userId);
                        // The activity is started only while the fragment and its activity exist;
                        // the analytics events are sent either way.
                        if (fragment!=null){
                            if (fragment.getActivity()!=null) {
                                fragment.getActivity().startActivity(toCouponInstance);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Same binding as the forbidden row; couponInstanceId is stored last for the go button.
         */
        public void bindItem(int position) {
            initListener(position);
            if (mDatas.get(position)!=null){
                JBCoupons.DataBean.AvailableListBean availableListBean = mDatas.get(position);
                String denomination = NumberFormatUtil.checkPrice(String.valueOf(availableListBean.getDenomination()));
                tvRewardCNY.setText(denomination);

                int couponType = availableListBean.getCouponType();
                if (couponType == 1) {//有门槛优惠券
                    String amountLimit = NumberFormatUtil.checkPrice(String.valueOf(availableListBean.getAmountLimit()));
                    tvRewardRestrict.setText("满" + amountLimit + "可用");
                } else if (couponType == 2) {
                    tvRewardRestrict.setText("无门槛优惠券");
                }
                String couponName = availableListBean.getCouponName();
                tvTitle.setText(couponName);
                int leftDay = availableListBean.getLeftDay();
                if (leftDay<=1){
                    tvDeadline.setText("今日过期");
                }else {
                    tvDeadline.setText("剩余" + leftDay + "天");
                }
                String datetime = availableListBean.getDatetime();
                tvAvailableTime.setText("");
                if (!TextUtils.isEmpty(datetime)){
                    tvAvailableTime.setText(datetime);
                }
                String summary = availableListBean.getSummary();
                tvDetailMsg.setText(summary);
                couponInstanceId = availableListBean.getCouponInstanceId();
            }
        }
    }

    /**
     * 批量删除item
     * @param tempLists
     */
    //批量删除指定Data
    private void removeSelectedCoupons(@NonNull ArrayList<JBCoupons.DataBean.AvailableListBean> tempLists) {
        // Only non-null beans give ids; a list with ids 12 and 34 becomes the JSON text [12,34].
        ArrayList<Integer> couponIds = new ArrayList<>();
        ListIterator<JBCoupons.DataBean.AvailableListBean> iterator_s = tempLists.listIterator();
        while (iterator_s.hasNext()) {
            JBCoupons.DataBean.AvailableListBean availableListBean = iterator_s.next();
            if (availableListBean!=null){
                couponIds.add(availableListBean.getCouponInstanceId());
            }
        }
        Gson mGson = new Gson();
        String idsJson = mGson.toJson(couponIds);
        Logger.d(TAG, "removeSelectedCoupon: idsJson = "+idsJson);

        // One timestamp feeds both the map passed to UrlEncryption.getWalletAndCouponUrl and the
        // request body, so the two carry the same time.
        long systemNowTime = System.currentTimeMillis();
        Map<String, String> mapFirst = new HashMap<>();
        mapFirst.put(HttpConstant.TIMESTAMP, String.valueOf(systemNowTime));
        mapFirst.put(KeyConstant.COUPON_IDS, idsJson);
        mapFirst.put("userId", userId);
        mapFirst.put("appChannel", "beauty_camera");
        // The string returned for these four entries is stored as md5 and becomes the first
        // argument of JBCouponsDeleteJson.
        String md5 = UrlEncryption.getWalletAndCouponUrl(mapFirst);
        JBCouponsDeleteJson jbCouponsDeleteJson = new JBCouponsDeleteJson(md5, String.valueOf(systemNowTime),
                "beauty_camera", userId, couponIds.toArray(new Integer[couponIds.size()]));
        String deleteJson = JSON.toJSONString(jbCouponsDeleteJson);

        // With no CouponsDeleteUtil instance no request is sent and the rows stay as they are.
        if (CouponsDeleteUtil.getInstance()!=null) {
            CouponsDeleteUtil.getInstance().deleteCoupons(CouponsDeleteUtil.CouponType.unused, deleteJson, new CouponsDeleteUtil.CouponDeletedListener() {
                @Override
                public void onUnusedDeleted(JBCouponsDelete jbCouponsDelete, String msg) {
                    // Success needs both a non-null response and isSuccess; anything else,
                    // including a null response, takes the failure branch.
                    if (jbCouponsDelete!=null&&jbCouponsDelete.isSuccess()) {
                        if (fragment!=null){
                            ToastUtils.showToast(fragment.getContext(), "优惠券删除成功");
                        }

                        // Expanded state is dropped for the deleted beans so arrowLists doesn't
                        // keep beans that no longer have rows.
                        ListIterator<JBCoupons.DataBean.AvailableListBean> iterator_s = tempLists.listIterator();
                        while (iterator_s.hasNext()) {
                            JBCoupons.DataBean.AvailableListBean availableListBean = iterator_s.next();
                            arrowLists.remove(availableListBean);
                        }
                        Logger.d(TAG, "onUnusedDeleted: mDatas = "+mDatas.size());
                        // Removes the deleted beans from the shared data list by equals; the log
                        // lines around it record the size before and after.
                        boolean removeAll = mDatas.removeAll(tempLists);
                        Logger.d(TAG, "onUnusedDeleted: removeAll = "+removeAll);
                        // Selection is cleared completely, not just for the deleted beans, since
                        // batch delete sends every selected bean.
                        selectedLists.clear();
                        Logger.d(TAG, "onUnusedDeleted: mDatas = "+mDatas.size());
                        // Rebinding every row reruns initListener, so the handlers' captured
                        // positions match the shorter list.
                        notifyDataSetChanged();

                        //数据为空时显示空状态
                        if (mDatas.size()==0) {
                            // Only when the last coupon has gone is the empty state shown for the
                            // unused coupon type.
                            if (couponLayoutManager != null)
                                couponLayoutManager.showStatusEmptyData(CouponLayoutManager.CouponType.unused);
                        }

                        Logger.d(TAG, "onUnusedDeleted: 未使用 优惠券 删除");
                        //将数量变化响应到对外接口上
                        if (ICouponManager.getInstance()!=null&&ICouponManager.getInstance().amountChangedListener!=null){
                            // Reports the remaining count, e.g. 7 rows minus 2 deleted gives 5,
                            // when ICouponManager has an amount listener.
                            ICouponManager.getInstance().amountChangedListener.unusedAmount(mDatas.size());
                        }
                    } else {
                        // On failure nothing is removed and the selection is kept; the panels are
                        // put back for the current isMoveRight.
                        Logger.d(TAG, "onUnusedDeleted: 优惠券删除失败");
                        if (fragment!=null){
                            ToastUtils.showToast(fragment.getContext(), "优惠券删除失败");
                        }
                        //重绘一次，目的在于恢复操作时的界面
                        onDetailMsgVisiableChanged();
                    }
                }

                // The request is sent with CouponType.unused, so only onUnusedDeleted does any
                // work here.
                @Override
                public void onUsedDeleted(JBCouponsDelete jbCouponsDelete, String msg) {

                }

                @Override
                public void onExpiredDeleted(JBCouponsDelete jbCouponsDelete, String msg) {

                }
            });
        }
    }
    /**
     * Batch delete for the selected coupons; isMoveRight is set to false first, so every later
     * redraw hides the selection panels.
     */
    public void removeSelectedCoupon() {
        isMoveRight = false;
        //移除选中
        ArrayList<JBCoupons.DataBean.AvailableListBean> tempLists = new ArrayList<>();
        // The selection is copied into a new list, so ticks tapped while the request is pending
        // don't change which beans the callback removes.
        ListIterator<JBCoupons.DataBean.AvailableListBean> iterator = selectedLists.listIterator();
        while (iterator.hasNext()) {
            JBCoupons.DataBean.AvailableListBean tempList = iterator.next();
            tempLists.add(tempList);
        }
        //选中的item为0，点击删除时不处理
        if (tempLists.size()==0){
            //重绘一次，目的在于恢复操作时的界面
            onDetailMsgVisiableChanged();
            // With nothing selected no request is sent; the redraw just hides the panels because
            // isMoveRight is already false.
            return;
        }else {
            removeSelectedCoupons(tempLists);
        }
    }
    /**
     * 全选所有item
     * isSelect：true选中；false未选
     *
     */
    public void selectAll(boolean isSelect) {
        // Selecting all clears first and then adds every bean in mDatas, so repeated calls never
        // hold duplicates; unselecting just clears.
        if (isSelect) {
            selectedLists.clear();
            for (int i = 0,size = mDatas.size(); i < size; i++) {
                selectedLists.add(mDatas.get(i));
            }

        } else {
            selectedLists.clear();
        }

        // ICouponManager.getInstance() is used here without a null check, unlike the check in the
        // delete callback.
        ICouponManager.ISelectChangedListener selectChangedListener = ICouponManager.getInstance().selectChangedListener;
        if (selectChangedListener!=null){
            selectChangedListener.onSelectChanged(selectedLists.size());
        }

        // Rows on screen are repositioned and their icons redrawn at once; off-screen rows pick up
        // the new state from selectedLists when they are bound.
        if (mRecyclerView != null) {
            LinearLayoutManager mRVLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int firstItemPosition = mRVLayoutManager.findFirstVisibleItemPosition();
            //屏幕中显示的最后一个item的位置
            int lastItemPosition = mRVLayoutManager.findLastVisibleItemPosition();
            for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                if (holder!=null&&holder.itemView!=null) {
                    //初始化item
                    View item_left = holder.itemView.findViewById(R.id.item_select_left);
                    View item_content = holder.itemView.findViewById(R.id.item_content_coupon);
                    View item_delete = holder.itemView.findViewById(R.id.item_delete_coupon);
                    if (isMoveRight) {

                            item_left.setLeft(0);
                            item_left.setRight(item_left.getMeasuredWidth());
                            item_content.setLeft(item_left.getMeasuredWidth());
                            item_delete.setLeft(item_left.getMeasuredWidth() + item_content.getMeasuredWidth());

                    } else {

                        item_left.setLeft(-item_left.getMeasuredWidth());
                        item_left.setRight(0);
                        item_content.setLeft(0);
                        item_delete.setLeft(item_content.getMeasuredWidth());
                    }
                    // Here both row kinds take their tick from whether anything is selected at
                    // all, so after select-all every visible row shows as ticked.
                    try {
                        if (selectedLists.isEmpty()){
                            ImageView select_itemView = ((RVViewHolderUnused) holder).ivSelect;
                            select_itemView.setImageResource(R.drawable.bm_icon_circle_no);
                        }else {
                            ImageView select_itemView = ((RVViewHolderUnused) holder).ivSelect;
                            select_itemView.setImageResource(R.drawable.bm_icon_circle);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // The cast fails for usable rows and the catch swallows it, so this block only
                    // changes forbidden rows.
                    try {
                        if (selectedLists.isEmpty()){
                            ImageView select_itemViewForbidden = ((RVViewHolderUnusedForbidden) holder).ivSelect;
                            select_itemViewForbidden.setImageResource(R.drawable.bm_icon_circle_no);
                        }else {
                            ImageView select_itemViewForbidden = ((RVViewHolderUnusedForbidden) holder).ivSelect;
                            select_itemViewForbidden.setImageResource(R.drawable.bm_icon_circle);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }


        }
    }

    /**
     * Adds nothing to the base behaviour; ticks and expand state live in the adapter's lists, not
     * in the holder.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Only stores the references and doesn't notify, so the caller has to refresh the list after
     * setting or replacing the data.
     */
    public void setData(List<JBCoupons.DataBean.AvailableListBean> mDatas, String userId) {
        this.mDatas = mDatas;
        this.userId = userId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // TYPE_FORBIDDEN inflates the forbidden layout; every other type, including TYPE_OK, gets
        // the usable layout.
        if (viewType == TYPE_FORBIDDEN){
            rvViewHolderUnusedForbidden = new RVViewHolderUnusedForbidden(LayoutInflater.from(parent.getContext()).inflate(R.layout.mh_wallet_coupon_item_unused_forbidden,parent,false));
            return rvViewHolderUnusedForbidden;
        }
        rvViewHolderUnused = new RVViewHolderUnused(LayoutInflater.from(parent.getContext()).inflate(R.layout.mh_wallet_coupon_item_unused,parent,false));
        return rvViewHolderUnused;
    }
}
