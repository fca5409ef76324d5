package com.elnenor.beautymall.adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 福利社列表 Adapter 的基类
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
