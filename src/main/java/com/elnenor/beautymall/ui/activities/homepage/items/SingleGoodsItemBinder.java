/*
 * Binds a row showing one goods image. createViewHolder inflates the image layout, and bind casts
 * and forwards to bindSingleGoods. That method has the holder start the image load, then sets a
 * click listener on the image view, reporting the item's position with 0 as the second index.
 */
package com.elnenor.beautymall.ui.activities.homepage.items;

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

public class SingleGoodsItemBinder extends ItemViewBinder {
    /**
     * May be null; taps on the image then do nothing.
     */
    private OnItemClickListener listener;
    public SingleGoodsItemBinder(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                                                       @NonNull ViewGroup parent) {
        return createSingleGoodsViewHolder(inflater, parent);
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Item item) {
        SingleGoodsViewHolder singleGoodsViewHolder = (SingleGoodsViewHolder) holder;
        SingleGoodsItem singleGoodsItem = (SingleGoodsItem) item;
        bindSingleGoods(singleGoodsViewHolder, singleGoodsItem);
    }

    @NonNull
    protected SingleGoodsViewHolder createSingleGoodsViewHolder(@NonNull LayoutInflater inflater,
                                                                @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_section_project_image, parent, false);
        return new SingleGoodsViewHolder(root);
    }

    protected void bindSingleGoods(@NonNull final SingleGoodsViewHolder holder,
                                   @NonNull final SingleGoodsItem item) {
        holder.bind(item);
        // Set on the image view rather than the whole row, so only taps on the image are reported.
        // It is reset on each bind, so a recycled holder reports its current item.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item.getPosition(), 0);
                }
            }
        });
    }

    static class SingleGoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        SingleGoodsViewHolder(final View root) {
            super(root);
            imageView = root.findViewById(R.id.section_project_image);
        }

        /**
         * Loads through the application context, so the request isn't tied to an activity's
         * lifecycle. When the application reference is null no load starts and the view keeps
         * whatever it showed.
         */
        public void bind(SingleGoodsItem item) {
            if (BeautyMallConfig.mApplication != null) {
                //设置图片
                Glide.with(BeautyMallConfig.mApplication)
                        .load(item.getImageUrl())
                        .into(imageView);
            }
        }
    }
}
