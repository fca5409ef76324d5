/*
 * Forwarding screen: reads a "data" bundle from the launching intent and, if it holds
 * "jump_order_id", shows the order detail fragment in this activity with that whole bundle as its
 * arguments; otherwise the screen stays empty.
 */
package com.elnenor.beautymall.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.ui.fragments.myOrderFragments.OrderDetailsUnpaidFragment;

//中转页面,根据传入的数据跳转到订单详情
public class JumpActivity extends BeautyMallBaseActivity {

    private RelativeLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_bm);
    }

    @Override
    protected void initView() {
        mContainer = (RelativeLayout) findViewById(R.id.rl_jump_contain);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Both the "data" extra and the "jump_order_id" key must be present, or no fragment is
        // added.
        if (intent.hasExtra("data")){
            Bundle data = intent.getBundleExtra("data");
            if (data.containsKey("jump_order_id")){
                go2OrderDetail(data);
            }
        }
    }

    private void go2OrderDetail(Bundle bundle){
        OrderDetailsUnpaidFragment orderDetailFragment = new OrderDetailsUnpaidFragment();
        orderDetailFragment.setArguments(bundle);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment orderDetailTag = supportFragmentManager.findFragmentByTag(OrderDetailsUnpaidFragment.TAG);
        // Adds the fragment only if none with this tag exists, so a fragment the FragmentManager
        // restored after recreation is kept and not duplicated.
        if (orderDetailTag == null){
            FragmentTransaction orderDetail = supportFragmentManager.beginTransaction();
            orderDetail.add(R.id.fl_container_jump, orderDetailFragment, OrderDetailsUnpaidFragment.TAG);
            orderDetail.commit();
        }
    }

    @Override
    protected void initListener() {

    }
}
