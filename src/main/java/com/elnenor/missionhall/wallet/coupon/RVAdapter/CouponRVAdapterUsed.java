/*
 * Shows a list of used coupons as RecyclerView rows, tracks which rows have their rule text
 * expanded and which are ticked for deletion, and deletes coupons through a remote call. setData
 * must supply the list and user id before the RecyclerView asks for items. Rows slide between two
 * layouts: with the selector column showing (isMoveRight true) or hidden. Scrolling, relayout and
 * selectAll re-apply that offset to the visible rows by hand. A single delete (row button plus
 * confirm dialog) or a batch delete (removeSelectedCoupon) both go through removeSelectedCoupons.
 * On success, that callback prunes mDatas, arrowLists and selectedLists, refreshes the list and
 * reports the new counts through ICouponManager.
 */
package com.elnenor.missionhall.wallet.coupon.RVAdapter;

import android.text.TextUtils;
import android.util.Log;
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
 * Adapter for used coupons. All state lives in the outer class so that every row holder and the
 * scroll listener read the same data, selection and expansion lists.
 */
public class CouponRVAdapterUsed extends RecyclerView.Adapter {
    private static final String TAG = "CouponRVAdapterUnused";

    private RVViewHolderUsed rvViewHolderUsed;
    //数据
    private List<JBCoupons.DataBean.UsedListBean> mDatas;

    /*RecyclerView*/
    private RecyclerView mRecyclerView;
    /**
     * Created once in onAttachedToRecyclerView and registered on the attached RecyclerView.
     */
    private RecyclerView.OnScrollListener onScrollListener;

    //是否移动到左右
    public boolean isMoveRight;

    //查看使用规则框
    private ArrayList<JBCoupons.DataBean.UsedListBean> arrowLists;
    //选中框
    private ArrayList<JBCoupons.DataBean.UsedListBean> selectedLists;

    /**
     * Sent as the userId field of the delete request, both in the map passed to UrlEncryption and
     * in the JSON body; set only through setData.
     */
    private String userId;

    /**
     * Supplies the Activity for the delete dialog and the Context for toasts; every use is guarded
     * by a null check.
     */
    private Fragment fragment;
    /**
     * Used only to show the empty-data state for CouponType.used once the last coupon is deleted.
     */
    private CouponLayoutManager couponLayoutManager;

    /**
     * Both selection lists start empty. mDatas stays null until setData, so getItemCount must not
     * run before that call.
     */
    public CouponRVAdapterUsed(Fragment fragment, CouponLayoutManager couponLayoutManager) {
        this.fragment = fragment;
        this.couponLayoutManager = couponLayoutManager;
        this.selectedLists = new ArrayList<>();
        this.arrowLists = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout; viewType is ignored because the adapter has a single
        // row kind.
        rvViewHolderUsed = new RVViewHolderUsed(LayoutInflater.from(parent.getContext()).inflate(R.layout.mh_wallet_coupon_item_used, parent, false));
        return rvViewHolderUsed;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RVViewHolderUsed rvViewHolderUsed = (RVViewHolderUsed) holder;
        // Text, listeners, expansion state and selection icon are all set from the current
        // position on each bind, so recycled holders do not keep another coupon's state.
        rvViewHolderUsed.bindItem(position);

    }

