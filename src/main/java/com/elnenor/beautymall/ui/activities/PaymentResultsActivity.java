/*
 * Shows the outcome of a payment: the contact name, phone, district, street address and the amount
 * paid, all read from intent extras once in initData. One button opens MyOrderActivity for the
 * order, and another returns to the mall home screen. The hardware back key takes the same route
 * home. Screen views and button clicks are reported through SensorStatisticsUtils.
 */
package com.elnenor.beautymall.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.callBack.MallCallBack;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.ui.activities.homepage.NewBeautyMallHomeActivity;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;

import java.text.DecimalFormat;

/**
 * 支付结果界面
 */
public class PaymentResultsActivity extends BeautyMallBaseActivity {

    private TextView mTvCheckOrder;
    private TextView mTvBackMall;
    private TextView mTvPayMoney;
    private String mContactUser;
    private String mContactPhone;
    private String mAddress;
    private String mAddressDetails;
    private TextView mTxtUserName;
    private TextView mTxtPhoneNum;
    private TextView mTxtDistrict;
    private TextView mTxtAddress;
    private double mRealMoney;
    private TextView mTvTitle;
    private ImageView mIvBack;
    /**
     * Read from the orderId extra. Bundle.getLong returns 0 when that key is absent.
     */
    private long mOrderId;//查看订单所带的参数

    @Override
    protected void initView() {
        setContentView(R.layout.activity_payment_results_bm);
        mIvBack = (ImageView) findViewById(R.id.img_mall_toolbar_back);
        // The toolbar back icon is hidden, so leaving this screen goes through the two buttons or
        // the hardware back key.
        mIvBack.setVisibility(View.GONE);
        mTvCheckOrder = (TextView) findViewById(R.id.tv_check_order);
        mTvBackMall = (TextView) findViewById(R.id.tv_back_beautymall);
        mTvPayMoney = (TextView) findViewById(R.id.tv_payment_money);
        mTxtUserName = (TextView) findViewById(R.id.tv_user_name);
        mTxtPhoneNum = (TextView) findViewById(R.id.tv_user_phone_number);
        mTxtDistrict = (TextView) findViewById(R.id.tv_user_district);
        mTxtAddress = (TextView) findViewById(R.id.tv_user_address);
        mTvTitle = (TextView) findViewById(R.id.txt_mall_toolbar_title);
    }

    @Override
    protected void initData() {
        mTvTitle.setText("支付结果");
        // getExtras is used directly, so the launcher is expected to pass extras. Missing keys
        // give null strings and 0.0 for realMoney.
        Bundle extras = getIntent().getExtras();
        mContactUser = extras.getString("contactUser");
        mContactPhone = extras.getString("contactPhone");
        mAddress = extras.getString("address");
        mAddressDetails = extras.getString("addressDetails");
        mRealMoney = extras.getDouble("realMoney");

        mOrderId = extras.getLong("orderId");

        mTxtUserName.setText(mContactUser);
        mTxtPhoneNum.setText(mContactPhone);
        mTxtDistrict.setText(mAddress);
        mTxtAddress.setText(mAddressDetails);
        //实付款
        DecimalFormat df = new DecimalFormat("0.00");
        String realPay = df.format(mRealMoney);
        mTvPayMoney.setText("¥" + realPay);

    }

    @Override
    protected void initListener() {
        //查看订单
        mTvCheckOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passed on under the key mOrderId, which is a different key from the orderId this
                // screen received.
                bundle.putLong("mOrderId", mOrderId);
                bundle.putBoolean("isSuccess", true);
                goToActivity(MyOrderActivity.class, bundle);
                SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P09_L1_F00");

                // The unpaid-order listener is optional and is notified only when one has been
                // registered.
                if (MallCallBack.getInstance().mUnPaidOrderPayLinstener != null) {
                    MallCallBack.getInstance().mUnPaidOrderPayLinstener.unPaidOrderPaySuccess();
                }
            }
        });


        //返回商城
        mTvBackMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaymentResultsActivity.this, NewBeautyMallHomeActivity.class);
                // Uses the same extras as the back-key path in onKeyDown, so both routes open the
                // home screen with the same values.
                intent.putExtra(KeyConstant.RESULT_JUMP, 1);
                intent.putExtra("isfromintegration", KeyConstant.ISFROMINTEGRATION);
                PaymentResultsActivity.this.startActivity(intent);
                exitFinish();
                SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P09_L1_F01");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the home screen instead of returning to the payment flow, and this screen
        // finishes before the default key handling runs.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            Intent intent = new Intent(PaymentResultsActivity.this, NewBeautyMallHomeActivity.class);
            intent.putExtra(KeyConstant.RESULT_JUMP, 1);
            intent.putExtra("isfromintegration", KeyConstant.ISFROMINTEGRATION);
            PaymentResultsActivity.this.startActivity(intent);
            this.finish();
        }
        // The default handling still runs for every key, including back after finish has already
        // been called.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P09_L1");
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "支付结果", this, BaseEvent.PagerProperty.ACTIVITY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "支付结果", this, BaseEvent.PagerProperty.ACTIVITY);
    }
}
