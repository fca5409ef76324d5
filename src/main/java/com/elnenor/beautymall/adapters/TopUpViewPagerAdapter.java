/*
 * Shows each string of a list as one RecyclerView cell, inflating item_top_up_bm and writing the
 * string into tv_top_up. Because it extends BaseAdapter, row clicks reach whichever listener was
 * set there.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;

import java.util.List;

/**
 * The top-up centre's tabs: one cell per amount in the list. The cell count is the list size.
 */
public class TopUpViewPagerAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> dataList;
    /**
     * Built once from context in the constructor and reused by every onCreateViewHolder call.
     */
    private LayoutInflater inflater;

    public TopUpViewPagerAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is always a CommonViewHolder, which the cast in onBindViewHolder relies on.
        return CommonViewHolder.create(inflater.inflate(R.layout.item_top_up_bm, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Calling super first attaches BaseAdapter's row click handler for this position.
        super.onBindViewHolder(holder, position);
        // getView caches the TextView, so only the first bind of a holder searches the layout.
        TextView amount = (TextView) ((CommonViewHolder) holder).getView(R.id.tv_top_up);
        amount.setText(dataList.get(position));
    }
}
