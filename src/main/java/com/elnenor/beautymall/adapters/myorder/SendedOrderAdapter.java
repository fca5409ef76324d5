/*
 * Adapter typed on CommonViewHolder that reports zero items and returns null from
 * onCreateViewHolder, so it presents an empty list.
 */
package com.elnenor.beautymall.adapters.myorder;

import android.view.ViewGroup;

import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.adapters.CommonViewHolder;

public class SendedOrderAdapter extends BaseAdapter<CommonViewHolder> {

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
