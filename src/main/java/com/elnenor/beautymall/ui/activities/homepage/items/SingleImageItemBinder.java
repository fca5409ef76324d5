/*
 * Binds a row holding one image shown at a fixed width, with its height scaled to keep the
 * bitmap's aspect ratio. bind casts and forwards to bindSingleImage, which lets the holder load
 * the image. It then sets a row-wide click that reports the item's position with 0. The holder
 * keeps the Glide target of its current load so a rebind can cancel it first.
 */
package com.elnenor.beautymall.ui.activities.homepage.items;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.ui.activities.homepage.OnItemClickListener;
import com.elnenor.beautymall.views.multitype.Item;
import com.elnenor.beautymall.views.multitype.ItemViewBinder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class SingleImageItemBinder extends ItemViewBinder {
    /**
     * May be null, turning row clicks into no-ops.
     */
    private OnItemClickListener listener;

    public SingleImageItemBinder(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                                                       @NonNull ViewGroup parent) {
        return createSingleImageViewHolder(inflater, parent);
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Item item) {
        SingleImageViewHolder singleImageViewHolder = (SingleImageViewHolder) holder;
        SingleImageItem singleImageItem = (SingleImageItem) item;
        bindSingleImage(singleImageViewHolder, singleImageItem);
    }

    @NonNull
    protected SingleImageViewHolder createSingleImageViewHolder(@NonNull LayoutInflater inflater,
                                                                @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_section_single_image, parent, false);
        return new SingleImageViewHolder(root);
    }

    protected void bindSingleImage(@NonNull final SingleImageViewHolder holder,
                                   @NonNull final SingleImageItem item) {
        holder.bind(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item.getPosition(), 0);
                }
            }
        });
    }

    static class SingleImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        /**
         * Target of this holder's latest load; null before any load and right after clearing.
         */
        private SimpleTarget<Bitmap> target;
        SingleImageViewHolder(final View root) {
            super(root);
            imageView = root.findViewById(R.id.section_single_image);
        }

        public void bind(SingleImageItem item) {
            // Clearing the old request first stops a bitmap meant for a previously bound item from
            // arriving late and resizing this recycled row.
            if (target != null) {
                Glide.clear(target);
                target = null;
            }
            if (item.getImageUrl() != null && BeautyMallConfig.mApplication != null) {
                //设置图片
                target = Glide.with(BeautyMallConfig.mApplication)
                        .load(item.getImageUrl())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap,
                                                        GlideAnimation<? super Bitmap> glideAnimation) {
                                applyBitmap(bitmap, glideAnimation);
                            }
                            // Width is fixed to the x664 dimension, and height follows the
                            // bitmap's ratio. For example, a 1200 x 400 bitmap with a 600 px
                            // target width scales by 0.5, giving 600 x 200. The height is
                            // truncated to int.
                            public void applyBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                float height = bitmap.getHeight();
                                float width = bitmap.getWidth();
                                float desireWidth = imageView.getContext().getResources().getDimension(R.dimen.x664);
                                layoutParams.height = (int) (height * (desireWidth / width));
                                layoutParams.width = (int) desireWidth;
                                imageView.setLayoutParams(layoutParams);
                                // The bitmap is set after the new params so it is laid out at the
                                // new size.
                                imageView.setImageBitmap(bitmap);
                            }
                        });
            }
        }
    }
}
