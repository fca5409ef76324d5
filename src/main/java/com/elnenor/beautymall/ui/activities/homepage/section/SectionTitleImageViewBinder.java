/*
 * Binds a section title image row: each holder finds its single ImageView once, and each bind asks
 * Glide to load the item's image URL straight into that view. No click handling is attached to
 * this row.
 */
package com.elnenor.beautymall.ui.activities.homepage.section;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.bumptech.glide.Glide;

import me.drakeet.multitype.ItemViewProvider;

public class SectionTitleImageViewBinder extends ItemViewProvider<SectionTitleImage, SectionTitleImageViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_section_title_image, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull SectionTitleImageViewBinder.ViewHolder holder, @NonNull SectionTitleImage sectionTitleImage) {
        // With a null URL or no application context nothing is loaded and the recycled view keeps
        // its previous image; a Glide load into an ImageView replaces any earlier request for that
        // same view.
        if (sectionTitleImage.getImageUrl() != null && BeautyMallConfig.mApplication != null) {
            Glide.with(BeautyMallConfig.mApplication).load(sectionTitleImage.getImageUrl()).into(holder.imageView);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.section_title_image);
        }
    }
}
