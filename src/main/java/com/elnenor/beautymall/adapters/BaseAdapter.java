package com.elnenor.beautymall.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 福利社列表 Adapter 的基类，连同各列表共用的点击回调
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * id 是被点的子 View
     */
    public interface ItemActionListener {
        void onItemAction(int id, int position);
    }

    public interface OnViewClickListener {
        void onViewClick(int position, int type);
    }

    protected OnItemClickListener itemClickListener;
    protected ItemActionListener itemActionListener;
    protected OnViewClickListener mOnViewClickListener;

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public void setmOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
