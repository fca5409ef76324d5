/*
 * Hosts PlaceOrderFragment in a single container and gives it a goods list and an address response
 * string from the launching intent. The data arrives in one of two nested bundles, one from the
 * shopping bag and one from a goods detail screen. The public fields and the address getters and
 * setters hold order and address state that other classes can read and change. onNewIntent records
 * whether the screen was reopened from PasswordSetActivity.
 */
package com.elnenor.beautymall.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.shopbag.GoodsInShopBag;
import com.elnenor.beautymall.ui.fragments.placeAnOrder.PlaceOrderFragment;

import java.util.ArrayList;

/**
 * 下单活动
 */
public class PlaceOrderActivity extends BeautyMallBaseActivity {


    private static final String TAG = "PlaceOrderActivity";
    private FrameLayout mContainer;
    private PlaceOrderFragment placeOrderFragment;
    private String mShopBagResponce;
    private int addressId;//地址的唯一标识
    private String mPostCode;
    private String mName;
    private String mTelNum;
    private String mCityArea;
    private String mAddress;
    public boolean isNeedComfirm;
    public ArrayList<GoodsInShopBag> mGoods;
    /**
     * Set only in onNewIntent from the PasswordSetActivity extra, and false when a new intent
     * lacks that extra. The first launch leaves it at its default.
     */
    public boolean isFromPasswordSetActivity;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getPostCode() {
        return mPostCode;
    }

    public void setPostCode(String mPostCode) {
        this.mPostCode = mPostCode;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getTelNum() {
        return mTelNum;
    }

    public void setTelNum(String mTelNum) {
        this.mTelNum = mTelNum;
    }

    public String getCityArea() {
        return mCityArea;
    }

    public void setCityArea(String mCityArea) {
        this.mCityArea = mCityArea;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_place_order_bm);
        mContainer = (FrameLayout) findViewById(R.id.container_place_order);
        // Must run before commitFragment, which copies mGoods and mShopBagResponce into the
        // fragment's arguments.
        getIntentData();
        commitFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent is not replaced here, so getIntentData would still see the first intent. Only
        // this flag reflects the new one.
        isFromPasswordSetActivity = intent.getBooleanExtra("PasswordSetActivity", false);
    }

    /**
     * 获取从购物车或者商品详情页传进的数据，传给Fragment
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // The shopping bag bundle is used when both extras exist. When neither exists, mGoods and
        // mShopBagResponce stay null.
        if (intent.hasExtra("ShoppingBagActivity")) {
            Bundle bundleExtra = intent.getBundleExtra("ShoppingBagActivity");
            if (bundleExtra.containsKey("shopBagAddress")) {
                mShopBagResponce = bundleExtra.getString("shopBagAddress");
            }
            if (bundleExtra.containsKey("shopBagGoods")) {
                mGoods = bundleExtra.getParcelableArrayList("shopBagGoods");
            }
        } else if (intent.hasExtra("GoodsDetailFragment")) {
            Bundle bundleExtra = intent.getBundleExtra("GoodsDetailFragment");
            if (bundleExtra.containsKey("goodsDetailGoods_local")) {
                mGoods = bundleExtra.getParcelableArrayList("goodsDetailGoods_local");
            }
            if (bundleExtra.containsKey("goodsDetailGoods_net")) {
                // The goods detail path stores its goodsDetailGoods_net string in the same field
                // the shopping bag path uses for its address.
                mShopBagResponce = bundleExtra.getString("goodsDetailGoods_net");
            }
        }

    }

    /**
     * 提交fragment
     */
    private void commitFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // The fragment is added only when none with this tag exists, so one restored by the
        // FragmentManager is not added a second time.
        if (manager.findFragmentByTag(PlaceOrderFragment.FRAGMENT_TAG) == null) {
            placeOrderFragment = new PlaceOrderFragment();
            placeOrderFragment.setArguments(getIntent().getBundleExtra("data"));
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("placeOrderGoods", mGoods);
            bundle.putString("shopBagAddress", mShopBagResponce);
            // The arguments the fragment receives hold placeOrderGoods and shopBagAddress. Either
            // is null when getIntentData found no matching entry.
            placeOrderFragment.setArguments(bundle);
            manager.beginTransaction().add(R.id.container_place_order, placeOrderFragment, PlaceOrderFragment.FRAGMENT_TAG).commit();
        }
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
