/*
 * Displays a list of image URLs, one per more_item_bm row, loading each into the row's image view
 * with Glide; onBindViewHolder forwards to bindItem after the base binding.
 */
package com.elnenor.beautymall.adapters;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MoreProjectAdapter extends BaseAdapter {
    /**
     * The row count equals this list's size, and each position indexes it directly.
     */
    private List<String> imageUrls = new ArrayList<>();
    private LayoutInflater inflater;

    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        return CommonViewHolder.create(inflater.inflate(R.layout.more_item_bm, parent, false));
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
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

    public void bindItem(CommonViewHolder holder, int position) {
        // BaseAdapter's binding runs before the row-specific work, as in the other adapters here.
        super.onBindViewHolder(holder, position);
        String imageUrl = imageUrls.get(position);
        Application application = BeautyMallConfig.mApplication;
        // With no application set, the image view is left untouched, so a recycled row keeps
        // whatever image it showed last.
        if (application != null) {
            ImageView moreTv = (ImageView) holder.getView(R.id.project_details_item_more_item);
            Glide.with(application).load(imageUrl).into(moreTv);
        }

    }
}
