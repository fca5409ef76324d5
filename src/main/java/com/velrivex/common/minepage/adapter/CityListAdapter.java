/*
 * Lists locations by name and shows an arrow only on entries that have a non-empty child list. Row
 * taps go to a click object built with the adapter and the bound position. The OnCityClickListener
 * callback also reports whether the tapped entry has children. The list is shared with the caller
 * by reference.
 */
package com.velrivex.common.minepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.mine.CityInfo;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    ArrayList<CityInfo> cities;
    /**
     * Null until setListener is called.
     */
    OnCityClickListener listener;

    public CityListAdapter(Context context, ArrayList<CityInfo> cities) {
        this.mContext = context;
        this.cities = cities;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns a CityViewHolder, so this check always passes for
        // holders from this adapter.
        if (holder instanceof CityViewHolder) {
            ((CityViewHolder) holder).bind(cities.get(position));
            ((CityViewHolder)holder).itemView.setOnClickListener(new CityItemClickListener(this,position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.itemview_city, parent, false);
        return new CityViewHolder(inflate);
    }

    public void setListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    class CityViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        TextView nameView;
        ImageView arrowView;

        CityViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = itemView.findViewById(R.id.tvName);
            arrowView = itemView.findViewById(R.id.ivArrow);
        }

        public void bind(CityInfo cityInfo) {
            nameView.setText(cityInfo.location_name);
            List<CityInfo> child = cityInfo.child;
            // Both branches set the visibility because rows are recycled. A null or empty child
            // list uses GONE, so the arrow takes no space in the layout.
            if(child != null && child.size() > 0) {
                arrowView.setVisibility(View.VISIBLE);
            }else {
                arrowView.setVisibility(View.GONE);
            }
        }
    }

    public interface OnCityClickListener{
        void onCityClick(int position, CityInfo cityInfo,boolean hasChild);
    }
}
