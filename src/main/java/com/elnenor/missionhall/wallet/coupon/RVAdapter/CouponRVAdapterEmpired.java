/*
 * Drives a RecyclerView list of expired coupons in which each row can slide between a normal
 * layout and one that shows a selection column, and has an expandable detail text and its own
 * delete button. setData supplies the list and user id, and binding reads each item. Selection
 * state and expanded-detail state live in adapter lists keyed by item, not by row. Row offsets are
 * reapplied by hand from isMoveRight on scroll, on layout change and on select-all. Deleting one
 * row or the whole selection sends a JSON request through CouponsDeleteUtil; on success the items
 * are removed, the list refreshes and ICouponManager listeners get the new count.
 */
package com.elnenor.missionhall.wallet.coupon.RVAdapter;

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

/**
 * 优惠券 已过期 适配器Adapter
 *
 */
public class CouponRVAdapterEmpired extends RecyclerView.Adapter {

    private static final String TAG = "CouponRVAdapterUnused";
    /**
     * Set by setData and used by reference, so removals after a delete change the caller's list
     * too. It starts null, so setData must run before the RecyclerView asks for getItemCount.
     */
    private List<JBCoupons.DataBean.InvalidListBean> mDatas;
    private RecyclerView mRecyclerView;

    /**
     * Membership is tested with List.contains, so the bean's equals decides whether a row counts
     * as selected. Its size is what selection listeners receive.
     */
    private ArrayList<JBCoupons.DataBean.InvalidListBean> selectedLists;//选中的优惠券列表 (默认为“未选中”)
    /**
     * Items whose detail text is expanded. Keying by item rather than by position keeps the state
     * right when holders are recycled for other rows.
     */
    private ArrayList<JBCoupons.DataBean.InvalidListBean> arrowLists;//箭头向下 的优惠券列表 (默认为“箭头向下”)

    private Fragment fragment;

    private CouponLayoutManager couponLayoutManager;

    /**
     * Only the most recently created holder is kept here; it is overwritten on every
     * onCreateViewHolder.
     */
    private RVViewHolderExpired holderExpired;

    private RecyclerView.OnScrollListener onScrollListener;

    /**
     * When true, rows are laid out with the selection column visible at the left. When false, that
     * column is pushed off the left edge. Every repositioning routine below reads this flag.
     */
    public boolean isMoveRight;
    /**
     * Sent both in the signed parameter map and in the delete request body.
     */
    private String userId;


