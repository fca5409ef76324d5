/*
 * Shows the result of a payment. initView hides the toolbar back icon, and initData fills the
 * contact, address and amount views from the launching intent's top-level extras. The check-order
 * button opens MyOrderActivity with this order id and notifies the unpaid-order listener in
 * MallCallBack. While MyOrderActivity has that listener registered, it pops its back stack and
 * selects a page on its next resume. The back-home button and the hardware back key both open the
 * home activity with the same two extras and close this screen.
 */
package com.elnenor.beautymall.ui.activities.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.callBack.MallCallBack;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.homepage.NewBeautyMallHomeActivity;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;

import java.text.DecimalFormat;

public class PaymentResultsActivity extends BeautyMallBaseActivity {
    private ImageView backImage;
    private TextView checkOrderButton, backHomeButton, paymentMoneyView
            , userNameView, userPhoneView, districtView, addressView, titleView;
    private String contactUser, contactPhone, address, addressDetails;
    private double realMoney;
    private long orderId;

    @Override
    protected void initData() {

        titleView.setText("支付结果");

        // Unlike the other order screens, this reads top-level extras rather than a nested "data"
        // bundle. A missing string leaves its view empty, and a missing amount reads as 0.0.
        Bundle bundle = getIntent().getExtras();
        contactUser = bundle.getString("contactUser");
        contactPhone = bundle.getString("contactPhone");
        address = bundle.getString("address");
        addressDetails = bundle.getString("addressDetails");
        realMoney = bundle.getDouble("realMoney");

        orderId = bundle.getLong("orderId");

        userNameView.setText(contactUser);
        userPhoneView.setText(contactPhone);
        districtView.setText(address);
        addressView.setText(addressDetails);

        // The pattern always gives two decimals and at least one integer digit. For example, 12.5
        // becomes 12.50 and 0.456 becomes 0.46 under DecimalFormat's default half-even rounding.
        DecimalFormat mDecimalFormat = new DecimalFormat("0.00");
        String p = mDecimalFormat.format(realMoney);
        paymentMoneyView.setText("¥" + p);
    }

    @Override
    protected void initListener() {
        checkOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // MyOrderActivity reads these keys from its data bundle. The isSuccess key makes
                // it pass the bundle on to a newly created order fragment.
                bundle.putLong("mOrderId", orderId);
                bundle.putBoolean("isSuccess", true);
                goToActivity(MyOrderActivity.class, bundle);
                SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P09_L1_F00");
                // Skipped when no listener is registered, for example after
                // MyOrderActivity.onDestroy has cleared it.
                if (MallCallBack.getInstance().mUnPaidOrderPayLinstener != null) {
                    MallCallBack.getInstance().mUnPaidOrderPayLinstener.unPaidOrderPaySuccess();
                }
            }
        });
        backHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These extras must match the ones set on the hardware back path in onKeyDown.
                Intent intent = new Intent(PaymentResultsActivity.this, NewBeautyMallHomeActivity.class);
                intent.putExtra(KeyConstant.RESULT_JUMP, 1);
                intent.putExtra("isfromintegration", KeyConstant.ISFROMINTEGRATION);
                startActivity(intent);
                exitFinish();
                SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P09_L1_F01");
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_payment_results_bm);
        backImage = (ImageView) findViewById(R.id.img_mall_toolbar_back);
        // Hidden so that the only ways out are the two buttons and the hardware back key.
        backImage.setVisibility(View.GONE);
        checkOrderButton = (TextView) findViewById(R.id.tv_check_order);
        backHomeButton = (TextView) findViewById(R.id.tv_back_beautymall);
        paymentMoneyView = (TextView) findViewById(R.id.tv_payment_money);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        userPhoneView = (TextView) findViewById(R.id.tv_user_phone_number);
        districtView = (TextView) findViewById(R.id.tv_user_district);
        addressView = (TextView) findViewById(R.id.tv_user_address);
        titleView = (TextView) findViewById(R.id.txt_mall_toolbar_title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       // Only the key code is checked, and the event still goes on to super after finish(). The
       // after-sale screen, by contrast, consumes it.
       if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
          Intent intent = new Intent(this, NewBeautyMallHomeActivity.class);
          intent.putExtra(KeyConstant.RESULT_JUMP, 1);
          intent.putExtra("isfromintegration", KeyConstant.ISFROMINTEGRATION);
          startActivity(intent);
          finish();
       }
       return super.onKeyDown(keyCode, event);
    }

   @Override
   protected void onPause() {
      super.onPause();
      SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "支付结果",this, BaseEvent.PagerProperty.ACTIVITY);
   }

   @Override
   protected void onResume() {
      super.onResume();
      // A screen-view event is sent on each resume, alongside the page START report that pairs
      // with END in onPause.
      SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P09_L1");
      SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "支付结果",this, BaseEvent.PagerProperty.ACTIVITY);
   }
}
