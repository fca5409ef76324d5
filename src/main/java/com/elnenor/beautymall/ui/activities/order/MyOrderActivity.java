/*
 * Hosts the order list fragment and reacts to results from screens opened on top of it. initView
 * reads the intent, then adds a MyOrderFragment, or reuses the one the fragment manager restored.
 * initListener registers MallCallBack listeners that only set flags, and onResume acts on those
 * flags when the activity returns to the front. onDestroy clears both listeners in the singleton.
 */
package com.elnenor.beautymall.ui.activities.order;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.callBack.MallCallBack;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.fragments.myOrderFragments.MyOrderFragment;

/**
 * 我的订单页面
 */
public class MyOrderActivity extends BeautyMallBaseActivity {
    public static final String TAG = "MyOrderActivity";
    private FrameLayout containerLayout;

    private MyOrderFragment orderFragment;
    private long orderId;
    private boolean isSuccess;
    /**
     * Set only when the bundle has an isSuccess key, and cleared once used. The intent's bundle
     * therefore reaches only a newly created fragment.
     */
    private boolean hasPendingArguments;
    private boolean afterSaleDone = false;
    private boolean unPaidOrderPaid;

    @Override
    protected void initData() {

    }

    private void ensureOrderFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment orderFragTmp = fm.findFragmentByTag(MyOrderFragment.TAG);
        // Looking up by tag avoids adding a second fragment after recreation, when the manager has
        // already restored one with its own arguments.
        if (orderFragTmp == null) {
            orderFragment = new MyOrderFragment();
            if (hasPendingArguments) {
                hasPendingArguments = false;
                orderFragment.setArguments(getIntent().getBundleExtra("data"));
            }
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.container_order, orderFragment, MyOrderFragment.TAG).commit();
        } else {
            orderFragment = (MyOrderFragment) orderFragTmp;
        }
    }

    @Override
    protected void initListener() {
        MallCallBack.getInstance().setOnApplySuccessfulForAfterSaleListener(new MallCallBack.OnApplySuccessfulForAfterSaleListener() {
            @Override
            public void onApplySuccessfulForAfterSale() {
                afterSaleDone = true;
            }
        });
        MallCallBack.getInstance().setUnPaidOrderPayLinstener(new MallCallBack.UnPaidOrderPayLinstener() {
            @Override
            public void unPaidOrderPaySuccess() {
                unPaidOrderPaid = true;
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_bm);
        containerLayout = (FrameLayout) findViewById(R.id.container_order);

        // This must run before ensureOrderFragment, because it sets the flag that decides whether
        // the new fragment gets the intent bundle.
        readIntentData();

        ensureOrderFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MallCallBack.getInstance().setOnApplySuccessfulForAfterSaleListener(null);
        MallCallBack.getInstance().setUnPaidOrderPayLinstener(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // popBackStack is asynchronous and does nothing on an empty back stack. The flag is reset
        // so one after-sale result pops only once.
        if (afterSaleDone) {
            getSupportFragmentManager().popBackStack();
            afterSaleDone = false;
        }
        if (unPaidOrderPaid) {
            // The flag is cleared first. Any pushed entry is popped, then the fragment is asked to
            // select page index 2.
            unPaidOrderPaid = false;
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
            }
            orderFragment.selectPage(2, true);
        }
    }

    private void readIntentData() {
        if (getIntent().hasExtra("data")) {
            Bundle bundle = getIntent().getBundleExtra("data");
            // Bundle.getLong returns 0 when mOrderId is absent.
            orderId = bundle.getLong("mOrderId");
            if (bundle.containsKey("isSuccess")) {
                isSuccess = bundle.getBoolean("isSuccess");
                hasPendingArguments = true;
            }
        }

    }

    public FrameLayout getContainer() {
        return containerLayout;
    }

}