    /**
     * Both lists start empty, so every coupon begins unselected and with its detail collapsed.
     */
    public CouponRVAdapterEmpired(Fragment fragment, CouponLayoutManager couponLayoutManager) {
        this.fragment = fragment;
        this.couponLayoutManager = couponLayoutManager;
        selectedLists = new ArrayList<>();
        arrowLists = new ArrayList<>();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that scroll handling, selectAll and onDetailMsgVisiableChanged can reach the
        // visible holders outside of binding.
        mRecyclerView = recyclerView;
        if (mRecyclerView != null) {
            // RecyclerView lays rows out at their normal positions when they scroll into view.
            // This listener moves the three child views back to match isMoveRight for every
            // visible row, and also restores each row's selection icon.
            onScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // The cast assumes the RecyclerView uses a LinearLayoutManager; another layout
                    // manager type would throw here.
                    LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = lm.findLastVisibleItemPosition();

                    // Both ends are inclusive. With no visible rows the finder returns -1 for both
                    // ends, so the loop runs once at -1 and finds no holder.
                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);

                        if (viewHolder != null) {
                            if (viewHolder.itemView != null) {
                                View view = viewHolder.itemView;
                                View item_select_left = view.findViewById(R.id.item_select_left);
                                View item_content_coupon = view.findViewById(R.id.item_content_coupon);
                                View item_delete_coupon = view.findViewById(R.id.item_delete_coupon);

                                // Example with a 120px selection column and 900px content: the
                                // column spans 0..120, the content starts at 120 and the delete
                                // view at 1020. In the else branch the column spans -120..0, the
                                // content starts at 0 and the delete view at 900.
                                if (isMoveRight) {
                                    item_select_left.setLeft(0);
                                    item_select_left.setRight(item_select_left.getMeasuredWidth());
                                    item_content_coupon.setLeft(item_select_left.getMeasuredWidth());
                                    item_delete_coupon.setLeft(item_select_left.getMeasuredWidth() + item_content_coupon.getMeasuredWidth());
                                }else {
                                    item_select_left.setLeft(-item_select_left.getMeasuredWidth());
                                    item_select_left.setRight(0);
                                    item_content_coupon.setLeft(0);
                                    item_delete_coupon.setLeft(item_content_coupon.getMeasuredWidth());
                                }

                                //优惠券保持选中状态
                                try {
                                    // The cast and mDatas.get(i) can throw if a holder is not this
                                    // type or i is beyond the list during an update. The catch
                                    // lets the loop go on to the next row.
                                    ImageView iv_select_coupon = ((RVViewHolderExpired)viewHolder).ivSelect;

                                    boolean isSelectedItem = selectedLists.contains(mDatas.get(i));
                                    if (isSelectedItem){
                                        iv_select_coupon.setImageResource(R.drawable.bm_icon_circle);
                                    }else {
                                        iv_select_coupon.setImageResource(R.drawable.bm_icon_circle_no);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            };
            mRecyclerView.addOnScrollListener(onScrollListener);
        }
    }

    /**
     * Throws if setData has not run yet.
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses one layout, so viewType is ignored.
        holderExpired = new RVViewHolderExpired(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mh_wallet_coupon_item_expired, parent, false));
        return holderExpired;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((RVViewHolderExpired) holder).bindItem(position);
    }

    /**
     * Looks up the row's views once, and on each bind sets listeners that capture the bound
     * position and index mDatas with it when clicked.
     */
    class RVViewHolderExpired extends RecyclerView.ViewHolder {

        private TextView tvRewardCNY;//奖励现金金额
        private TextView tvRewardRestrict;//奖励限制金额
        private TextView tvTitle;//优惠券标题
        private TextView tvAvailableTime;//优惠券可用时间段
        private ImageView ivDetailMsgArrow;//优惠券查看详情箭头方向及事件
        private RelativeLayout rlDetailMsg;//优惠券查看详情点击区域
        private TextView tvDetailMsg;//优惠券详情信息

        private ImageView ivSelect;//选中按钮


        private View deleteView;
        private LinearLayout llCouponItemBg;
        /**
         * Taken from the bound item and used only for logging.
         */
        private int couponDefineId ;

        public RVViewHolderExpired(@NonNull View itemView) {
            super(itemView);

            tvRewardCNY = itemView.findViewById(R.id.tv_reward_cny_coupon);
            tvRewardRestrict = itemView.findViewById(R.id.tv_reward_restrict_coupon);
            tvTitle = itemView.findViewById(R.id.tv_title_coupon);
            tvAvailableTime = itemView.findViewById(R.id.tv_available_time_coupon);
            ivDetailMsgArrow = itemView.findViewById(R.id.iv_detail_msg_coupon);
            rlDetailMsg = itemView.findViewById(R.id.rl_detail_msg_coupon);
            tvDetailMsg = itemView.findViewById(R.id.tv_detail_msg_coupon);
            ivSelect = itemView.findViewById(R.id.iv_select_coupon);
            // A new holder shows the unselected icon until initListener applies the real state.
            ivSelect.setImageResource(R.drawable.bm_icon_circle_no);
            deleteView = itemView.findViewById(R.id.item_delete_coupon);
            llCouponItemBg = itemView.findViewById(R.id.ll_coupon_item_bg);
        }

        /**
         * 初始化，查看详情点击事件监听器 及 优惠券选中按钮点击监听器
         */
        private void initListener(final int position) {
            // Restores the expanded or collapsed look from arrowLists first, because a recycled
            // holder may still show the previous row's state.
            if (arrowLists.contains(mDatas.get(position))) {
                ivDetailMsgArrow.setImageResource(R.drawable.w_ic_close);
                tvDetailMsg.setVisibility(View.VISIBLE);
                llCouponItemBg.setBackgroundResource(R.drawable.w_bg_coupons_gopen);
            } else {
                ivDetailMsgArrow.setImageResource(R.drawable.w_ic_open);
                tvDetailMsg.setVisibility(View.GONE);
                llCouponItemBg.setBackgroundResource(R.drawable.w_bg_coupons_g);
            }
//            用于点击查看详细信息
            rlDetailMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles this item in arrowLists and switches the arrow icon, detail
                    // visibility and background together, so the three always agree with the list.
                    if (arrowLists.contains(mDatas.get(position))) {
                        ivDetailMsgArrow.setImageResource(R.drawable.w_ic_open);
                        arrowLists.remove(mDatas.get(position));
                        tvDetailMsg.setVisibility(View.GONE);
                        llCouponItemBg.setBackgroundResource(R.drawable.w_bg_coupons_g);
                    } else {
                        ivDetailMsgArrow.setImageResource(R.drawable.w_ic_close);
                        arrowLists.add(mDatas.get(position));
                        tvDetailMsg.setVisibility(View.VISIBLE);
                        llCouponItemBg.setBackgroundResource(R.drawable.w_bg_coupons_gopen);
                    }
                }
            });

//            优惠券选中按钮点击
            if (selectedLists.contains(mDatas.get(position))) {
                // Same restore for the selection icon, which depends only on whether this item is
                // in selectedLists.
                ivSelect.setImageResource(R.drawable.bm_icon_circle);
            } else {
                ivSelect.setImageResource(R.drawable.bm_icon_circle_no);
            }
            // Toggles the item in selectedLists and then tells the shared ICouponManager listener
            // the new count. For example, selecting two rows and then unselecting one reports 1,
            // 2, then 1.
            ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedLists.contains(mDatas.get(position))) {
                        selectedLists.remove(mDatas.get(position));
                        ivSelect.setImageResource(R.drawable.bm_icon_circle_no);
                    } else {
                        selectedLists.add(mDatas.get(position));
                        ivSelect.setImageResource(R.drawable.bm_icon_circle);
                    }

