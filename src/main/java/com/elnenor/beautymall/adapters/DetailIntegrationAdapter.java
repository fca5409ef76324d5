/*
 * Shows a points history list with one fixed header row ahead of the
 * DetailIntegrationBean.DataBean records. getItemViewType marks position 0 as type 1 and every
 * later position as type 2. createItemViewHolder inflates the matching layout, and bindItem reads
 * record position - 1 for type 2 rows. appendData and replaceData change the shared items list and
 * notify the adapter while keeping the one-row offset.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.integrationBean.DetailIntegrationBean;
import com.elnenor.beautymall.utils.BLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分的明细adapter
 */

public class DetailIntegrationAdapter extends BaseAdapter {
    private final Context context;
    private LayoutInflater inflater;
    /**
     * Never null after construction, since the constructor substitutes an empty list.
     */
    private List<DetailIntegrationBean.DataBean> items;
    /**
     * Scratch value overwritten on each type 2 bind and read only within that bind.
     */
    private int changeType;

    public DetailIntegrationAdapter(Context context, List<DetailIntegrationBean.DataBean> data) {
        if (data == null) {
            items = new ArrayList<>();
        } else {
            items = data;
        }
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void bindItem(CommonViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 1:
                // The header is filled in only when there is at least one record; with an empty
                // list the header row is left as inflated.
                if (null == items || items.size() == 0) {
                    return;
                } else {
                    RelativeLayout rl_root_des = (RelativeLayout) holder.getView(R.id.rl_root_des);
                    TextView tv_describ_total = (TextView) holder.getView(R.id.tv_describ_total);
                    BLog.d("天后", "您最近三个月的积分记录--------------------------");
                    rl_root_des.setVisibility(View.VISIBLE);
                    tv_describ_total.setText("您最近三个月的积分记录");
                }
                break;
            case 2:
                TextView tv_mode_totalintegra = (TextView) holder.getView(R.id.tv_mode_totalintegra);
                TextView tv_number_totalintegra = (TextView) holder.getView(R.id.tv_number_totalintegra);
                TextView tv_time_totalintegra = (TextView) holder.getView(R.id.tv_time_totalintegra);
                // Records start at adapter position 1 because of the header, so position 3 reads
                // items index 2.
                DetailIntegrationBean.DataBean dataBean = items.get(position - 1);
                tv_mode_totalintegra.setText(dataBean.getShowCommon());
                changeType = dataBean.getChangeCreditType();
                // Only the first ten characters of the formatted time are shown, so that string
                // must be at least ten characters long.
                tv_time_totalintegra.setText(dataBean.getFormatAddTime().substring(0, 10));
                // Change type 1 is shown as a gain, with a plus sign in the accent colour; any
                // other type is shown as a deduction, with a minus sign in grey.
                if (changeType == 1) {
                    tv_number_totalintegra.setText("+" + dataBean.getChangeCreditValue());
                    tv_number_totalintegra.setTextColor(context.getResources().getColor(R.color.bm_color_e75988));
                } else {
                    tv_number_totalintegra.setText("-" + dataBean.getChangeCreditValue());
                    tv_number_totalintegra.setTextColor(context.getResources().getColor(R.color.bm_color_666666));
                }
                break;
        }
    }

    public void appendData(List<DetailIntegrationBean.DataBean> data) {
        if (data != null) {
            // Taken before addAll, this is the adapter position of the first new row: with 4
            // records the rows are 0 to 4, so new rows start at 5.
            int currentSize = items.size() + 1;
            int append = data.size();
            items.addAll(data);
            // currentSize is at least 1, so the full refresh runs only when an empty batch is
            // appended.
            if (currentSize > 0 && append > 0) {
                notifyItemRangeInserted(currentSize, append);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the header, so an empty record list still gives one row.
        return items == null ? 0 : items.size() + 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.item_describ_total_bm, parent, false);
                return CommonViewHolder.create(view);
            case 2:
                view = inflater.inflate(R.layout.item_detail_total_bm, parent, false);
                return CommonViewHolder.create(view);
        }
        // Not reached while getItemViewType returns only 1 or 2.
        return null;
    }

    /**
     * Copies the given records into the existing list rather than keeping the caller's list, then
     * redraws every row.
     */
    public void replaceData(List<DetailIntegrationBean.DataBean> items) {
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return 1;
        }
        return 2;
    }
}
