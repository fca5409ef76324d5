/*
 * After-sale screen that shows either the shipped or the not-shipped panel for a return, plus the
 * return address, contact and service phone. initView binds the views that initData then fills, so
 * it must run first. Leaving through the toolbar back button or the back key goes to
 * MyOrderActivity. Before that it notifies the MallCallBack after-sale listener, but only when the
 * order was shipped and the page flag allows it. onResume and onPause report page start and end
 * under the same page name.
 */
package com.elnenor.beautymall.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.callBack.MallCallBack;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;

public class AfterSaleTreatmentActivity extends BeautyMallBaseActivity implements View.OnClickListener
{
    private static final String TAG = "AfterSaleTreatmentActiv";

    private LinearLayout mLlAfterSaleTreatmentAfterDeliver;
    private LinearLayout mLlAfterSaleTreatmentBeforeDeliver;
    private TextView mTxtMallToolbarTitle;
    private ImageView mImgMallToolbarBack;

    private String mIsDeliverGoods;
    private String mReturnAdress;
    private String mReturnName;
    private String mReturnPhone;
    private String mReturnServicePhone;
    private TextView mTvAdressInformation;
    private TextView mTvReturnName;
    private TextView mTvReturnPhone;
    private TextView mTvServicePhoneAfterDeliver;
    private TextView mTvServicePhoneBeforeDeliver;
    private boolean mIsNeedFinishPageForYesDeliverGoods;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView()
    {
        setContentView(R.layout.activity_after_sale_treatment_bm);
        mLlAfterSaleTreatmentAfterDeliver = (LinearLayout) findViewById(R.id.ll_after_sale_treatment_after_deliver);
        mLlAfterSaleTreatmentBeforeDeliver = (LinearLayout) findViewById(R.id.ll_after_sale_treatment_before_deliver);
        mTxtMallToolbarTitle = (TextView) findViewById(R.id.txt_mall_toolbar_title);
        mImgMallToolbarBack = (ImageView) findViewById(R.id.img_mall_toolbar_back);
        mTvAdressInformation = (TextView) findViewById(R.id.tv_adress_information);
        mTvReturnName = (TextView) findViewById(R.id.tv_return_name);
        mTvReturnPhone = (TextView) findViewById(R.id.tv_return_phone);
        mTvServicePhoneAfterDeliver = (TextView) findViewById(R.id.tv_service_phone_after_deliver);
        mTvServicePhoneBeforeDeliver = (TextView) findViewById(R.id.tv_service_phone_before_deliver);
    }

    @Override
    protected void initData()
    {
        //获取传递过来的数据
        Intent itent = getIntent();
        // Delivery status, service phone and the finish flag come from the nested data bundle,
        // while the address, name and phone below are top-level extras.
        Bundle mData = itent.getBundleExtra("data");
        //获取是否发货
        mIsDeliverGoods = mData.getString("IS_DELIVER_GOODS");
        //获取退货客服电话
        mReturnServicePhone = mData.getString("RETURN_SERVICE_PHONE");
        // 发货退单 退单成功 是否finish掉 售后页面，显示退货地址的页面刷新售后退单的页面
        mIsNeedFinishPageForYesDeliverGoods = mData.getBoolean("IS_NEED_FINISH_PAGE_FOR_YES_DELIVER_GOODS",true);
        //服务热线
        mTvServicePhoneAfterDeliver.setText(mReturnServicePhone);
        mTvServicePhoneBeforeDeliver.setText(mReturnServicePhone);

        // The data bundle and IS_DELIVER_GOODS must be present, since equals is called on the
        // value; any other status leaves both panels as the layout sets them.
        if (mIsDeliverGoods.equals("YES_DELIVER_GOODS"))
        {
            //已发货
            mLlAfterSaleTreatmentAfterDeliver.setVisibility(View.VISIBLE);
            mLlAfterSaleTreatmentBeforeDeliver.setVisibility(View.INVISIBLE);
        }
        else if (mIsDeliverGoods.equals("NOT_DELIVER_GOODS"))
        {
            //未发货
            mLlAfterSaleTreatmentAfterDeliver.setVisibility(View.INVISIBLE);
            mLlAfterSaleTreatmentBeforeDeliver.setVisibility(View.VISIBLE);
        }
        //地址
        mReturnAdress = itent.getStringExtra("RETURN_ADRESS");
        mReturnName = itent.getStringExtra("RETURN_NAME");
        mReturnPhone = itent.getStringExtra("RETURN_PHONE");

        mTxtMallToolbarTitle.setText("售后处理");
        // An absent extra comes back null, which string concatenation shows as the text null.
        mTvAdressInformation.setText("退货地址: " + " " + mReturnAdress);
        mTvReturnName.setText("姓名: " + " " + mReturnName);
        mTvReturnPhone.setText("电话: " + " " + mReturnPhone);
    }

    @Override
    protected void initListener()
    {
        mImgMallToolbarBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (R.id.img_mall_toolbar_back == v.getId()) // 返回按钮   返回列表
        {
            Bundle bundle = new Bundle();
            // Putting the constant first in equals tolerates a null status; the listener is read
            // from the MallCallBack singleton at click time.
            if ("YES_DELIVER_GOODS".equals(mIsDeliverGoods) && mIsNeedFinishPageForYesDeliverGoods)
            {
                MallCallBack.getInstance().mOnApplySuccessfulForAfterSaleListener.onApplySuccessfulForAfterSale();
            }
            // An empty bundle is passed, so MyOrderActivity gets no arguments from this page.
            goToActivity(MyOrderActivity.class,bundle);
            overridePendingTransitionExit();
        }
    }

    //返回按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // Only the down event of the back key is consumed; its up event and every other
                // key reach super.
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    Bundle bundle = new Bundle();
                    // Same exit path as the toolbar button, so the two must stay in step.
                    if ("YES_DELIVER_GOODS".equals(mIsDeliverGoods) && mIsNeedFinishPageForYesDeliverGoods)
                    {
                        MallCallBack.getInstance().mOnApplySuccessfulForAfterSaleListener.onApplySuccessfulForAfterSale();
                    }
                    goToActivity(MyOrderActivity.class,bundle);
                    overridePendingTransitionExit();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /*======百度统计==========*/
    @Override
    protected void onResume()
    {
        super.onResume();
        // START here and END in onPause bracket each visible period under the page name 售后处理.
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START,"售后处理",this, BaseEvent.PagerProperty.ACTIVITY);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END,"售后处理",this, BaseEvent.PagerProperty.ACTIVITY);
    }
}
