/*
 * Shows the used-coupon list inside a status layout, and a host drives it through the
 * ICommonCoupon calls. newInstance stores the creation arguments and onCreate reads them back.
 * onCreateView inflates the root view. onViewCreated finds the status layout and the list, builds
 * the adapter, then tells the shared ICouponManager listener that this fragment is ready. After
 * that the host pushes data, status changes and batch-delete steps; the delete steps toggle the
 * adapter's isMoveRight flag and shift the visible rows sideways.
 */
package com.elnenor.missionhall.wallet.coupon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.missionhall.R;
import com.elnenor.missionhall.wallet.coupon.CouponLinearLayoutManager;
import com.elnenor.missionhall.wallet.coupon.CouponRVItemDecoration;
import com.elnenor.missionhall.wallet.coupon.LayoutManager.CouponLayoutManager;
import com.elnenor.missionhall.wallet.coupon.RVAdapter.CouponRVAdapterUsed;
import com.elnenor.missionhall.wallet.coupon.interfaces.ICommonCoupon;
import com.elnenor.missionhall.wallet.coupon.interfaces.ICouponManager;
import com.elnenor.missionhall.wallet.coupon.javabean.response.JBCoupons;
import com.elnenor.missionhall.wallet.coupon.views.CouponRecyclerView;

import java.util.List;

public class CouponUsedFragment extends Fragment implements ICommonCoupon {
    /**
     * Root view from onCreateView; networkStatusBad reads it to find the status layout even when
     * onViewCreated has not assigned that field yet.
     */
    private View inflate;
    private int page;
    private String title;
    private CouponRecyclerView mRecyclerView;
    private CouponRVAdapterUsed rvAdapter;
    /**
     * Set by setUserId and only handed on when initListData binds data, so it must be set before
     * that call to take effect.
     */
    private String userId;
    private CouponLayoutManager couponLayoutManager;
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * These keys must match the ones read in onCreate; a fragment built without this factory has
     * no arguments, and onCreate would fail when reading them.
     */
    public static CouponUsedFragment newInstance(int page, String title) {
        CouponUsedFragment fragment = new CouponUsedFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void deleteBatchSelectAll(boolean isSelectedAll) {
        // isMoveRight is set before selectAll so the adapter is in its selection state when it
        // updates rows; rvAdapter exists only after onViewCreated.
        rvAdapter.isMoveRight = true;
        if (isSelectedAll) {
            rvAdapter.selectAll(true);
        } else {
            rvAdapter.selectAll(false);
        }
    }

    @Override
    public void doDeleteBatch() {
        rvAdapter.removeSelectedCoupon();
    }

    @Override
    public void initListData(JBCoupons jbCoupons) {
        // A null response, null data, null list and an empty list all end in the same empty
        // status; only a non-empty list switches to normal status and rebinds.
        if (jbCoupons == null || jbCoupons.getData() == null || jbCoupons.getData().getUsedList() == null) {
            couponLayoutManager.showStatusEmptyData(CouponLayoutManager.CouponType.used);
            return;
        }
        List<JBCoupons.DataBean.UsedListBean> usedList = jbCoupons.getData().getUsedList();
        if (usedList.size() == 0) {
            couponLayoutManager.showStatusEmptyData(CouponLayoutManager.CouponType.used);
            return;
        }
        couponLayoutManager.showStatusNormalData(CouponLayoutManager.CouponType.used);
        if (rvAdapter != null && mRecyclerView != null) {
            rvAdapter.setData(usedList, userId);
            // Setting the adapter again after setData makes the list rebuild its rows from the new
            // data.
            mRecyclerView.setAdapter(rvAdapter);
        }
    }

    @Override
    public void networkStatusBad() {
        // Looks the layout up lazily because this may run before onViewCreated assigns it; inflate
        // must already be set by onCreateView.
        if (couponLayoutManager == null) {
            couponLayoutManager = inflate.findViewById(R.id.coupon_layout_used);
        }
        if (couponLayoutManager != null) {
            couponLayoutManager.showStatusNetworkBad();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the values stored by newInstance; page falls back to 0 if the key is absent.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.mh_wallet_coupon_fragment_used, container, false);
        return inflate;
    }

    @Override
    public void onDeleteBatchCancel() {
        // Reverses rightMoveShowSelet: turns row sliding back on, clears the selection flag and
        // moves each visible row back so the select box sits off-screen to the left.
        if (mRecyclerView != null) {
            mRecyclerView.isCanSlide = true;
            rvAdapter.isMoveRight = false;

            // The cast relies on the layout manager installed in onViewCreated being a
            // LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            //获取第一个可见view的位置
            int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = layoutManager.findLastVisibleItemPosition();
            for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
                // Positions in the visible range that have no bound holder are skipped.
                if (viewHolder == null) {
                    continue;
                }
                View itemView = viewHolder.itemView;
                if (itemView != null) {
                    View itemSelect = itemView.findViewById(R.id.item_select_left);
                    View itemContent = viewHolder.itemView.findViewById(R.id.item_content_coupon);
                    View itemDelete = viewHolder.itemView.findViewById(R.id.item_delete_coupon);
                    // With a select width of 120 and a content width of 1080, the select box spans
                    // -120 to 0, the content starts at 0 and the delete view at 1080.
                    itemSelect.setLeft(-itemSelect.getMeasuredWidth());
                    itemSelect.setRight(0);
                    itemContent.setLeft(0);
                    itemDelete.setLeft(itemContent.getMeasuredWidth());
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        couponLayoutManager = inflate.findViewById(R.id.coupon_layout_used);
        mRecyclerView = (CouponRecyclerView) inflate.findViewById(R.id.recycler_view_coupon_slide_mh);
        CouponLinearLayoutManager layoutManager = new CouponLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new CouponRVItemDecoration());
        // The adapter gets this fragment and the status layout, so the layout has to be looked up
        // first.
        rvAdapter = new CouponRVAdapterUsed(this, couponLayoutManager);
        // Notifies the host only if it registered a listener; this signals that the data and
        // status calls can now be made.
        if (ICouponManager.getInstance() != null && ICouponManager.getInstance().getFragmentCreatedListener() != null) {
            ICouponManager.getInstance().getFragmentCreatedListener().usedCreated(true);
        }
    }

    @Override
    public void rightMoveShowSelet() {
        // Turns off row sliding and shifts each visible row right by the select box width, so the
        // select box comes into view.
        if (mRecyclerView != null) {
            mRecyclerView.isCanSlide = false;
            rvAdapter.isMoveRight = true;
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            //获取第一个可见view的位置
            int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = layoutManager.findLastVisibleItemPosition();
            for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder == null) {
                    continue;
                }
                View itemView = viewHolder.itemView;
                if (itemView != null) {
                    View itemSelect = itemView.findViewById(R.id.item_select_left);
                    View itemContent = viewHolder.itemView.findViewById(R.id.item_content_coupon);
                    View itemDelete = viewHolder.itemView.findViewById(R.id.item_delete_coupon);
                    itemSelect.setLeft(0);
                    itemSelect.setRight(itemSelect.getMeasuredWidth());
                    itemContent.setLeft(itemSelect.getMeasuredWidth());
                    // With the same widths of 120 and 1080, the select box spans 0 to 120, the
                    // content starts at 120 and the delete view at 1200.
                    itemDelete.setLeft(itemSelect.getMeasuredWidth() + itemContent.getMeasuredWidth());
                }
            }
        }
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void showStatusError() {
        // Uses couponLayoutManager without a null check, so this call must come after
        // onViewCreated.
        couponLayoutManager.showStatusError();
    }
}
