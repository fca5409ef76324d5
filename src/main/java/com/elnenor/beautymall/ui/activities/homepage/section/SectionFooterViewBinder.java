/*
 * Binds the home page footer item, which carries no data. Tapping its protocol text opens
 * StoreTermsActivity from the item's context and posts a click statistics event.
 */
package com.elnenor.beautymall.ui.activities.homepage.section;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.ui.activities.StoreTermsActivity;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;

import me.drakeet.multitype.ItemViewProvider;

public class SectionFooterViewBinder extends ItemViewProvider<SectionFooter, SectionFooterViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected SectionFooterViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.home_page_footer, parent, false);
        return new SectionFooterViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull SectionFooterViewBinder.ViewHolder holder, @NonNull SectionFooter sectionFooter) {
        // The listener is set again on every bind; it needs no item data, so a recycled holder
        // behaves the same each time.
        holder.protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), StoreTermsActivity.class));
                // The statistics event is posted after the activity is started, with a fixed event
                // code.
                SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P01_L1_F00");
            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView protocol;

        ViewHolder(View itemView) {
            super(itemView);
            protocol = (TextView) itemView.findViewById(R.id.home_page_service_protocol);
        }
    }
}
