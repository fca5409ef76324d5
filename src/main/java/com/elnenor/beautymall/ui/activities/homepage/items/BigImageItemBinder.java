/*
 * Binds one full-width image row in a multi-type RecyclerView list. createViewHolder inflates the
 * section title image layout and keeps its ImageView in the holder. bind then loads the item's
 * image URL into that view with Glide, using the application context held in BeautyMallConfig
 * instead of the view's own context.
 */
package com.elnenor.beautymall.ui.activities.homepage.items;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.views.multitype.ItemViewBinder;
import com.bumptech.glide.Glide;

/**
 * 分区标题图片
 */

public class BigImageItemBinder extends ItemViewBinder<BigImageItem, BigImageItemBinder.SectionTitleImageHolder> {
    @Override
    protected void bind(@NonNull SectionTitleImageHolder holder, @NonNull BigImageItem item) {
        bindTitleImage(holder, item);
    }

    @NonNull
    @Override
    protected SectionTitleImageHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createHolder(layoutInflater, viewGroup);
    }

    @NonNull
    protected SectionTitleImageHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself; the container
        // only supplies the layout parameters.
        View root = inflater.inflate(R.layout.item_section_title_image, container, false);

        return new SectionTitleImageHolder(root);
    }

    protected void bindTitleImage(@NonNull SectionTitleImageHolder holder, @NonNull BigImageItem item) {
        // If the URL is null or the shared application is not set, no load starts. A recycled
        // holder may then still show the image of the item it bound before.
        if (item.getImageUrl() != null) {
            Application application = BeautyMallConfig.mApplication;
            if (application != null) {
                Glide.with(application).load(item.getImageUrl()).into(holder.titleImage);
            }
        }
    }

    static class SectionTitleImageHolder extends RecyclerView.ViewHolder {
        private ImageView titleImage;

        SectionTitleImageHolder(View itemView) {
            super(itemView);
            titleImage = (ImageView) itemView.findViewById(R.id.section_title_image);
        }
    }
}
