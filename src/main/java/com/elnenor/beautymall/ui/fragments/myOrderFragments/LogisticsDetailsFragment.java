/*
 * Shows the logistics details screen: the toolbar title comes from a string resource and the back
 * button calls goBack. onCreateView keeps the inflated view and runs the three init steps only
 * while the base class's inited flag is false. initViews must run first, because initData and
 * initListeners use the views it finds.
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

public class LogisticsDetailsFragment extends BeautyMallBaseFragment {

    private ImageView backButton;
    private TextView titleView;
    public static final String TAG = "LogisticsDetailsFragment";

    @Override
    protected void initViews() {
        backButton = (ImageView) rootView.findViewById(R.id.img_mall_toolbar_back);
        titleView = (TextView) rootView.findViewById(R.id.txt_mall_toolbar_title);
    }

    @Override
    protected void initData() {
        titleView.setText(getString(R.string.bm_logistics_details));
    }

    @Override
    protected void initListeners() {
        // goBack comes from the base fragment and is the only action wired here.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_logostics_bm, container, false);
        }
        // inited is not set in this class, so whether later calls skip the init steps depends on
        // the base fragment.
        if (!inited) {
            initViews();
            initData();
            initListeners();
        }

        return rootView;
    }


}
