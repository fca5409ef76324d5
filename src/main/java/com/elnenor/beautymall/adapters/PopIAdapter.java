/*
 * Shows an array of reason strings as single-choice rows, each with a text, a checkbox and a
 * divider. selectedIndex starts at -1 (none selected), can be set from outside, and decides which
 * row's box is checked. A tap reports to the listener, then moves the selection and rebinds every
 * row.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;

public class PopIAdapter extends BaseAdapter {
    private PopIAdapter.OnItemSelectListener itemSelectListener;
    private int selectedIndex = -1;
    private Context context;
    private String[] reasons;

    public PopIAdapter(@Nullable String[] reasons, Context context) {
        this.reasons = reasons;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // A null array gives zero rows; otherwise the count is the array's length.
        return reasons == null ? 0 : reasons.length == 0 ? 0 : reasons.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
        bindItem(commonViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params declared on the root in XML are not
        // applied.
        return CommonViewHolder.create(LayoutInflater.from(context).inflate(R.layout.order_detail_pop_item_bm, null, false));
    }

    public void bindItem(final CommonViewHolder holder, final int position) {

        //对reson为null再次验证,否则可能会空指针
        if (reasons == null) {
            return;
        }
        TextView tv_order_detail_reason = (TextView) holder.getView(R.id.tv_order_detail_item_reason);
        CheckBox cb_order_details_check = (CheckBox) holder.getView(R.id.cb_order_details_check);
        View item_fengexian = holder.getView(R.id.item_fengexian);
        tv_order_detail_reason.setText(reasons[position]);
        cb_order_details_check.setChecked(selectedIndex == position);
        // The last row hides its divider so the list does not end with a line.
        if (position == getItemCount() - 1) {
            item_fengexian.setVisibility(View.GONE);
        } else {
            item_fengexian.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first; then the tapped row becomes selected and all rows
                // rebind, so only its box stays checked.
                itemSelectListener.onItemSelect(v, holder, position);
                selectedIndex = position;
                notifyDataSetChanged();
            }
        });
    }

    public void setSelectedIndex(int selectedIndex) {
        // Does not refresh rows, so a change made after binding shows only once rows are bound
        // again, for example after notifyDataSetChanged.
        this.selectedIndex = selectedIndex;
    }

    public void setOnItemSelectListener(PopIAdapter.OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public interface OnItemSelectListener {
        void onItemSelect(View view, CommonViewHolder holder, int position);
    }
}
