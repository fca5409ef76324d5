/*
 * Hosts the order-placement fragment. It first reads goods and an address from whichever caller
 * bundle the launching intent carries, then adds a single PlaceOrderFragment that carries those
 * values. The public setters let other code store receiver, address, invoice and remark values on
 * the activity. fromPasswordSet is refreshed when a new intent arrives, such as the one sent after
 * a payment password is set.
 */
package com.elnenor.beautymall.ui.activities.shopbag;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.shopbag.GoodsInShopBag;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.fragments.placeAnOrder.PlaceOrderFragment;

import java.util.ArrayList;

public class PlaceOrderActivity extends BeautyMallBaseActivity {
    private static final String TAG = "PlaceOrderActivity";
    private FrameLayout container;
    private PlaceOrderFragment orderFragment;
    /**
     * Stays null when neither caller bundle is present or neither goods key is found.
     */
    public ArrayList<GoodsInShopBag> goods;
    /**
     * Written only in onNewIntent, so it stays false for an activity started the usual way.
     */
    public boolean fromPasswordSet;
    private String address;
    private String addressDetail;
    private String receiverName;
    private String receiverPhone;
    private String invoiceTitle;
    private String remark;

    //外界可以设置收货人等信息
    public void setContactUser(String receiverName) {
        this.receiverName = receiverName;
    }
    public void setContactPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }
    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }



    @Override
    protected void initView() {
        setContentView(R.layout.activity_place_order_bm);
        container = (FrameLayout) findViewById(R.id.container_place_order);
        // Must run before addOrderFragment, because the fragment arguments copy goods and address.
        parseIntentExtras();

        addOrderFragment();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives false, which clears any earlier true value.
        fromPasswordSet = intent.getBooleanExtra("PasswordSetActivity", false);
    }

    /**
     * 解析传递过来的Intent的参数
     */
    private void parseIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle;
        // The shopping-bag bundle is checked first, so if both bundles are present the
        // goods-detail one is ignored.
        if (intent.hasExtra("ShoppingBagActivity")) {
            bundle = intent.getBundleExtra("ShoppingBagActivity");

            if (bundle.containsKey("shopBagAddress")) {

                address = bundle.getString("shopBagAddress");
            }
            if (bundle.containsKey("shopBagGoods")) {
                //本地获取商品列表
                goods = bundle.getParcelableArrayList("shopBagGoods");
            }
        } else if (intent.hasExtra("GoodsDetailFragment")) {

            bundle = intent.getBundleExtra("GoodsDetailFragment");
            if (bundle.containsKey("goodsDetailGoods_local")) {
                //本地获取商品列表
                goods = bundle.getParcelableArrayList("goodsDetailGoods_local");
            }
            if (bundle.containsKey("goodsDetailGoods_net")) {

                // In this path, the address is read from the key "goodsDetailGoods_net".
                address = bundle.getString("goodsDetailGoods_net");
            }
        }
    }


    private void addOrderFragment() {
        FragmentManager fm = getSupportFragmentManager();


        //首先判断是否有此fragment
        if (fm.findFragmentByTag(PlaceOrderFragment.TAG) == null) {
            orderFragment = new PlaceOrderFragment();

            Bundle bundle0 = getIntent().getBundleExtra("data");
            orderFragment.setArguments(bundle0);
            // The fragment receives a copy of the "data" bundle with two keys added, and the
            // second setArguments replaces the first one. For example, data holding key X yields
            // arguments with X, placeOrderGoods and shopBagAddress. A null goods list is stored as
            // null.
            Bundle bundle = bundle0 != null ? new Bundle(bundle0) : new Bundle();
            bundle.putParcelableArrayList("placeOrderGoods", goods);
            bundle.putString("shopBagAddress", address);
            orderFragment.setArguments(bundle);

            fm
                    .beginTransaction()
                    .add(R.id.container_place_order, orderFragment, PlaceOrderFragment.TAG)
                    .commit();

        }

    }

}
