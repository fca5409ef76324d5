/*
 * Lists refund progress entries, each row showing a remark and a time. Inflated rows are reused
 * through a holder stored in the view tag. The list passed in is kept by reference, so edits to it
 * appear once the list view rebinds.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.RefundScheduleBean;

import java.util.ArrayList;

public class RefundScheduleAdapter extends android.widget.BaseAdapter {
    public ArrayList<RefundScheduleBean> refunds;
    public Context context;
    public RefundScheduleAdapter(Context context, ArrayList<RefundScheduleBean> refunds) {
        this.context = context;
        this.refunds = refunds;
    }

    @Override
    public int getCount() {
        return refunds.size();
    }

    @Override
    public Object getItem(int position) {
        return refunds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final RefundViewHolder holder;
        if(convertView == null) {
            // Inflates only when no recycled row is given, so the holder's view lookups run once
            // per row.
            convertView = View.inflate(context, R.layout.item_refund_schedule_bm,null);
            holder = new RefundViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (RefundViewHolder)convertView.getTag();
        }
        RefundScheduleBean refundBean = refunds.get(position);
        holder.remarkText.setText(refundBean.remark);
        holder.timeText.setText(refundBean.time);
        return convertView;
    }

    public static class RefundViewHolder {
        TextView remarkText;
        TextView timeText;
        ImageView lineImage;
        ImageView pointImageView;

        public RefundViewHolder(View convertView) {
            // The refund row is read with the same view ids the logistics rows use, so the refund
            // layout must define them.
            remarkText = (TextView) convertView.findViewById(R.id.tv_adress_logistics_details);
            timeText = (TextView)convertView.findViewById(R.id.tv_time_logistics_details);
            lineImage = (ImageView)convertView.findViewById(R.id.iv_time_line);
            pointImageView = (ImageView) convertView.findViewById(R.id.iv_common_point_logistics_details);
        }
    }
}