                    // The listener is read at click time, so registering it later still takes
                    // effect.
                    ICouponManager.ISelectChangedListener selectChangedListener = ICouponManager.getInstance().selectChangedListener;
                    if (selectChangedListener != null) {
                        selectChangedListener.onSelectChanged(selectedLists.size());
                    }
                }
            });

            // Any change to the row's size, such as the detail text expanding, makes the views lay
            // out again at their default positions. This reapplies the offsets for all visible
            // rows. A new listener is added on every bind.
            itemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    onDetailMsgVisiableChanged();
                }
            });

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog needs the fragment's activity, so a click does nothing without a
                    // fragment.
                    if (fragment != null) {
                        // The dialog is set to single-delete mode; setBackground runs after show
                        // and uses the activity's decor view.
                        CouponDialogDeleteBatchConfirm dialog = new CouponDialogDeleteBatchConfirm(fragment.getActivity());
                        dialog.setCouponDeleteType(CouponDialogDeleteBatchConfirm.CouponDeleteType.single);
                        dialog.show();
                        dialog.setBackground(fragment.getActivity().getWindow().getDecorView(),fragment.getActivity());

                        dialog.setDeleteBatchConfirm(new CouponDialogDeleteBatchConfirm.CouponDeleteBatchConfirm() {
                            @Override
                            public void onConfirmed() {
                                // 确认删除单条优惠券, 进行网络请求, 并刷新UI
                                ArrayList<JBCoupons.DataBean.InvalidListBean> deleteLists = new ArrayList<>();
                                // The request takes a list, so the single coupon is wrapped in a
                                // one-item list.
                                deleteLists.add(mDatas.get(position));

                                // The item is also added to selectedLists. That list is cleared
                                // only when the delete succeeds.
                                selectedLists.add(mDatas.get(position));
                                removeSelectedCoupons(deleteLists);
                            }

                            @Override
                            public void onCancel() {
                                // 点击了 "取消" 按钮
                                selectedLists.remove(mDatas.get(position));
                                // Cancel and outside-dismiss both undo the temporary selection and
                                // turn the delete button back on.
                                deleteView.setEnabled(true);
                            }

                            @Override
                            public void onJustDismiss() {
                                // 点击了 取消按钮框 以外的区域
                                selectedLists.remove(mDatas.get(position));
                                deleteView.setEnabled(true);
                            }
                        });

                        // Disabled while the dialog is open so repeated taps cannot open more
                        // dialogs. Only cancel or dismiss re-enable it here.
                        deleteView.setEnabled(false);
                    }
                }
            });

        }

        /**
         * 绑定数据
         *
         * @param position
         */
        public void bindItem(int position) {
            // Listeners and the expand and select look are applied before the null check, so even
            // a null item gets its state reset.
            initListener(position);
            if (mDatas.get(position) == null) return;
                JBCoupons.DataBean.InvalidListBean item = mDatas.get(position);

                // The denomination is turned into a string and formatted by
                // NumberFormatUtil.checkPrice before display.
                String reward = NumberFormatUtil.checkPrice(String.valueOf(item.getDenomination()));
                tvRewardCNY.setText(reward);//奖励金额
                int couponType = item.getCouponType();
                // Type 1 shows the spend threshold built from amountLimit; type 2 shows the
                // no-threshold text. Any other value leaves tvRewardRestrict as it was.
                switch (couponType) {
                    case 1:
                        //满减
                        String price = NumberFormatUtil.checkPrice(String.valueOf(item.getAmountLimit()));
                        tvRewardRestrict.setText("满"+price+"可用");//奖励限制信息
                        break;
                    case 2:
                        //无门槛
                        tvRewardRestrict.setText("无门槛优惠券");
                        break;
                }
                String couponName = item.getCouponName();
                tvTitle.setText(couponName);//标题

                String datetime = item.getDatetime();
                // Cleared first so a recycled holder does not keep the previous row's date when
                // this item has none.
                tvAvailableTime.setText("");
                if (!TextUtils.isEmpty(datetime)){
                    tvAvailableTime.setText(datetime);//可用日期
                }

                String summary = item.getSummary();
                tvDetailMsg.setText(summary);//查看详情文字

            couponDefineId = item.getCouponDefineId();

            Logger.d(TAG, "bindItem: couponDefineId = "+couponDefineId);

        }
    }

    /**
     * 移除选择的优惠券
     */
    public void removeSelectedCoupon() {
        // Resets to the normal layout first, so every repositioning after this call hides the
        // selection column.
        isMoveRight = false;
        ArrayList<JBCoupons.DataBean.InvalidListBean> tempList = new ArrayList<>();
        // Copies the selection into a separate list, which the delete request and its callback
        // then use as the set of items to remove.
        ListIterator<JBCoupons.DataBean.InvalidListBean> listIterator = selectedLists.listIterator();
        while (listIterator.hasNext()) {
            JBCoupons.DataBean.InvalidListBean item = listIterator.next();
            tempList.add(item);
        }

        // With nothing selected no request is sent; rows are just moved back into the normal
        // layout.
        if (tempList.size() == 0) {
            //没有选中任何选项 或者 全选后 手动取消所有选择
            onDetailMsgVisiableChanged();
        } else {
            removeSelectedCoupons(tempList);
        }

    }

    /**
     * Puts every visible row into the layout chosen by isMoveRight. It does the same offset math
     * as the scroll listener but does not touch selection icons. It is called after layout
     * changes, after an empty removal, and after a failed delete.
     */
    private void onDetailMsgVisiableChanged(){
        if (isMoveRight){
            if (mRecyclerView != null) {
                LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();

                // Example with a 150px column and 800px content: the column spans 0..150, the
                // content starts at 150 and the delete view at 950.
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);

                    if (viewHolder != null) {
                        if (viewHolder.itemView != null) {
                            View view = viewHolder.itemView;
                            View item_select_left = view.findViewById(R.id.item_select_left);
                            View item_content_coupon = view.findViewById(R.id.item_content_coupon);
                            View item_delete_coupon = view.findViewById(R.id.item_delete_coupon);
                            item_select_left.setLeft(0);
                            item_select_left.setRight(item_select_left.getMeasuredWidth());
                            item_content_coupon.setLeft(item_select_left.getMeasuredWidth());
                            item_delete_coupon.setLeft(item_select_left.getMeasuredWidth() + item_content_coupon.getMeasuredWidth());
                        }
                    }
                }
            }
        }else {
            if (mRecyclerView != null) {
                LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();

                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);

                    if (viewHolder != null) {
                        if (viewHolder.itemView != null) {
                            View view = viewHolder.itemView;
                            View item_select_left = view.findViewById(R.id.item_select_left);
                            View item_content_coupon = view.findViewById(R.id.item_content_coupon);
                            View item_delete_coupon = view.findViewById(R.id.item_delete_coupon);
                            // The column moves to -150..0, which is off-screen, and the delete
                            // view starts right where the 800px content ends.
                            item_select_left.setLeft(-item_select_left.getMeasuredWidth());
                            item_select_left.setRight(0);
                            item_content_coupon.setLeft(0);
                            item_delete_coupon.setLeft(item_content_coupon.getMeasuredWidth());
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除选中的 优惠券
     * @param tempList 删除所选择的 《选择态的优惠券列表》
     */
    private void removeSelectedCoupons(@NonNull final ArrayList<JBCoupons.DataBean.InvalidListBean> tempList) {

        // Null entries are skipped, so they never add an id. For example, two coupons with
        // instance ids 11 and 12 give [11, 12].
        List<Integer> couponInstanceIdList = new ArrayList<>();
        ListIterator<JBCoupons.DataBean.InvalidListBean> listIterator1 = tempList.listIterator();
        while (listIterator1.hasNext()){
            JBCoupons.DataBean.InvalidListBean dataBean = listIterator1.next();
            if (dataBean != null) {
                couponInstanceIdList.add(dataBean.getCouponInstanceId());
            }
        }


        // Gson writes the ids as a JSON array string, for example "[11,12]", which goes into the
        // parameter map.
        String idsJson = new Gson().toJson(couponInstanceIdList);

        Logger.d(TAG, "removeSelectedCoupon: idsJson = " + idsJson);

        // The same timestamp value goes into the signed map and into the request body, so the two
        // match.
        long currentTimeMillis = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<>();
        map.put(HttpConstant.TIMESTAMP, String.valueOf(currentTimeMillis));
        map.put(KeyConstant.COUPON_IDS, idsJson);
        map.put("userId", userId);
        map.put("appChannel", "beauty_camera");
        // The map of timestamp, ids, user id and channel goes to
        // UrlEncryption.getWalletAndCouponUrl. Its result is carried in the request body.
        String walletAndCouponUrl = UrlEncryption.getWalletAndCouponUrl(map);

        // fastjson serializes the request bean, which holds the result from the map, the
        // timestamp, the channel, the user id and the ids as an Integer array.
        String deleteJson = JSON.toJSONString(new JBCouponsDeleteJson(walletAndCouponUrl, String.valueOf(currentTimeMillis), "beauty_camera", userId, couponInstanceIdList.toArray(new Integer[couponInstanceIdList.size()])));

        // If no CouponsDeleteUtil instance is available, nothing is sent and no callback runs, so
        // the rows stay as they are.
        if (CouponsDeleteUtil.getInstance() != null) {
            CouponsDeleteUtil.getInstance().deleteCoupons(CouponsDeleteUtil.CouponType.unused, deleteJson,
                    new CouponsDeleteUtil.CouponDeletedListener() {
                        @Override
                        public void onUnusedDeleted(JBCouponsDelete jbCouponsDelete, String signResult) {
                            // 删除结果回调
                            if (jbCouponsDelete != null && jbCouponsDelete.isSuccess()) {
                                //操作
                                //1.移除选中数据
                                //2.刷新列表
                                if (fragment != null) {
                                    // Success needs a non-null response whose isSuccess is true;
                                    // anything else goes to the failure branch.
                                    ToastUtils.showToast(fragment.getContext(), "优惠券删除成功");
                                }

                                //1.移除选中数据
                                ListIterator<JBCoupons.DataBean.InvalidListBean> listIterator1 = tempList.listIterator();
                                // Deleted items are also dropped from arrowLists, so the expanded
                                // state does not keep beans that are no longer shown.
                                while (listIterator1.hasNext()){
                                    JBCoupons.DataBean.InvalidListBean dataBean = listIterator1.next();

                                    arrowLists.remove(dataBean);
                                }
                                Logger.d(TAG, "onUnusedDeleted: mDatas = "+mDatas.size());
                                // removeAll matches by equals and removes every entry of mDatas
                                // equal to any deleted item.
                                boolean removeAll = mDatas.removeAll(tempList);
                                Logger.d(TAG, "onUnusedDeleted: removeAll = "+removeAll);
                                // The whole selection is cleared, including items that were
                                // selected but not part of this delete.
                                selectedLists.clear();
                                Logger.d(TAG, "onUnusedDeleted: mDatas = "+mDatas.size());
                                //2.刷新列表
                                notifyDataSetChanged();
                                // An empty list switches the layout manager to the expired-type
                                // empty view.
                                if (mDatas.size() == 0&&couponLayoutManager != null) {
                                    //展示空界面
                                    couponLayoutManager.showStatusEmptyData(CouponLayoutManager.CouponType.expired);
                                }
                                Logger.d(TAG, "onUnusedDeleted: 未使用 优惠券 删除");

                                // Reports the count left after deletion, for example 5 rows minus
                                // 2 deleted gives 3.
                                if (ICouponManager.getInstance() != null && ICouponManager.getInstance().amountChangedListener != null) {
                                    ICouponManager.getInstance().amountChangedListener.expiredAmount(mDatas.size());
                                }
                            }else {
                                Logger.d(TAG, "onUnusedDeleted: 优惠券删除失败");
                                if (fragment != null) {
                                    ToastUtils.showToast(fragment.getContext(), "优惠券删除失败");
                                }
                                // On failure the data and selection are left alone; only the row
                                // offsets are reapplied.
                                onDetailMsgVisiableChanged();
                            }
                        }

                        // This adapter reacts only in onUnusedDeleted; this callback and the next
                        // do nothing.
                        @Override
                        public void onExpiredDeleted(JBCouponsDelete jbCouponsDelete, String signResult) {

                        }

                        @Override
                        public void onUsedDeleted(JBCouponsDelete jbCouponsDelete, String signResult) {

                        }
                    });
        }

    }

    /**
     * 全选/全不选
     *
     * @param isSelectedAll
     */
    public void selectAll(boolean isSelectedAll) {

        // True fills selectedLists with every item in list order, after clearing it so no item is
        // added twice. False just empties it.
        if (isSelectedAll) {
            selectedLists.clear();
            for (int i = 0; i < getItemCount(); i++) {
                selectedLists.add(mDatas.get(i));
            }
        } else {
            selectedLists.clear();
        }

        // The listener gets the full item count after select-all, or 0 after select-none.
        ICouponManager.ISelectChangedListener selectChangedListener = ICouponManager.getInstance().selectChangedListener;
        if (selectChangedListener != null) {
            selectChangedListener.onSelectChanged(selectedLists.size());
        }

        // Visible rows are updated in place instead of through notifyDataSetChanged: offsets
        // follow isMoveRight and icons show the new all-or-none state.
        if (mRecyclerView != null) {
            LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = lm.findLastVisibleItemPosition();

            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);

                if (viewHolder != null) {
                    if (viewHolder.itemView != null) {
                        View view = viewHolder.itemView;
                        View item_select_left = view.findViewById(R.id.item_select_left);
                        View item_content_coupon = view.findViewById(R.id.item_content_coupon);
                        View item_delete_coupon = view.findViewById(R.id.item_delete_coupon);
                        if (isMoveRight){
                            item_select_left.setLeft(0);
                            item_select_left.setRight(item_select_left.getMeasuredWidth());
                            item_content_coupon.setLeft(item_select_left.getMeasuredWidth());
                            item_delete_coupon.setLeft(item_select_left.getMeasuredWidth()+item_content_coupon.getMeasuredWidth());
                        }else {
                            item_select_left.setLeft(-item_select_left.getMeasuredWidth());
                            item_select_left.setRight(0);
                            item_content_coupon.setLeft(0);
                            item_delete_coupon.setLeft(item_content_coupon.getMeasuredWidth());
                        }
                        try {
                            // After select-all the list is empty only if mDatas is empty, so each
                            // visible icon shows the same state.
                            if (selectedLists.isEmpty()){
                                ((RVViewHolderExpired) viewHolder).ivSelect.setImageResource(R.drawable.bm_icon_circle_no);
                            }else {
                                ((RVViewHolderExpired) viewHolder).ivSelect.setImageResource(R.drawable.bm_icon_circle);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    /**
     * Call this before the adapter is used. It does not call notifyDataSetChanged, so the caller
     * must refresh a list that is already shown.
     */
    public void setData(List<JBCoupons.DataBean.InvalidListBean> mDatas,String userId) {
        // The list is stored by reference. Selection and expanded lists are kept, so items equal
        // to earlier ones keep their state.
        this.mDatas = mDatas;

        this.userId = userId;
    }


}
