/*
 * Shows a coupon wallet screen with a three-page ViewPager of unused, used and expired coupon
 * lists, a tab indicator with each page's count, and a batch-delete mode. onViewCreated finds the
 * views, gives the user id to the child pages and registers listeners on the ICouponManager
 * singleton. The single list request in initMyData starts only after all three child pages have
 * reported creation and the enter animation has ended, whichever happens last. The response fills
 * the indicator counts and is passed whole to every child page. Batch delete switches the toolbar
 * into a manage mode and sends select-all, delete and cancel to whichever page is current.
 */
package com.elnenor.missionhall.wallet.coupon.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.R;
import com.elnenor.missionhall.ui.activities.WalletActivity;
import com.elnenor.missionhall.ui.fragments.HallBaseFragment;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.common.NetWorkUtils;
import com.elnenor.missionhall.utils.common.ToastUtils;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.elnenor.missionhall.wallet.coupon.CouponPagerAdapter;
import com.elnenor.missionhall.wallet.coupon.dialog.CouponDialogDeleteBatch;
import com.elnenor.missionhall.wallet.coupon.dialog.CouponDialogDeleteBatchConfirm;
import com.elnenor.missionhall.wallet.coupon.dialog.CouponDialogRulePage;
import com.elnenor.missionhall.wallet.coupon.interfaces.ICommonCoupon;
import com.elnenor.missionhall.wallet.coupon.interfaces.ICouponManager;
import com.elnenor.missionhall.wallet.coupon.javabean.request.JBCouponsJson;
import com.elnenor.missionhall.wallet.coupon.javabean.response.JBCoupons;
import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

import okhttp3.Call;

/**
 * 优惠券 -> 基本页，包含优惠券的三个子页
 */

public class CouponBasicFragment extends HallBaseFragment {

    private static final String TAG = "CouponBasicFragment";
    /**
     * toolbar
     */
    private RelativeLayout toolbar;
    /**
     * The more icon and the cancel text swap visibility: more shows in normal mode, cancel shows
     * in manage mode.
     */
    private View toolbarIvMore;
    private View toolbarTvCancel;
    private TextView toolbarTitle;

    /**
     * Set once the list request has started; only onCreate clears it, so later creation reports or
     * animation ends on this instance do not request again.
     */
    private boolean isDataLoaded; //是否已加载过数据
    /**
     * One condition of the load gate; the other is that all three isCreated flags are true.
     */
    private boolean isFragmentAnimFinished; //fragment 入场动画是否已结束
    /**
     * Set from ChildFragmentCreatedListener callbacks; all three must be true, with
     * isFragmentAnimFinished, before initMyData runs, and they are cleared right after it starts.
     */
    private boolean isCreatedUnused; //优惠券 未使用 fragment 是否已创建
    private boolean isCreatedUsed; //优惠券 已使用 fragment 是否已创建
    private boolean isCreatedExpired; //优惠券 已过期 fragment 是否已创建

    /**
     * fragment 转场动画
     */
    private Animation animation;

    private LinearLayout rootView;
    private ViewPager viewPager;
    private CouponPagerAdapter pagerAdapter;
    private LinearLayout indicator;
    private ArrayList<RelativeLayout> indicatorLists;
    private RelativeLayout unused;
    private RelativeLayout used;
    private RelativeLayout expired;

    /**
     * 批量删除
     */
    private RelativeLayout deleteBatch;
    private LinearLayout deleteBatchSelectAll;
    private ImageView deleteBatchSelectAllIcon;
    private Button deleteBatchTrigger;
    /**
     * Select-all toggle of the batch bar; the icon follows it, and onSelectChanged clears it when
     * the selection count drops to 0.
     */
    private boolean isDeleteBatchAll;

    private String userId; //用户id

