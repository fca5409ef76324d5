/*
 * Hosts the order list fragment and reacts to events from other screens. getOrder reads the order
 * id and pay result from the intent's "data" bundle, then commitFragment adds or reuses the tagged
 * MyOrderFragment, passing that bundle as arguments only when it came from payment. Listeners
 * registered on the MallCallBack singleton just set flags; onResume acts on them by popping the
 * back stack and, after an unpaid order is paid, selecting tab 2. onDestroy clears both listeners.
 */
package com.elnenor.beautymall.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.callBack.MallCallBack;
import com.elnenor.beautymall.ui.fragments.myOrderFragments.MyOrderFragment;

/***
 * 我的订单
 */
public class MyOrderActivity extends BeautyMallBaseActivity {

    public static final String TAG = "MyOrderActivity";
    private MyOrderFragment mMyOrderFragment;

    private ImageView mBack;
    private TextView mTitle;
    boolean mIsDeliverGoods = false;
    private FrameLayout mOrderContainer;


    //处理从售后服务页面回来的情况
    private boolean mIsfinishPage = false;

    private boolean mIsSuccess;
    private long mOrderId;
    private boolean isFromPay;
    private boolean mIsPaidOrderPaySuccess;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_bm);
        mOrderContainer = (FrameLayout) findViewById(R.id.container_order);
        // getOrder must run first because it sets isFromPay, which commitFragment reads.
        getOrder();
        commitFragment();
    }

    private void getOrder() {
        if (getIntent().hasExtra("data")) {
            Bundle data = getIntent().getBundleExtra("data");
            mOrderId = data.getLong("mOrderId");
            // Only the presence of "isSuccess" marks the launch as coming from payment, whatever
            // its boolean value.
            if (data.containsKey("isSuccess")) {
                mIsSuccess = data.getBoolean("isSuccess");
                isFromPay = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 处理从售后服务页面回来的情况
        if (mIsfinishPage) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            supportFragmentManager.popBackStack();
            mIsfinishPage = false;
        }

        //如果是待付款中跳转过来的支付成功
        if (mIsPaidOrderPaySuccess) {
            mIsPaidOrderPaySuccess = false;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            // Pops only when the back stack has an entry, then switches the order fragment to tab
            // index 2 with the true flag.
            if (supportFragmentManager.getBackStackEntryCount() > 0) {
                supportFragmentManager.popBackStack();
            }
            mMyOrderFragment.selectTab(2, true);
        }
    }

    public FrameLayout getOrderContainer() {
        return mOrderContainer;
    }

    /**
     * 添加我的订单界面
     */
    private void commitFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment payResultFragment = supportFragmentManager.findFragmentByTag(MyOrderFragment.TAG);
        // Reuses a restored fragment when one exists, so mMyOrderFragment is non-null in both
        // branches, which the selectTab call in onResume relies on.
        if (payResultFragment == null) {
            mMyOrderFragment = new MyOrderFragment();
            if (isFromPay) {
                // Reset so the payment bundle is handed to a new fragment only on this first add.
                isFromPay = false;
                mMyOrderFragment.setArguments(getIntent().getBundleExtra("data"));
            }
            supportFragmentManager.beginTransaction().add(R.id.container_order, mMyOrderFragment, MyOrderFragment.TAG).commit();
        } else {
            mMyOrderFragment = (MyOrderFragment) payResultFragment;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void initListener() {
        // Both callbacks only set flags; the fragment work waits until onResume, when this
        // activity is in the foreground again.
        MallCallBack.getInstance().setOnApplySuccessfulForAfterSaleListener(new MallCallBack.OnApplySuccessfulForAfterSaleListener() {
            @Override
            public void onApplySuccessfulForAfterSale() {
                mIsfinishPage = true;
            }
        });

        MallCallBack.getInstance().setUnPaidOrderPayLinstener(new MallCallBack.UnPaidOrderPayLinstener() {
            @Override
            public void unPaidOrderPaySuccess() {
                mIsPaidOrderPaySuccess = true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null to the same setters detaches this activity from the singleton so its
        // callbacks are not called after destruction.
        MallCallBack.getInstance().setOnApplySuccessfulForAfterSaleListener(null);
        MallCallBack.getInstance().setUnPaidOrderPayLinstener(null);
    }
}
