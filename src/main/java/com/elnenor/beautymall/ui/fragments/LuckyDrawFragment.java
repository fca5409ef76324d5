/*
 * Fragment page with a toolbar whose title is set to fixed text, a back button that calls goBack,
 * and a right-hand item that shows a short toast. onCreateView inflates a fresh root each time,
 * then runs initViews, initData and initListeners in that order, because the later two use the
 * views initViews finds.
 */
package com.elnenor.beautymall.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.elnenor.beautymall.R;

public class LuckyDrawFragment extends BeautyMallBaseFragment {

    private Context context;
    private TextView titleView;
    private ImageView backView;
    private TextView rightView;

    @Override
    protected void initViews() {

        titleView = (TextView) rootView.findViewById(R.id.mall_toolbar_oneimage_title);
        backView = (ImageView) rootView.findViewById(R.id.mall_toolbar_oneimage_back);
        rightView = (TextView) rootView.findViewById(R.id.mall_toolbar_oneimage_right);
    }

    @Override
    protected void initData() {

        titleView.setText("第XX期抽奖");

    }

    @Override
    protected void initListeners() {

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goBack();
            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(context,"分享",Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_lucky_draw_bm, container, false);

        // Taken from the host activity and used only for the toast.
        context = getActivity();

        initViews();

        initData();

        initListeners();

        return rootView;
    }
}
