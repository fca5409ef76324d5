package com.elnenor.missionhall.wallet.coupon;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The coupon lists' layout: a vertical list that keeps going when its rows change while it lays
 * out (rows removed by a delete).
 */
public class CouponLinearLayoutManager extends LinearLayoutManager {
    public CouponLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
