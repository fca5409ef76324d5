package cn.garmevio.filterManage.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final FilterMoreAdapter adapter;
    final FilterMoreAdapter.ViewHolder holder;

    ItemClickListener(FilterMoreAdapter adapter, FilterMoreAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // The position is read at click time, so it follows moves made after binding.
            adapter.listener.onItemClicked(v, holder.getAdapterPosition());
        }
    }
}
