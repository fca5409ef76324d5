/*
 * Shows wallet help text as a list. initView hides the RecyclerView, puts a looping loading view
 * in the container and checks the network. After 500 ms it either loads the list or, when offline,
 * swaps in a net-off view. initData reads the "walletData" argument, splits it into paragraphs at
 * blank lines and gives them to the adapter. If that string is null or empty, the loading
 * animation keeps running. Tapping the net-off view rebuilds the page through initView.
 */
package com.elnenor.missionhall.ui.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.missionhall.R;
import com.elnenor.missionhall.adapters.WalletExplanationRecyclerAdapter;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.common.NetWorkUtils;

/**
 * 文件描述：钱包的帮助页面
 */
public class WalletExplanationFragment extends HallBaseFragment implements View.OnClickListener {
    public final static String TAG = "WalletExplanationFragment";
    private RecyclerView mRecyclerView;

    /**
     * Set in onCreateView; initView finds every child view in it.
     */
    private View mLayout;
    private String data;


    private WalletExplanationRecyclerAdapter mAdapter;
    private TextView tvTitle;
    private ImageView iv_return;            //这是返回按钮
    private ImageView mIv_preLoad;
    private AnimationDrawable animationDrawable;
    private LinearLayout ll_walletExplanation;
    private View beforeLoadView;
    private View netOffView;

    @Override
    protected void initData() {
        //数据的获取
        Bundle arguments = getArguments();
        data = arguments.getString("walletData");
        Logger.i(TAG, "initData: " + data);
        // With no text, nothing is shown and the loading view stays in place.
        if (!TextUtils.isEmpty(data)) {
            //数据不为空时展示列表
            animationDrawable.stop();
            ll_walletExplanation.removeView(beforeLoadView);
            mRecyclerView.setVisibility(View.VISIBLE);
            // The regex matches two newline characters. For example, "A\n\nB\n\nC" gives three
            // items, and "A\nB" stays one item.
            String[] split = data.split("\\n\\n");
            mAdapter = new WalletExplanationRecyclerAdapter(split, getContext());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void initListener() {
        iv_return.setOnClickListener(this);// 这是点击返回图标的监听
    }

    @Override
    protected void initView() {
        ll_walletExplanation = (LinearLayout) mLayout.findViewById(R.id.ll_walletExplanation);
        iv_return = (ImageView) mLayout.findViewById(R.id.iv_return);
        mRecyclerView = ((RecyclerView) mLayout.findViewById(R.id.recycler_walletRule));
        tvTitle = mLayout.findViewById(R.id.tv_title);
        tvTitle.setText("帮助说明");
        //进行内容的预加载
        beforeLoadView = LayoutInflater.from(getContext()).inflate(R.layout.item_loaddata_before, null, false);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mIv_preLoad = (ImageView) beforeLoadView.findViewById(R.id.iv_drawablelist);
        mRecyclerView.setVisibility(View.GONE);
        // The RecyclerView is hidden first, so only the loading view is visible until initData or
        // initNetOffView swaps it out.
        ll_walletExplanation.addView(beforeLoadView, layoutParams1);
        startLoadAnimation();

        //先判断网络是否可用，不可用的话就显示网络不可用，网络可用的话就加载数据
        if (NetWorkUtils.isNetworkAvailable(getContext())) {
            //有加载动画
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page may have been left before the delay ends.
                    if (getActivity() != null)
                        initData();
                }
            }, 500);
        } else {
            //隐藏加载动画，显示网络不可用
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null)
                        initNetOffView();
                }
            }, 500);
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_return) {
            backFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.fragment_wallet_explanation, container, false);
        return mLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView needs mLayout, which onCreateView has set by this point. initListener follows
        // because it uses iv_return, which initView assigns.
        initView();
        initListener();
    }

    /**
     * 开始加载动画
     */
    private void startLoadAnimation() {
        mIv_preLoad.setImageResource(R.drawable.drawablelist_loading);
        animationDrawable = (AnimationDrawable) mIv_preLoad.getDrawable();
        animationDrawable.start();
    }


    /**
     * 网络不可用时展示没有网络的图片
     */
    private void initNetOffView() {
        // Stops the animation and removes the loading view before adding the net-off view, so only
        // one of the two is in the container.
        animationDrawable.stop();
        ll_walletExplanation.removeView(beforeLoadView);
        //添加没有网络的视图
        netOffView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_net_off, null, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        ll_walletExplanation.addView(netOffView, layoutParams);
        //添加点击事件监听
        netOffView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先重新刷新这个页面,然后移除这个view
                initView();
                // Removed after initView has added a new loading view, so the container is never
                // left empty.
                ll_walletExplanation.removeView(netOffView);
            }
        });
    }


}
