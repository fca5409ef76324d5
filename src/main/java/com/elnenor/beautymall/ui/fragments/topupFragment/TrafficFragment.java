/*
 * Displays a three-column RecyclerView grid of six strings in the traffic layout. onCreateView
 * inflates the view, stores the host activity as context, calls initView, initData and
 * initListener, and wires the list last, because the adapter needs both the inflated rv_traffic
 * view and the list built in initData.
 */
package com.elnenor.beautymall.ui.fragments.topupFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.TopUpViewPagerAdapter;
import com.elnenor.beautymall.ui.fragments.BeautyMallBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TrafficFragment extends BeautyMallBaseFragment{
    private RecyclerView recyclerView;
    private Context context;
    private TopUpViewPagerAdapter adapter;
    private List<String> dataList;
    @Override
    protected void initView() {

    }

    /**
     * Depends on rootView and dataList already being set by onCreateView and initData, so it must
     * stay the last step before returning the view.
     */
    private void initRecyclerView() {
        recyclerView=(RecyclerView)rootView. findViewById(R.id.rv_traffic);
        // With three columns the six entries fill exactly two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context,3));
        adapter=new TopUpViewPagerAdapter(context,dataList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Rebuilt on each call, so every new view gets the same six entries numbered 0 to 5 rather
        // than a growing list.
        dataList=new ArrayList<>();
        for (int i = 0; i <6 ; i++) {
            dataList.add("fuck张三"+i);
        }
    }

    @Override
    protected void initListener() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_traffic_bm,container,false);
        // Stored before the hooks run because the layout manager and adapter in initRecyclerView
        // are built with it.
        context=getActivity();
        initView();
        initData();
        initListener();
        initRecyclerView();
        return rootView;
    }
}