    @Override
    public int getItemCount() {
        // Reads mDatas directly, so it throws until setData has supplied a list.
        return mDatas.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The reference is kept so that later methods can look up visible holders by adapter
        // position.
        this.mRecyclerView = recyclerView;

        if (mRecyclerView != null) {
            //给mRecyclerView添加监听器
            onScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // The cast assumes the RecyclerView uses a LinearLayoutManager or a subclass;
                    // any other manager makes this throw.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

                    // Only rows between the first and last visible positions are adjusted;
                    // off-screen rows get their icon state again when they are bound.
                    int firstVisiPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisiPosition = linearLayoutManager.findLastVisibleItemPosition();

                    // Re-applies the current slide offset and selection icon to every visible row
                    // after each scroll, so rows brought on screen match the others.
                    for (int i = firstVisiPosition; i <= lastVisiPosition; i++) {

                        RecyclerView.ViewHolder viewHolderForAdapterPosition = mRecyclerView.findViewHolderForAdapterPosition(i);
                        if (viewHolderForAdapterPosition != null && viewHolderForAdapterPosition.itemView != null) {
                            View selectedLeftView = viewHolderForAdapterPosition.itemView.findViewById(R.id.item_select_left);

                            View contentView = viewHolderForAdapterPosition.itemView.findViewById(R.id.item_content_coupon);
                            View deleteView = viewHolderForAdapterPosition.itemView.findViewById(R.id.item_delete_coupon);

                            // Worked example with a selector 60 px wide and content 300 px wide:
                            // when moved right, the selector spans 0..60, content starts at 60 and
                            // the delete view starts at 360. Otherwise the selector spans -60..0
                            // (off the left edge), content starts at 0 and the delete view starts
                            // at 300.
                            if (isMoveRight) {
                                selectedLeftView.setLeft(0);
                                selectedLeftView.setRight(selectedLeftView.getMeasuredWidth());

                                contentView.setLeft(selectedLeftView.getMeasuredWidth());
                                deleteView.setLeft(selectedLeftView.getMeasuredWidth() + contentView.getMeasuredWidth());
                            } else {
                                selectedLeftView.setLeft(-selectedLeftView.getMeasuredWidth());
                                selectedLeftView.setRight(0);

                                contentView.setLeft(0);
                                deleteView.setLeft(contentView.getMeasuredWidth());
                            }

                            // The cast to RVViewHolderUsed sits inside the try, so any exception
                            // here is printed and only this row's icon is left unchanged.
                            try {
                                RVViewHolderUsed viewHolder = (RVViewHolderUsed) viewHolderForAdapterPosition;
                                ImageView ivSelect = viewHolder.ivSelect;

                                // Membership goes by List.contains, which means the bean's equals
                                // method, not by position.
                                if (selectedLists.contains(mDatas.get(i))) {
                                    ivSelect.setImageResource(R.drawable.bm_icon_circle);
                                } else {
                                    ivSelect.setImageResource(R.drawable.bm_icon_circle_no);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };
            //添加滚动监听器
            mRecyclerView.addOnScrollListener(onScrollListener);
        }

    }

    /**
     * Stores the list by reference. Later deletions remove items from this same list object, so
     * the caller sees those removals.
     */
    public void setData(List<JBCoupons.DataBean.UsedListBean> mDatas, String userId) {
        this.mDatas = mDatas;
        this.userId = userId;
    }

    /**
     * 选择框改变之后（左右移动之后）,重新布局
     */
    private void onDetailMsgVisiableChanged() {
        // The two branches differ only in the offsets applied; see the worked widths in the scroll
        // listener. Nothing happens when the adapter is not attached.
        if (isMoveRight) {
            if (mRecyclerView != null) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int firstVisiPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisiPosition = linearLayoutManager.findLastVisibleItemPosition();

                for (int i = firstVisiPosition; i <= lastVisiPosition; i++) {
                    RecyclerView.ViewHolder viewHolderForAdapterPosition = mRecyclerView.findViewHolderForAdapterPosition(i);

                    if (viewHolderForAdapterPosition != null && viewHolderForAdapterPosition.itemView != null) {
                        View selectedLeftView = viewHolderForAdapterPosition.itemView.findViewById(R.id.item_select_left);

                        View contentView = viewHolderForAdapterPosition.itemView.findViewById(R.id.item_content_coupon);
                        View deleteView = viewHolderForAdapterPosition.itemView.findViewById(R.id.item_delete_coupon);

                        selectedLeftView.setLeft(0);
                        selectedLeftView.setRight(selectedLeftView.getMeasuredWidth());

                        contentView.setLeft(selectedLeftView.getMeasuredWidth());
                        deleteView.setLeft(selectedLeftView.getMeasuredWidth() + contentView.getMeasuredWidth());
                    }
                }
            }
        } else {
            if (mRecyclerView != null) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int firstVisiPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisiPosition = linearLayoutManager.findLastVisibleItemPosition();

                for (int i = firstVisiPosition; i <= lastVisiPosition; i++) {
                    RecyclerView.ViewHolder viewHolderForAdapterPosition = mRecyclerView.findViewHolderForAdapterPosition(i);

                    if (viewHolderForAdapterPosition != null && viewHolderForAdapterPosition.itemView != null) {
                        View selectedLeftView = viewHolderForAdapterPosition.itemView.findViewById(R.id.item_select_left);

                        View contentView = viewHolderForAdapterPosition.itemView.findViewById(R.id.item_content_coupon);
                        View deleteView = viewHolderForAdapterPosition.itemView.findViewById(R.id.item_delete_coupon);

                        selectedLeftView.setLeft(-selectedLeftView.getMeasuredWidth());
                        selectedLeftView.setRight(0);

                        contentView.setLeft(0);
                        deleteView.setLeft(contentView.getMeasuredWidth());
                    }
                }
            }
        }
    }

    /**
     * Row holder. It reads and writes the outer adapter's lists directly, so a change made through
     * one row is visible to every other row and to the adapter's public methods.
     */
    class RVViewHolderUsed extends RecyclerView.ViewHolder {
        //券定义id
        private int couponDefineId;

        /**
         * Gets a different background drawable when the rule text is expanded than when it is
         * collapsed.
         */
        private LinearLayout llCouponItemBg;

        //优惠券价格
        private TextView tvRewardCNY;
        //优惠券满减，无门槛券
        private TextView tvRewardRestrict;
        //优惠券名称
        private TextView tvTitle;
        //优惠券有效时间
        private TextView tvAvailableTime;
        //优惠券详情规则箭头图片
        private ImageView ivDetailMsgArrow;
        //优惠券详情规则
        private RelativeLayout rlDetailMsg;
        private TextView tvDetailMsg;
        //优惠券选择
        private ImageView ivSelect;

        /**
         * The per-row delete button. It is disabled while its confirm dialog is open and
         * re-enabled only on cancel or dismiss.
         */
        private View deleteView;

        public RVViewHolderUsed(View itemView) {
            super(itemView);

            tvRewardCNY = itemView.findViewById(R.id.tv_reward_cny_coupon);
            tvRewardRestrict = itemView.findViewById(R.id.tv_reward_restrict_coupon);
            tvTitle = itemView.findViewById(R.id.tv_title_coupon);
            tvAvailableTime = itemView.findViewById(R.id.tv_available_time_coupon);

            ivDetailMsgArrow = itemView.findViewById(R.id.iv_detail_msg_coupon);
            rlDetailMsg = itemView.findViewById(R.id.rl_detail_msg_coupon);
            tvDetailMsg = itemView.findViewById(R.id.tv_detail_msg_coupon);

            ivSelect = itemView.findViewById(R.id.iv_select_coupon);
            // Every new holder starts unticked; initListener then sets the real state on bind.
            ivSelect.setImageResource(R.drawable.bm_icon_circle_no);

            deleteView = itemView.findViewById(R.id.item_delete_coupon);

            llCouponItemBg = itemView.findViewById(R.id.ll_coupon_item_bg);
        }

        public void bindItem(int position) {

            // Listeners and the expansion and selection state are applied before the null check,
            // so a null entry still gets an icon and click handlers but no text.
            initListener(position);

            if (mDatas.get(position) != null) {
                JBCoupons.DataBean.UsedListBean usedListBean = mDatas.get(position);

                // The denomination is converted to a String and formatted by
                // NumberFormatUtil.checkPrice before display.
                String price = NumberFormatUtil.checkPrice(String.valueOf(usedListBean.getDenomination()));
                tvRewardCNY.setText(price);

                int couponType = usedListBean.getCouponType();
                // Type 1 shows a spend threshold built from amountLimit. Type 2 shows a
                // no-threshold label. Any other type leaves whatever text the recycled view last
                // showed.
                if (couponType == 1){
                    String denomination = NumberFormatUtil.checkPrice(String.valueOf(usedListBean.getAmountLimit()));
                    tvRewardRestrict.setText("满"+ denomination + "可用");
                }else if (couponType == 2){
                    tvRewardRestrict.setText("无门槛优惠券");
                }

                String title = usedListBean.getCouponName();
                tvTitle.setText(title);

                String preserve = usedListBean.getDatetime();
                // Cleared first, so that a recycled row whose coupon has an empty datetime does
                // not keep the previous coupon's time.
                tvAvailableTime.setText("");
                if (!TextUtils.isEmpty(preserve)) {
                    tvAvailableTime.setText(preserve);
                }

                String detailMsg = usedListBean.getSummary();
                tvDetailMsg.setText(detailMsg);

                // Kept on the holder and logged; nothing shown here reads it afterwards.
                couponDefineId = usedListBean.getCouponDefineId();
                Logger.d(TAG, "bindItem: couponDefineId = " + couponDefineId);
            }

        }

        /**
         * The click handlers capture the bind-time position and look the coupon up in mDatas with
         * it. They rely on the row being rebound whenever positions shift, as
         * notifyDataSetChanged does after a deletion.
         */
        private void initListener(int position) {

            //是否显示券的详细内容
            if (arrowLists.contains(mDatas.get(position))) {
                // A coupon already in arrowLists is bound expanded (close arrow, visible text,
                // open background); otherwise it is bound collapsed.
                ivDetailMsgArrow.setImageResource(R.drawable.w_ic_close);
                tvDetailMsg.setVisibility(View.VISIBLE);
                llCouponItemBg.setBackgroundResource(R.drawable.w_bg_coupons_gopen);
            } else {
                ivDetailMsgArrow.setImageResource(R.drawable.w_ic_open);
                tvDetailMsg.setVisibility(View.GONE);
                llCouponItemBg.setBackgroundResource(R.drawable.w_bg_coupons_g);
            }

            // Toggles this coupon in arrowLists and flips the arrow, text visibility and
            // background in place without rebinding, so the state survives scrolling away and
            // back.
            rlDetailMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //是否显示券的详细内容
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

            /*ivSelect选中符*/
            if (selectedLists.contains(mDatas.get(position))) {
                // The tick icon mirrors membership in selectedLists at bind time.
                ivSelect.setImageResource(R.drawable.bm_icon_circle);
            } else {
                ivSelect.setImageResource(R.drawable.bm_icon_circle_no);
            }
            // Toggling adds or removes this coupon from selectedLists, updates the icon and then
            // reports the new selection size.
            ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: with two coupons already ticked, ticking a third makes the list
                    // size 3, and onSelectChanged receives 3.
                    if (selectedLists.contains(mDatas.get(position))) {
                        selectedLists.remove(mDatas.get(position));
                        ivSelect.setImageResource(R.drawable.bm_icon_circle_no);
                    } else {
                        selectedLists.add(mDatas.get(position));
                        ivSelect.setImageResource(R.drawable.bm_icon_circle);
                    }

                    //通知选择变化，主要用来显示删除的个数
                    ICouponManager.ISelectChangedListener selectChangedListener = ICouponManager.getInstance().selectChangedListener;
                    // The listener is optional; when none is registered, the selection still
                    // changes but no count is reported.
                    if (selectChangedListener != null) {
                        selectChangedListener.onSelectChanged(selectedLists.size());
                    }
                }
            });

