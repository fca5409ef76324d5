/*
 * Supplies an order-list adapter that reports zero items and returns no view holder, so any list
 * using it stays empty.
 */
package com.elnenor.beautymall.adapters.myorder;

import android.view.ViewGroup;

import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.adapters.CommonViewHolder;

public class AllOrderAdapter extends BaseAdapter<CommonViewHolder> {

    @Override public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override public int getItemCount() {
        return 0;
    }
}
