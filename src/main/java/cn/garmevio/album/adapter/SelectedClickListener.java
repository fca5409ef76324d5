package cn.garmevio.album.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A tap on a selected cell: reported to the adapter's listener with the cell's current position.
 */
class SelectedClickListener implements View.OnClickListener {
    final SelectedAdapter adapter;
    final SelectedAdapter.SelectedViewHolder holder;

    SelectedClickListener(SelectedAdapter adapter, SelectedAdapter.SelectedViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (adapter.itemClickListener != null && position != RecyclerView.NO_POSITION) {
            adapter.itemClickListener.onItemClick(v, position);
        }
    }
}
