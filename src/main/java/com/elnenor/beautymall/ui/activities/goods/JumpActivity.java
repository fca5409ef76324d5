/*
 * Hosts an order-details screen: after inflating its layout, it reads the Bundle passed under the
 * "data" extra and, only when that bundle has a "jump_order_id" key, adds an
 * OrderDetailsUnpaidFragment into the container. The whole bundle becomes the fragment's
 * arguments.
 */
package com.elnenor.beautymall.ui.activities.goods;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.fragments.myOrderFragments.OrderDetailsUnpaidFragment;

/**
 * 功能描述：专门用于跳转的activity
 */

public class JumpActivity extends BeautyMallBaseActivity {
    private RelativeLayout jumpContainer;

    @Override
    protected void initView() {
        jumpContainer = (RelativeLayout) findViewById(R.id.rl_jump_contain);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_bm);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without a "data" extra, no fragment is added and the container stays empty.
        if (intent.hasExtra("data")) {
            Bundle bundle = intent.getBundleExtra("data");//取出key为data的数据

            // Only the key's presence is checked here, not its value.
            if (bundle.containsKey("jump_order_id")) {//用来判断是来自哪个地方
                addOrderDetailsFragment(bundle);
            }

        }


    }

    //添加详情的fragment
    private void addOrderDetailsFragment(Bundle bundle) {
        Fragment fragment = new OrderDetailsUnpaidFragment();
        fragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        // If a fragment with this tag already exists, the new instance is dropped and nothing is
        // added, so this method never stacks a second copy.
        Fragment fragment1 = manager.findFragmentByTag(OrderDetailsUnpaidFragment.TAG);
        if (fragment1 == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.fl_container_jump, fragment, OrderDetailsUnpaidFragment.TAG);
            // commit schedules the add rather than running it at once.
            transaction.commit();
        }
    }
}
