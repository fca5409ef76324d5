/*
 * Shows the expired coupons from a coupon response in a list and supports selecting and deleting
 * them in batches. newInstance stores page and title as arguments, which onCreate reads back.
 * onCreateView inflates the layout, and onViewCreated then finds the status container and the
 * list, builds the adapter and reports through the coupon manager's listener that this page
 * exists. The ICommonCoupon callbacks then drive it: setUserId, then initListData to choose the
 * empty or normal state and bind rows. Batch mode is switched on and off by shifting each visible
 * row's child views, and select-all and delete are passed to the adapter.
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
import com.elnenor.missionhall.wallet.coupon.RVAdapter.CouponRVAdapterEmpired;
import com.elnenor.missionhall.wallet.coupon.interfaces.ICommonCoupon;
import com.elnenor.missionhall.wallet.coupon.interfaces.ICouponManager;
import com.elnenor.missionhall.wallet.coupon.javabean.response.JBCoupons;
import com.elnenor.missionhall.wallet.coupon.views.CouponRecyclerView;

import java.util.List;

/**
 * 过期优惠券页面
 */
public class CouponExpiredFragment extends Fragment implements ICommonCoupon {
    /**
     * Built in onViewCreated but attached to the list only when initListData gets a non-empty
     * list, so the list shows nothing until then.
     */
    private CouponRVAdapterEmpired rvAdapter;
    private CouponRecyclerView mRecyclerView;
    private int page;
    private String title;
    private CouponLayoutManager couponLayoutManager;
    /**
     * Root view from onCreateView, kept so callbacks can look up child views after creation.
     */
    private View inflate;
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * Passed to the adapter with the data, so setUserId must come before initListData for the
     * adapter to get it.
     */
    private String userId;

    public static CouponExpiredFragment newInstance(int page, String title) {
        CouponExpiredFragment fragment = new CouponExpiredFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on arguments set by newInstance; the page number defaults to 0 when absent.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.mh_wallet_coupon_fragment_expired, container, false);
        return inflate;
    }

    @Override
    public void networkStatusBad() {
        // Looks the container up lazily, since this callback can arrive before onViewCreated has
        // assigned it.
        if (couponLayoutManager == null) {
            couponLayoutManager = (CouponLayoutManager) inflate.findViewById(R.id.coupon_layout_expired);
        }
        if (couponLayoutManager != null) {
            couponLayoutManager.showStatusNetworkBad();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        couponLayoutManager = (CouponLayoutManager) inflate.findViewById(R.id.coupon_layout_expired);
        mRecyclerView = (CouponRecyclerView) inflate.findViewById(R.id.recycler_view_coupon_slide_mh);

        CouponLinearLayoutManager linearLayoutManager = new CouponLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        CouponRVItemDecoration rvItemDecoration = new CouponRVItemDecoration();
        mRecyclerView.addItemDecoration(rvItemDecoration);
        // Gets the status container too, so the adapter can reach the same status views as this
        // fragment.
        rvAdapter = new CouponRVAdapterEmpired(this, couponLayoutManager);

        // Reports true to the listener so the side holding the data knows this page's views exist
        // and can push data to it.
        if (ICouponManager.getInstance() != null) {
            if (ICouponManager.getInstance().getFragmentCreatedListener() != null) {
                ICouponManager.getInstance().getFragmentCreatedListener().expiredCreated(true);
            }
        }
    }

    @Override
    public void initListData(JBCoupons jbCoupon) {
        // A missing response, data block or list is treated the same as an empty list.
        if (jbCoupon == null || jbCoupon.getData() == null || jbCoupon.getData().getInvalidList() == null) {
            couponLayoutManager.showStatusEmptyData(CouponLayoutManager.CouponType.expired);
            return;
        }
        List<JBCoupons.DataBean.InvalidListBean> invalidList = jbCoupon.getData().getInvalidList();
        if (invalidList.size() == 0) {
            couponLayoutManager.showStatusEmptyData(CouponLayoutManager.CouponType.expired);
            return;
        } else {
            couponLayoutManager.showStatusNormalData(CouponLayoutManager.CouponType.expired);
        }

        // If data arrives before the views exist, the state is still switched, but the rows are
        // dropped rather than stored for later.
        if (rvAdapter == null || mRecyclerView == null) {
            return;
        }
        rvAdapter.setData(invalidList, userId);
        mRecyclerView.setAdapter(rvAdapter);
    }

    @Override
    public void showStatusError() {
        couponLayoutManager.showStatusError();
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void rightMoveShowSelet() {
        if (mRecyclerView != null) {
            // Turns off row sliding while selection mode is active, and marks the adapter as
            // shifted right.
            mRecyclerView.isCanSlide = false; //不可滑动
            rvAdapter.isMoveRight = true;
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            // Moves only the rows between the first and last visible positions; rows bound later
            // are not touched here.
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null && viewHolder.itemView != null) {
                    View selectView = viewHolder.itemView.findViewById(R.id.item_select_left);
                    View contentView = viewHolder.itemView.findViewById(R.id.item_content_coupon);
                    View deleteView = viewHolder.itemView.findViewById(R.id.item_delete_coupon);
                    //显示选择按钮
                    selectView.setLeft(0);
                    // Sets layout bounds directly without a new layout pass, so a later layout can
                    // override them. Example: select width 60 and content width 300 give select at
                    // 0 to 60, content from 60 and delete from 360.
                    selectView.setRight(selectView.getMeasuredWidth());
                    contentView.setLeft(selectView.getMeasuredWidth());
                    deleteView.setLeft(selectView.getMeasuredWidth() + contentView.getMeasuredWidth());
                }
            }
        }
    }

    @Override
    public void onDeleteBatchCancel() {
        if (mRecyclerView != null) {
            // Undoes rightMoveShowSelet: sliding is enabled again and the adapter flag is cleared.
            mRecyclerView.isCanSlide = true; //可滑动
            rvAdapter.isMoveRight = false;
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null && viewHolder.itemView != null) {
                    View selectView = viewHolder.itemView.findViewById(R.id.item_select_left);
                    View contentView = viewHolder.itemView.findViewById(R.id.item_content_coupon);
                    View deleteView = viewHolder.itemView.findViewById(R.id.item_delete_coupon);
                    //隐藏选择按钮
                    selectView.setLeft(-selectView.getMeasuredWidth());
                    selectView.setRight(0);
                    contentView.setLeft(0);
                    deleteView.setLeft(contentView.getMeasuredWidth());
                }
            }

        }
    }

    @Override
    public void deleteBatchSelectAll(boolean check) {
        // Sets the shifted flag even when clearing, so selection mode stays on after select-all is
        // toggled.
        rvAdapter.isMoveRight = true;
        if (check) {
            rvAdapter.selectAll(true);
        } else {
            rvAdapter.selectAll(false);
        }
    }

    @Override
    public void doDeleteBatch() {
        // The adapter removes whichever coupons are currently marked as selected.
        rvAdapter.removeSelectedCoupon();
    }


}