    /**
     * Counts shown in the indicator and read by beforeDeleteBatch. They are filled from the list
     * response and later from the manager's amount callbacks.
     */
    private int availableNum = 0;  //指示器 优惠券 未使用
    private int usedNum = 0;  //指示器 优惠券 已使用
    private int invalidNum = 0; //指示器 优惠券 已过期
    /**
     * doDeleteBatch opens the real confirm dialog only when this is above 0.
     */
    private int currentSelected = 0;  //优惠券 已选中数量 (进入批量删除页起，直到结束)


    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Both the enter and exit animations replace the field, and each gets a fresh listener.
        if (enter) {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_from_right);
        } else {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_to_right);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d(TAG, "onAnimationStart: fragment 动画 开始");
                isFragmentAnimFinished = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d(TAG, "onAnimationEnd: fragment 动画 结束");
                // The animation was just marked finished, so it is not checked again; if the three
                // child pages have already reported creation, this is the last condition and the
                // load starts here, otherwise a later creation callback starts it.
                isFragmentAnimFinished = true;
                if (isCreatedUnused && isCreatedUsed && isCreatedExpired && !isDataLoaded) {
                    initMyData();
                    // Clearing the creation flags and setting isDataLoaded stops the gate from
                    // firing twice.
                    isCreatedExpired = false;
                    isCreatedUsed = false;
                    isCreatedUnused = false;
                    isDataLoaded = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept as a LinearLayout because initMyView walks its children by index.
        rootView = (LinearLayout) inflater.inflate(R.layout.mh_wallet_coupon_fragemt_basic, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) rootView.findViewById(R.id.vppager_coupon_wallet_fragment_mh);
        pagerAdapter = new CouponPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With three pages a limit of 2 keeps every page instantiated, so getFragment(0), (1) and
        // (2) can all receive the user id and the shared response whichever page is shown.
        viewPager.setOffscreenPageLimit(2);

        initMyView();
        // The host must be WalletActivity or the cast throws ClassCastException. initMyData later
        // parses this id with Long.valueOf, so it must be a decimal number.
        userId = ((WalletActivity) getActivity()).getUserId_2();

        // Any exception from the casts or a missing child page is printed and skipped, so the
        // listeners below are still registered.
        try {
            ((CouponUnusedFragment) pagerAdapter.getFragment(0)).setUserId(userId);
            ((CouponUsedFragment) pagerAdapter.getFragment(1)).setUserId(userId);
            ((CouponExpiredFragment) pagerAdapter.getFragment(2)).setUserId(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after initMyView so the amount callbacks find the indicator tabs already looked up.
        initMyListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset per instance so a new fragment waits for its own animation and child creation
        // before loading.
        isDataLoaded = false;
        isFragmentAnimFinished = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, setAmountCoupon meets null tabs; its NullPointerException catch absorbs
        // that.
        unused = null;
        used = null;
        expired = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are set again in onViewCreated when the view is recreated.
        if (ICouponManager.getInstance() != null) {
            ICouponManager.getInstance().setAmountChangedListener(null);
            ICouponManager.getInstance().setFragmentCreatedListener(null);
            ICouponManager.getInstance().setSelectChangedListener(null);
        }
    }


    /**
     * Base-class hooks are left empty; setup runs from onViewCreated through initMyView and
     * initMyListener, and initMyData runs once the gate opens.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * 1. 获取 toolbar，指示器，批量删除 对应的view，(tips：视图结构图请查看布局xml文档)
     * 2. 初始化 toolbar，indicators，批量删除
     */
    private void initMyView() {
        // Views are found by child position, so these casts depend on the layout order. Root child
        // 0 holds the toolbar at index 0 and the indicator at index 1, and root child 1 holds the
        // batch bar at index 1. Reordering the layout XML breaks them with a ClassCastException or
        // NullPointerException.
        LinearLayout toolbarRow = (LinearLayout) rootView.getChildAt(0);
        LinearLayout deleteBatchRow = (LinearLayout) rootView.getChildAt(1);
        toolbar = (RelativeLayout) toolbarRow.getChildAt(0);
        indicator = (LinearLayout) toolbarRow.getChildAt(1);
        toolbarTitle = (TextView) toolbarRow.findViewById(R.id.toolbar_title_coupon);
        toolbarTitle.setText("优惠券");

        deleteBatch = (RelativeLayout) deleteBatchRow.getChildAt(1);
        deleteBatchSelectAll = (LinearLayout) deleteBatch.getChildAt(0);
        deleteBatchSelectAllIcon = (ImageView) deleteBatchSelectAll.getChildAt(0);
        deleteBatchTrigger = (Button) deleteBatch.getChildAt(1);

        initToolbar();
        initIndicator();
        initDeleteBatch();

    }

    /**
     * 初始化指示器，默认选中第一页，并设置各指示器的点击切换
     */
    private void initIndicator() {
        //初始化指示器
        indicatorLists = new ArrayList<>();
        // Tab order must match page order, because each tab's click shows the page with the same
        // index.
        unused = (RelativeLayout) indicator.getChildAt(0);
        used = (RelativeLayout) indicator.getChildAt(1);
        expired = (RelativeLayout) indicator.getChildAt(2);
        indicatorLists.add(unused);
        indicatorLists.add(used);
        indicatorLists.add(expired);

        //设置当前显示第一页
        viewPager.setCurrentItem(0, true);
        onSelected(unused);
        unused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel runs before setCurrentItem so it reaches the page being left, since
                // onDeleteBatchCancel acts on viewPager.getCurrentItem().
                onDeleteBatchCancel();
                viewPager.setCurrentItem(0, true);
                onSelected(unused);
            }
        });
        used.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteBatchCancel();
                viewPager.setCurrentItem(1, true);
                onSelected(used);
            }
        });
        expired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteBatchCancel();
                viewPager.setCurrentItem(2, true);
                onSelected(expired);
            }
        });
    }

    /**
     * 初始化 批量删除 条目
     */
    private void initDeleteBatch() {
        // The bar starts hidden with select-all off; onDeleteBatchClicked shows it.
        deleteBatch.setVisibility(View.GONE);
        deleteBatchSelectAllIcon.setImageResource(R.drawable.bm_icon_circle_no);
        isDeleteBatchAll = false;
        deleteBatchSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDeleteBatchAll) {
                    isDeleteBatchAll = true;
                    deleteBatchSelectAllIcon.setImageResource(R.drawable.bm_icon_circle);
                } else {
                    isDeleteBatchAll = false;
                    deleteBatchSelectAllIcon.setImageResource(R.drawable.bm_icon_circle_no);
                }

                // Only the visible page receives the toggle; the other pages keep their own
                // selection state.
                int currentItem = viewPager.getCurrentItem();
                ICommonCoupon fragment = (ICommonCoupon) pagerAdapter.getFragment(currentItem);
                if (fragment != null) {
                    fragment.deleteBatchSelectAll(isDeleteBatchAll);
                }

            }
        });
        // doDeleteBatch disables this button while its confirm dialog is open.
        deleteBatchTrigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDeleteBatch();
            }
        });
    }

    private void initMyData() {
        // Counts are zeroed first, so old numbers are not shown while the request runs or when the
        // network is down.
        setAmountCoupon(CouponType.unused, 0);
        setAmountCoupon(CouponType.used, 0);
        setAmountCoupon(CouponType.expired, 0);

        // Without a network the request is skipped and every child page is told to show its
        // bad-network state; a missing page raises a NullPointerException, which is logged.
        if (!NetWorkUtils.isNetworkAvailable(getContext())) {
            try {
                ((ICommonCoupon) pagerAdapter.getFragment(0)).networkStatusBad();
                ((ICommonCoupon) pagerAdapter.getFragment(1)).networkStatusBad();
                ((ICommonCoupon) pagerAdapter.getFragment(2)).networkStatusBad();
            } catch (NullPointerException e) {
                e.printStackTrace();
                Logger.d(TAG, "initMyData: 网络状况不好 " + e.getMessage());
            }
            return;
        }

        // The same timestamp goes into the signed map and the JSON body, so the sign is computed
        // over the values that are sent.
        HashMap<String, String> map = new HashMap<>();
        long timestamp = System.currentTimeMillis();

        map.put(HttpConstant.TIMESTAMP, String.valueOf(timestamp));
        map.put("userId", userId);
        map.put("appChannel", "beauty_camera");

        String sign = UrlEncryption.getWalletAndCouponUrl(map);

        // Long.valueOf throws NumberFormatException if userId is null or not a decimal number, and
        // this method does not catch it.
        String jsonString = JSON.toJSONString(new JBCouponsJson(sign, String.valueOf(timestamp), "beauty_camera", Long.valueOf(userId).longValue()));

        Logger.d(TAG, "initMyData: jsonString = " + jsonString + "");
        Logger.d(TAG, "initMyData: url = " + HttpConstant.WALLET_COUPON_LIST);

        // When the manager singleton is null nothing is sent and no error state is shown.
        if (OkHttpManager.getInstance() != null) {
            try {
                OkHttpManager.getInstance().postAsyncJson(HttpConstant.WALLET_COUPON_LIST, jsonString, new OkHttpUICallback.ResultCallback<JBCoupons>() {
                    @Override
                    public void onError(Call call, IOException e) {
                        onLoadingDataError();
                    }

                    @Override
                    public void onSuccess(JBCoupons response) {
                        // Success needs a non-null response with isSuccess true; anything else
                        // ends in onLoadingDataError, as onError does. Example: counts of 3, 12
                        // and 150 show as "(3)", "(12)" and "(99+)".
                        if (response != null && response.isSuccess()) {
                            JBCoupons.DataBean data = response.getData();

                            // Stored so beforeDeleteBatch can tell whether the current page has
                            // coupons.
                            availableNum = data.getAvailableNum();
                            usedNum = data.getUsedNum();
                            invalidNum = data.getInvalidNum();

                            setAmountCoupon(CouponType.unused, availableNum);
                            setAmountCoupon(CouponType.used, usedNum);
                            setAmountCoupon(CouponType.expired, invalidNum);

                            // Every page receives the same whole response object.
                            try {
                                ((ICommonCoupon) pagerAdapter.getFragment(0)).initListData(response);
                                ((ICommonCoupon) pagerAdapter.getFragment(1)).initListData(response);
                                ((ICommonCoupon) pagerAdapter.getFragment(2)).initListData(response);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        } else {
                            onLoadingDataError();
                        }
                    }
                });


            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 监听各个子页的状态，是否已创建，及优惠券数量
     */
    private void initMyListener() {
        if (ICouponManager.getInstance() != null) {
            // Child pages report count changes here, and each callback updates the indicator label
            // and the stored count together.
            ICouponManager.getInstance().setAmountChangedListener(new ICouponManager.ICouponAmountChangedListener() {
                @Override
                public void expiredAmount(int amount) {
                    setAmountCoupon(CouponType.expired, amount);
                    invalidNum = amount;
                }

                @Override
                public void unusedAmount(int amount) {
                    setAmountCoupon(CouponType.unused, amount);
                    availableNum = amount;
                }

                @Override
                public void usedAmount(int amount) {
                    setAmountCoupon(CouponType.used, amount);
                    usedNum = amount;
                }
            });
        }

        if (ICouponManager.getInstance() != null) {
            // Each child page reports its creation here. The three methods differ only in the flag
            // they set, and whichever report completes the set after the animation has finished
            // starts the load.
            ICouponManager.getInstance().setFragmentCreatedListener(new ICouponManager.ChildFragmentCreatedListener() {
                @Override
                public void expiredCreated(boolean result) {
                    isCreatedExpired = result;
                    // Same gate as in onAnimationEnd, plus isFragmentAnimFinished, because the
                    // animation may still be running here.
                    if (isCreatedUnused && isCreatedUsed && isCreatedExpired && isFragmentAnimFinished && !isDataLoaded) {
                        initMyData();
                        isCreatedExpired = false;
                        isCreatedUsed = false;
                        isCreatedUnused = false;
                        isDataLoaded = true;
                    }
                    Logger.d(TAG, "expiredCreated: expired");
                }

                @Override
                public void unusedCreated(boolean result) {
                    isCreatedUnused = result;
                    if (isCreatedUnused && isCreatedUsed && isCreatedExpired && isFragmentAnimFinished && !isDataLoaded) {
                        initMyData();
                        isCreatedExpired = false;
                        isCreatedUsed = false;
                        isCreatedUnused = false;
                        isDataLoaded = true;
                    }
                    Logger.d(TAG, "unusedCreated: unsued ");

                }

                @Override
                public void usedCreated(boolean result) {
                    isCreatedUsed = result;
                    if (isCreatedUnused && isCreatedUsed && isCreatedExpired && isFragmentAnimFinished && !isDataLoaded) {
                        initMyData();
                        isCreatedExpired = false;
                        isCreatedUsed = false;
                        isCreatedUnused = false;
                        isDataLoaded = true;
                    }
                    Logger.d(TAG, "usedCreated: used ");
                }
            });
        }
    }

    /**
     * 初始化 toolbar 上各个控件，设置相应监听
     */
    private void initToolbar() {
        View toolbarIvBack = toolbar.findViewById(R.id.toolbar_back_wallet);
        toolbarIvMore = toolbar.findViewById(R.id.toolbar_iv_more_wallet);
        toolbarTvCancel = toolbar.findViewById(R.id.toolbar_tv_cancel_coupon);

        toolbarIvMore.setVisibility(View.VISIBLE);
        toolbarTvCancel.setVisibility(View.GONE);

        toolbarIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backFragment();
            }
        });

        toolbarIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteBatch();
            }
        });

        toolbarTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteBatchCancel();
            }
        });
    }

    /**
     * Opens the options dialog for the current page; the batch option starts manage mode and the
     * rule option shows the rule page.
     */
    private void onDeleteBatch() {
        CouponDialogDeleteBatch deleteBatch = new CouponDialogDeleteBatch(getActivity());

        // beforeDeleteBatch returns true when the current page count is 0 or less, which hides the
        // batch option. Example: on page 1 with usedNum 0 the option is hidden.
        if (beforeDeleteBatch()) {
            deleteBatch.setShowDeleteBatchOption(false);
        } else {
            deleteBatch.setShowDeleteBatchOption(true);
        }

        deleteBatch.show();
        deleteBatch.setDeleteBatchCouponListener(new CouponDialogDeleteBatch.DeleteBatchCouponListener() {
            @Override
            public void onDeleteBatchClicked() {
                // If the current page fragment is null, the tap does nothing and manage mode is
                // not entered.
                int currentItem = viewPager.getCurrentItem();
                ICommonCoupon fragment = (ICommonCoupon) pagerAdapter.getFragment(currentItem);
                if (fragment != null) {
                    fragment.rightMoveShowSelet();

                    Logger.d(TAG, "onDeleteBatchClicked: 批量删除分发 - 中转站");
                    toolbarIvMore.setVisibility(View.GONE);
                    toolbarTvCancel.setVisibility(View.VISIBLE);
                    CouponBasicFragment.this.deleteBatch.setVisibility(View.VISIBLE);
                    deleteBatchSelectAllIcon.setImageResource(R.drawable.bm_icon_circle_no);
                    isDeleteBatchAll = false;
                    toolbarTitle.setText("管理");
                    // The select listener is set again each time manage mode is entered, and
                    // onDestroyView clears it.
                    ICouponManager.getInstance().setSelectChangedListener(new ICouponManager.ISelectChangedListener() {
                        @Override
                        public void onSelectChanged(int size) {
                            // size is the current page's selection count, which doDeleteBatch
                            // reads. Example: deselecting the last coupon gives 0, which clears
                            // isDeleteBatchAll and resets the icon even if select-all was on.
                            currentSelected = size;
                            if (size == 0) {
                                isDeleteBatchAll = false;
                            }

                            if (isDeleteBatchAll) {
                                deleteBatchSelectAllIcon.setImageResource(R.drawable.bm_icon_circle);
                            } else {
                                deleteBatchSelectAllIcon.setImageResource(R.drawable.bm_icon_circle_no);
                            }
                        }
                    });
                }
            }

            @Override
            public void onRuleClicked() {
                new CouponDialogRulePage(getContext()).show();
            }
        });


    }

    /**
     * 删除优惠券
     */
    private void doDeleteBatch() {
        // With nothing selected, only the none-type dialog is shown and no callbacks are attached.
        if (currentSelected > 0) {
            CouponDialogDeleteBatchConfirm confirm = new CouponDialogDeleteBatchConfirm(getActivity());
            confirm.setCouponDeleteType(CouponDialogDeleteBatchConfirm.CouponDeleteType.multiple);
            confirm.show();
            confirm.setBackground(getActivity().getWindow().getDecorView(), getActivity());
            confirm.setDeleteBatchConfirm(new CouponDialogDeleteBatchConfirm.CouponDeleteBatchConfirm() {
                @Override
                public void onCancel() {
                    // Cancel leaves manage mode, not just the dialog.
                    onDeleteBatchCancel();
                    deleteBatchTrigger.setEnabled(true);
                }

                @Override
                public void onConfirmed() {
                    int currentItem = viewPager.getCurrentItem();
                    ICommonCoupon fragment = (ICommonCoupon) pagerAdapter.getFragment(currentItem);
                    if (fragment != null) {
                        // The page itself deletes its selected coupons; manage mode then closes
                        // through onDeleteBatchCancel.
                        fragment.doDeleteBatch();
                    }
                    onDeleteBatchCancel();
                    deleteBatchTrigger.setEnabled(true);
                }

                @Override
                public void onJustDismiss() {
                    deleteBatchTrigger.setEnabled(true);
                }
            });
            // The trigger stays disabled until the dialog ends in cancel, confirm or plain
            // dismiss, each of which enables it again, so a second tap cannot open another dialog.
            deleteBatchTrigger.setEnabled(false);
        } else {
            CouponDialogDeleteBatchConfirm confirm = new CouponDialogDeleteBatchConfirm(getActivity());
            confirm.setCouponDeleteType(CouponDialogDeleteBatchConfirm.CouponDeleteType.none);
            confirm.show();
            confirm.setBackground(getActivity().getWindow().getDecorView(), getActivity());

        }
    }

    //检验批量删除，当前页优惠券是否为空
    private boolean beforeDeleteBatch() {
        // Page indexes 0, 1 and 2 map to availableNum, usedNum and invalidNum; any other index
        // returns false.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            if (availableNum <= 0) {
                return true;
            }
        } else if (currentItem == 1) {
            if (usedNum <= 0) {
                return true;
            }
        } else if (currentItem == 2) {
            if (invalidNum <= 0) {
                return true;
            }
        }
        return false;

    }

    /**
     * Returns to normal mode: clears the count and select-all, hides the bar, restores the toolbar
     * title and icons, then tells the current page to deselect everything and leave its selection
     * mode. Each tab tap calls it, so it also runs when manage mode is not active and then just
     * applies the normal state again.
     */
    private void onDeleteBatchCancel() {
        //取消已选中数量
        currentSelected = 0;
        
        isDeleteBatchAll = false;
        deleteBatch.setVisibility(View.GONE);
        deleteBatchSelectAllIcon.setImageResource(R.drawable.bm_icon_circle_no);
        toolbarIvMore.setVisibility(View.VISIBLE);
        toolbarTvCancel.setVisibility(View.GONE);
        toolbarTitle.setText("优惠券");

        int currentItem = viewPager.getCurrentItem();
        Logger.d(TAG, "onDeleteBatchCancel: current Item = " + currentItem);
        ICommonCoupon fragment = (ICommonCoupon) pagerAdapter.getFragment(currentItem);
        if (fragment != null) {
            fragment.deleteBatchSelectAll(false);
            fragment.onDeleteBatchCancel();
        }
    }

    /**
     * 切换指示器页面，对应文本展示样式
     */
    private void onSelected(RelativeLayout selected) {

        // Each tab holds a LinearLayout of two TextViews at child 0 and a line view at child 1.
        // The selected tab gets the first color on both texts and a visible line; the others get
        // the second color and an INVISIBLE line, which keeps its layout space so the tabs do not
        // shift.
        ListIterator<RelativeLayout> listIterator = indicatorLists.listIterator();
        while (listIterator.hasNext()) {
            RelativeLayout next = listIterator.next();
            LinearLayout linearLayout = (LinearLayout) next.getChildAt(0);
            View line = next.getChildAt(1);

            TextView textOne = (TextView) linearLayout.getChildAt(0);
            TextView textTwo = (TextView) linearLayout.getChildAt(1);
            if (next == selected) {
                textOne.setTextColor(0xffe75988);
                textTwo.setTextColor(0xffe75988);
                line.setVisibility(View.VISIBLE);
            } else {
                textOne.setTextColor(0xff666666);
                textTwo.setTextColor(0xff666666);
                line.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Picks which indicator tab setAmountCoupon writes; unused, used and expired sit on pages 0, 1
     * and 2.
     */
    public enum CouponType {
        unused,
        used,
        expired
    }

    /**
     * Writes the count into the second TextView of the tab's LinearLayout. Above 99 shows "(99+)",
     * 0 to 99 shows "(n)", and a negative amount shows "(0)". Example: 100 gives "(99+)" and 99
     * gives "(99)".
     */
    public void setAmountCoupon(CouponType type, int amount) {
        TextView textView = null;
        // When the tab views are null, before initIndicator or after onDetach, the
        // NullPointerException is caught and printed and the label is left unchanged.
        try {
            if (type == CouponType.unused) {
                LinearLayout linearLayout = (LinearLayout) unused.getChildAt(0);
                textView = (TextView) linearLayout.getChildAt(1);
            } else if (type == CouponType.used) {
                LinearLayout linearLayout = (LinearLayout) used.getChildAt(0);
                textView = (TextView) linearLayout.getChildAt(1);
            } else if (type == CouponType.expired) {
                LinearLayout linearLayout = (LinearLayout) expired.getChildAt(0);
                textView = (TextView) linearLayout.getChildAt(1);
            }

            if (textView != null && amount >= 0) {
                if (amount > 99) {
                    textView.setText("(99+)");
                } else {
                    textView.setText("(" + amount + ")");
                }
            } else {
                textView.setText("(0)");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据失败
     */
    private void onLoadingDataError() {
        // After the toast, every child page is told to show its error state; a missing page raises
        // a NullPointerException, which is printed.
        ToastUtils.showToast(getContext(), "抱歉，数据请求失败");
        try {
            ((ICommonCoupon) pagerAdapter.getFragment(0)).showStatusError();
            ((ICommonCoupon) pagerAdapter.getFragment(1)).showStatusError();
            ((ICommonCoupon) pagerAdapter.getFragment(2)).showStatusError();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