            /*itemView视图改变监听*/
            itemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                    // Any relayout of the row can put the child views back at their default
                    // positions, so the adapter-wide offset is applied again to all visible rows.
                    onDetailMsgVisiableChanged();
                }
            });

            /*删除按钮*/
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Without a fragment there is no Activity for the dialog, and the tap does
                    // nothing.
                    if (fragment != null) {
                        // The dialog is put in single mode for a one-coupon delete; the confirm,
                        // cancel and dismiss callbacks below decide what happens next.
                        CouponDialogDeleteBatchConfirm couponDialogDeleteBatchConfirm = new CouponDialogDeleteBatchConfirm(fragment.getActivity());
                        couponDialogDeleteBatchConfirm.setCouponDeleteType(CouponDialogDeleteBatchConfirm.CouponDeleteType.single);
                        couponDialogDeleteBatchConfirm.show();
                        couponDialogDeleteBatchConfirm.setBackground(fragment.getActivity().getWindow().getDecorView(), fragment.getActivity());
                        couponDialogDeleteBatchConfirm.setDeleteBatchConfirm(new CouponDialogDeleteBatchConfirm.CouponDeleteBatchConfirm() {
                            @Override
                            public void onCancel() {
                                // Cancel drops this coupon from selectedLists, even if the user
                                // had ticked it before opening the dialog, and turns the button
                                // back on.
                                selectedLists.remove(mDatas.get(position));
                                deleteView.setEnabled(true);
                            }

                            @Override
                            public void onConfirmed() {
                                // Sends only this coupon in its own list, so other ticked coupons
                                // are not deleted with it.
                                ArrayList<JBCoupons.DataBean.UsedListBean> tempUsedLists = new ArrayList<>();
                                tempUsedLists.add(mDatas.get(position));

                                // Also added to selectedLists. A successful delete clears that
                                // list, and a failed one leaves this coupon selected.
                                selectedLists.add(mDatas.get(position));
                                removeSelectedCoupons(tempUsedLists);
                            }

                            @Override
                            public void onJustDismiss() {
                                selectedLists.remove(mDatas.get(position));
                                deleteView.setEnabled(true);
                            }
                        });

                        // Disabled after the dialog is shown, which blocks a second dialog for the
                        // same row until cancel or dismiss turns the button back on.
                        deleteView.setEnabled(false);
                    }
                }
            });
        }
    }

    /**
     * 删除已选优惠券
     */
    public void removeSelectedCoupon() {

        //修改为向左侧移动
        isMoveRight = false;

        // Copies the selection into a separate list, because the success callback clears
        // selectedLists while still iterating the coupons it deleted.
        ArrayList<JBCoupons.DataBean.UsedListBean> tempUsedLists = new ArrayList<>();
        // Copies in selection order; duplicates cannot occur because the tick handler adds a
        // coupon only when it is not already present.
        for (ListIterator<JBCoupons.DataBean.UsedListBean> bean_iterator = selectedLists.listIterator(); bean_iterator.hasNext(); ) {
            JBCoupons.DataBean.UsedListBean usedListBean = bean_iterator.next();
            tempUsedLists.add(usedListBean);
        }

        // With nothing selected, no request is made; the rows are only slid back to the
        // hidden-selector layout set just above.
        if (tempUsedLists.size() == 0) {
            //修改布局
            onDetailMsgVisiableChanged();
            return;
        }

        // Because isMoveRight is already false here, the success callback's rebinding and the
        // relayout hook put rows in the hidden-selector layout.
        removeSelectedCoupons(tempUsedLists);
    }

    /**
     * 删除选中的优惠券
     * @param tempUsedLists 选中要删除优惠券 集合
     */
    private void removeSelectedCoupons(@NonNull ArrayList<JBCoupons.DataBean.UsedListBean> tempUsedLists) {

        /*获取选中优惠券实例id*/
        ArrayList<Integer> ids = new ArrayList<>();
        // Null entries are skipped, so they add no id; the request always uses couponInstanceId,
        // not couponDefineId.
        for (ListIterator<JBCoupons.DataBean.UsedListBean> bean_iterator = tempUsedLists.listIterator(); bean_iterator.hasNext(); ) {
            JBCoupons.DataBean.UsedListBean unusedListBean = bean_iterator.next();

            if (unusedListBean != null) {
                ids.add(unusedListBean.getCouponInstanceId());
            }
        }

        // Gson turns the id list into a JSON array, for example ids 12 and 15 become [12,15]. An
        // empty list becomes [].
        String jsonIds = new Gson().toJson(ids);
        Logger.d(TAG, "removeSelectedCoupon: idsJson = " + jsonIds);

        //签名并请求删除
        long timestamp = System.currentTimeMillis();

        // The timestamp, JSON id array, user id and channel go to
        // UrlEncryption.getWalletAndCouponUrl, and its result is stored as sign.
        HashMap<String, String> map = new HashMap<>();
        map.put(HttpConstant.TIMESTAMP, String.valueOf(timestamp));
        map.put(KeyConstant.COUPON_IDS, jsonIds);
        map.put("userId", userId);
        map.put("appChannel", "beauty_camera");
        String sign = UrlEncryption.getWalletAndCouponUrl(map);

        // The request body repeats the same timestamp, channel and user id used to build sign,
        // together with the ids as an array, serialized with fastjson.
        String content = JSON.toJSONString(new JBCouponsDeleteJson(sign, String.valueOf(timestamp), "beauty_camera", userId

                , ids.toArray(new Integer[ids.size()]))
        );

        // When CouponsDeleteUtil.getInstance returns null, no request is sent and no callback
        // runs, so the selection and rows stay as they were.
        if (CouponsDeleteUtil.getInstance() != null) {
            CouponsDeleteUtil.getInstance().deleteCoupons(CouponsDeleteUtil.CouponType.unused, content, new CouponsDeleteUtil.CouponDeletedListener() {
                @Override
                public void onUnusedDeleted(JBCouponsDelete couponsDelete, String url) {
                    // Only a non-null response whose isSuccess is true changes the data; anything
                    // else takes the failure branch.
                    if (couponsDelete != null && couponsDelete.isSuccess()) {
                        if (fragment != null) {
                            ToastUtils.showToast(fragment.getContext(), "优惠券删除成功");
                        }

                        //更新视图
                        for (ListIterator<JBCoupons.DataBean.UsedListBean> bean_iterator = tempUsedLists.listIterator(); bean_iterator.hasNext(); ) {
                            // Deleted coupons are also removed from the expansion list, so it does
                            // not keep beans that are no longer shown.
                            JBCoupons.DataBean.UsedListBean usedListBean = bean_iterator.next();
                            arrowLists.remove(usedListBean);
                        }

                        Logger.d(TAG, "onUnusedDeleted: mDatas = " + mDatas.size());

                        // removeAll goes by equals and returns whether mDatas changed; the result
                        // is only logged. Example: 5 coupons with 2 deleted leaves 3.
                        boolean b = mDatas.removeAll(tempUsedLists);
                        Logger.d(TAG, "onUnusedDeleted: removeAll = " + b);

                        //清空选中集合
                        selectedLists.clear();
                        Logger.d(TAG, "onUnusedDeleted: mDatas = " + mDatas.size());

                        // A full refresh rebinds every row, which also refreshes the positions
                        // captured by the click handlers.
                        notifyDataSetChanged();

                        // When the list becomes empty, the layout manager switches to the
                        // empty-data view for used coupons.
                        if (mDatas.size() == 0) {
                            if (couponLayoutManager != null) {
                                couponLayoutManager.showStatusEmptyData(CouponLayoutManager.CouponType.used);
                            }
                        }

                        Log.d(TAG, "onUnusedDeleted: 未使用 优惠券 删除");

                        //通知总数量变化
                        if (ICouponManager.getInstance() != null) {
                            if (ICouponManager.getInstance().amountChangedListener != null) {
                                // Reports the remaining count, for example 3 in the example above,
                                // so other views can update their totals.
                                ICouponManager.getInstance().amountChangedListener.usedAmount(mDatas.size());
                            }
                        }

                    } else {
                            /*删除优惠券失败的Toast提示*/
                        Log.d(TAG, "onUnusedDeleted: 优惠券删除失败");
                        // On failure the data, selection and expansion lists are left unchanged,
                        // and the rows are only laid out again.
                        if (fragment != null) {
                            ToastUtils.showToast(fragment.getContext(), "优惠券删除失败");
                        }

                        //修改布局
                        onDetailMsgVisiableChanged();
                    }

                }

                @Override
                public void onUsedDeleted(JBCouponsDelete couponsDelete, String url) {

                }

                @Override
                public void onExpiredDeleted(JBCouponsDelete couponsDelete, String url) {

                }
            });

        }

    }

    /**
     * 选择或取消所有
     *
     * @param isSelected 全选或者为空
     */
    public void selectAll(boolean isSelected) {
        // Selecting all first clears the list, so repeated calls never add a coupon twice; the
        // list ends up holding every item in mDatas order.
        if (isSelected) {
            //加入集合
            selectedLists.clear();
            // Uses getItemCount, so it throws if setData has not been called.
            for (int i = 0; i < getItemCount(); i++) {
                selectedLists.add(mDatas.get(i));
            }
        } else {
            selectedLists.clear();
        }

        //通知选择变化，主要用来显示删除的个数
        ICouponManager.ISelectChangedListener selectChangedListener = ICouponManager.getInstance().selectChangedListener;
        // Example: selecting all of 4 coupons sends 4, and clearing the selection sends 0.
        if (selectChangedListener != null) {
            selectChangedListener.onSelectChanged(selectedLists.size());
        }

        // Only visible rows are updated here; rows bound later get their icon from selectedLists
        // in initListener.
        if (mRecyclerView != null) {

            //重新布局可见范围内的item并刷新选中状态
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int firstVisiPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisiPosition = linearLayoutManager.findLastVisibleItemPosition();

            for (int i = firstVisiPosition; i <= lastVisiPosition; i++) {
                RecyclerView.ViewHolder viewHolderForAdapterPosition = mRecyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolderForAdapterPosition != null && viewHolderForAdapterPosition.itemView != null) {
                    View selectedLeftView = viewHolderForAdapterPosition.itemView.findViewById(R.id.item_select_left);

                    View contentView = viewHolderForAdapterPosition.itemView.findViewById(R.id.item_content_coupon);
                    View deleteView = viewHolderForAdapterPosition.itemView.findViewById(R.id.item_delete_coupon);

                    // Same offsets as in the scroll listener: the selector is shown at 0..width
                    // when isMoveRight is true and pushed left of the row otherwise.
                    if (isMoveRight) {
                        selectedLeftView.setLeft(0);
                        selectedLeftView.setRight(selectedLeftView.getMeasuredWidth());

                        contentView.setLeft(selectedLeftView.getMeasuredWidth());
                        deleteView.setLeft(selectedLeftView.getMeasuredWidth() + contentView.getMeasuredWidth());
                    } else {
                        selectedLeftView.setLeft(-selectedLeftView.getMeasuredWidth());
                        selectedLeftView.setRight(0);

                        contentView.setLeft(0);
                        deleteView.setLeft(contentView.getMeasuredWidth());
                    }

                    try {
                        RVViewHolderUsed viewHolder = (RVViewHolderUsed) viewHolderForAdapterPosition;
                        ImageView ivSelect = viewHolder.ivSelect;

                        // Every visible icon is set from whether the selection is empty, which
                        // matches all-or-none, the only two states this method creates.
                        if (selectedLists.isEmpty()) {
                            ivSelect.setImageResource(R.drawable.bm_icon_circle_no);
                        } else {
                            ivSelect.setImageResource(R.drawable.bm_icon_circle);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
