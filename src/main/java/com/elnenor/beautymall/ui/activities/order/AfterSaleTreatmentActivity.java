/*
 * Shows the after-sale confirmation screen. initView inflates the layout and looks up the views,
 * which initData needs before it can fill them from the launching intent, and initListener wires
 * the toolbar back button. The delivery status in the intent's "data" bundle picks which of two
 * panels is visible, while the return address, name and phone come from top-level intent extras.
 * Leaving by the toolbar back button or the hardware back key opens MyOrderActivity. For delivered
 * goods it first fires the after-sale callback in MallCallBack.
 */
package com.elnenor.beautymall.ui.activities.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.callBack.MallCallBack;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;

/**
 * 申请售后成功，页面
 */

public class AfterSaleTreatmentActivity extends BeautyMallBaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView addressView, nameView, phoneView, titleView, servicePhoneAfterDeliver, servicePhoneBeforeDeliver;
    private String deliverStatus;
    private String servicePhone;
    private String returnPhone, returnName, returnAddress;
    private LinearLayout afterDeliverLayout;
    private LinearLayout beforeDeliverLayout;
    private boolean needFinishPage;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("data");
        deliverStatus = bundle.getString("IS_DELIVER_GOODS");
        servicePhone = bundle.getString("RETURN_SERVICE_PHONE");
        // Defaults to true when the key is absent. An explicit false suppresses the after-sale
        // callback on exit, even for delivered goods.
        needFinishPage = bundle.getBoolean("IS_NEED_FINISH_PAGE_FOR_YES_DELIVER_GOODS", true);
        servicePhoneAfterDeliver.setText(servicePhone);
        servicePhoneBeforeDeliver.setText(servicePhone);
        // Any other status leaves both panels as the layout file sets them. INVISIBLE keeps the
        // hidden panel's space reserved, where GONE would collapse it.
        if (deliverStatus.equals("YES_DELIVER_GOODS")) {
            afterDeliverLayout.setVisibility(View.VISIBLE);
            beforeDeliverLayout.setVisibility(View.INVISIBLE);
        } else if (deliverStatus.equals("NOT_DELIVER_GOODS")){
            afterDeliverLayout.setVisibility(View.INVISIBLE);
            beforeDeliverLayout.setVisibility(View.VISIBLE);
        }
        // These three come from the intent's own extras, not from the "data" bundle read above. A
        // missing extra is appended as the text null after its label.
        returnAddress = intent.getStringExtra("RETURN_ADRESS");
        returnName = intent.getStringExtra("RETURN_NAME");
        returnPhone = intent.getStringExtra("RETURN_PHONE");
        titleView.setText("售后处理");
        addressView.setText("退货地址:  "+returnAddress);
        nameView.setText("姓名:  "+returnName);
        phoneView.setText("电话:  "+returnPhone);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_after_sale_treatment_bm);
        afterDeliverLayout = (LinearLayout) findViewById(R.id.ll_after_sale_treatment_after_deliver);
        beforeDeliverLayout = (LinearLayout) findViewById(R.id.ll_after_sale_treatment_before_deliver);
        titleView = (TextView) findViewById(R.id.txt_mall_toolbar_title);
        backButton = (ImageView) findViewById(R.id.img_mall_toolbar_back);
        addressView = (TextView) findViewById(R.id.tv_adress_information);
        nameView = (TextView) findViewById(R.id.tv_return_name);
        phoneView = (TextView) findViewById(R.id.tv_return_phone);
        servicePhoneAfterDeliver = (TextView) findViewById(R.id.tv_service_phone_after_deliver);
        servicePhoneBeforeDeliver = (TextView) findViewById(R.id.tv_service_phone_before_deliver);
    }

    @Override
    public void onClick(View v) {
        if (R.id.img_mall_toolbar_back == v.getId()) {
            Bundle bundle = new Bundle();
            // Putting the constant first keeps this check from throwing on a null status. The
            // listener MyOrderActivity registers only sets a flag, and its onResume then pops the
            // fragment back stack.
            if ("YES_DELIVER_GOODS".equals(deliverStatus) && needFinishPage) {
                MallCallBack.getInstance().mOnApplySuccessfulForAfterSaleListener.onApplySuccessfulForAfterSale();
            }
            // The empty bundle carries no order id or isSuccess key, so the order screen gets no
            // pending fragment arguments from it.
            goToActivity(MyOrderActivity.class, bundle);

            overridePendingTransitionExit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key-down event, so the default back handling does not also
        // run. The toolbar button's steps are repeated here unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Bundle bundle = new Bundle();
            if ("YES_DELIVER_GOODS".equals(deliverStatus) && needFinishPage) {
                MallCallBack.getInstance().mOnApplySuccessfulForAfterSaleListener.onApplySuccessfulForAfterSale();
            }
            goToActivity(MyOrderActivity.class, bundle);

            overridePendingTransitionExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
   protected void onPause() {
      super.onPause();
      SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "售后处理",this, BaseEvent.PagerProperty.ACTIVITY);
   }

   @Override
   protected void onResume() {
      super.onResume();
      // START here and END in onPause bracket each visible period under the same page name.
      SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "售后处理",this, BaseEvent.PagerProperty.ACTIVITY);
   }
}
