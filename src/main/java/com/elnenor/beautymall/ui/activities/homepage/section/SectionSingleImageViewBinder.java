/*
 * Binds a full-width section image row in a multitype RecyclerView list: onBindViewHolder passes
 * the item to the holder and sets a row click handler, and the holder loads the image as a bitmap
 * through Glide and resizes its ImageView to fit. The holder keeps its Glide target so it can
 * cancel the previous request when it is recycled for another item.
 */
package com.elnenor.beautymall.ui.activities.homepage.section;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.ui.activities.homepage.ClickWhereListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import me.drakeet.multitype.ItemViewProvider;

/**
 * 整版的大图
 */
public class SectionSingleImageViewBinder extends ItemViewProvider<SectionSingleImage, SectionSingleImageViewBinder.ViewHolder> {
    private ClickWhereListener clickWhereListener;
    public SectionSingleImageViewBinder(ClickWhereListener clickWhereListener){
        this.clickWhereListener = clickWhereListener;
    }
    @NonNull
    @Override
    protected SectionSingleImageViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_section_single_image, parent, false);
        return new SectionSingleImageViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final SectionSingleImageViewBinder.ViewHolder holder, @NonNull final SectionSingleImage sectionSingleImage) {
        holder.setData(sectionSingleImage);
        // Set on every bind so a click reports this item's position and not that of an earlier
        // item in the same recycled holder; the second argument is always 0, and a null listener
        // ignores the click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickWhereListener != null) {
                    clickWhereListener.where(sectionSingleImage.getLevelOnePosition(), 0);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        private SimpleTarget<Bitmap> target;
        ViewHolder(View itemView ){
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.section_single_image);
        }
        public void setData(final SectionSingleImage bean){
            // Cancelling the old request stops a late bitmap for an earlier item from landing in
            // this recycled view.
            if (target != null) {
                Glide.clear(target);
                target = null;
            }
            // With no URL or no application context nothing is loaded, and the view keeps whatever
            // bitmap it already shows.
            if(bean.getImageUrl() != null && BeautyMallConfig.mApplication != null) {
                target = Glide.with(BeautyMallConfig.mApplication).load(bean.getImageUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Keeps the bitmap's aspect ratio at a fixed width from a dimension
                        // resource: if that width is 600 px and the bitmap is 1200 x 400, ratio is
                        // 0.5 and the view becomes 600 x 200, with fractions truncated by the
                        // casts.
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        float iHeight = resource.getHeight();
                        float iWidth = resource.getWidth();
                        float needWidth = imageView.getContext().getResources().getDimension(R.dimen.x664);
                        float ratio = needWidth / iWidth;
                        float needHeight = iHeight * ratio;

                        params.height = (int) needHeight;
                        params.width = (int) needWidth;
                        imageView.setLayoutParams(params);
                        imageView.setImageBitmap(resource);
                    }
                });
            }
        }
    }
}
