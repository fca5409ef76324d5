/*
 * Binds the page footer row, whose only behavior is a link on the service protocol text.
 * createViewHolder inflates the footer layout and finds that text once. bind casts the holder and
 * item and passes them to bindFooter, which sets the click listener. A click starts
 * StoreTermsActivity from the row's own context and then posts a click statistic with a fixed
 * event code.
 */
package com.elnenor.beautymall.ui.activities.homepage.items;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.ui.activities.account.StoreTermsActivity;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.views.multitype.Item;
import com.elnenor.beautymall.views.multitype.ItemViewBinder;

public class FooterItemBinder extends ItemViewBinder {
    public FooterItemBinder() {
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Item item) {
        // The casts need a FooterViewHolder from this binder and a FooterItem; the item holds no
        // data, and bindFooter never reads it.
        FooterItemBinder.FooterViewHolder footerViewHolder = (FooterItemBinder.FooterViewHolder) holder;
        FooterItem footerItem = (FooterItem) item;
        bindFooter(footerViewHolder, footerItem);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createFooterViewHolder(inflater, parent);
    }

    @NonNull
    protected FooterItemBinder.FooterViewHolder createFooterViewHolder(@NonNull LayoutInflater inflater,
                                                                       @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.home_page_footer, parent, false);
        return new FooterItemBinder.FooterViewHolder(root);
    }

    protected void bindFooter(@NonNull final FooterItemBinder.FooterViewHolder holder, @NonNull FooterItem item) {
        holder.protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is launched from the row view's context, so the binder holds no
                // activity reference. The statistic is posted only after startActivity returns.
                holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(),StoreTermsActivity.class));
                SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P01_L1_F00");
            }
        });
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView protocolText;
        FooterViewHolder(View root) {
            super(root);
            protocolText = root.findViewById(R.id.home_page_service_protocol);
        }

    }
}
