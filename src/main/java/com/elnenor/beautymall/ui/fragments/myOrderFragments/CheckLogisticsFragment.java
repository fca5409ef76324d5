/*
 * Shows a screen whose toolbar title is set to a fixed label. Each onCreateView inflates a new
 * layout and then runs initViews, initData and initListeners in that order, since initData uses
 * the title view that initViews finds.
 */
package com.elnenor.beautymall.ui.fragments.myOrderFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.ui.fragments.BeautyMallBaseFragment;

public class CheckLogisticsFragment extends BeautyMallBaseFragment {

    private TextView titleView;
    private ImageView backButton;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not cached here, so every call builds a new view hierarchy and finds its
        // widgets again.
        rootView = inflater.inflate(R.layout.fragment_check_logistics_bm, container, false);
        initViews();
        initData();
        initListeners();
        return rootView;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.txt_mall_toolbar_title);
        backButton = (ImageView) rootView.findViewById(R.id.img_mall_toolbar_back);
    }

    @Override
    protected void initData() {
        titleView.setText("查看物流");
    }

    @Override
    protected void initListeners() {

    }

}
