/*
 * Binds a DoubleColumnItem to a row with a left and a right image. The holder loads the image URLs
 * of the first two DoubleBean entries through Glide. The delegate attaches click listeners that
 * report the item's position, with 0 for the left image and 1 for the right. The listeners are set
 * again on every bind, replacing the ones left from the holder's previous item.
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
import com.elnenor.beautymall.bean.homepage.DoubleBean;
import com.elnenor.beautymall.ui.activities.homepage.OnItemClickListener;
import com.elnenor.beautymall.views.multitype.Item;
import com.elnenor.beautymall.views.multitype.ItemViewBinder;
import com.bumptech.glide.Glide;

import java.util.List;

public class DoubleImageDelegate extends ItemViewBinder {

    /**
     * May be null, in which case taps on either image do nothing.
     */
    private OnItemClickListener listener;

    public DoubleImageDelegate(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createDoubleImageViewHolder(inflater, parent);
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Item item) {
        // The casts require that this binder is used only for DoubleColumnItem entries and its own
        // holders.
        bindDoubleImage((DoubleImageViewHolder) holder, (DoubleColumnItem) item);
    }

    @NonNull
    protected DoubleImageViewHolder createDoubleImageViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_section_double_image, parent, false);
        return new DoubleImageViewHolder(view);
    }

    protected void bindDoubleImage(@NonNull DoubleImageViewHolder holder, @NonNull DoubleColumnItem doubles) {
        holder.bind(doubles.getDoubles());
        // Setting a new listener on each bind makes a recycled holder report the position of the
        // item it now shows.
        holder.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Index 0 matches the first list entry, which bind loads into the left image;
                    // index 1 matches the second entry and the right image.
                    listener.onItemClick(doubles.getPosition(), 0);
                }
            }
        });
        holder.rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(doubles.getPosition(), 1);
                }
            }
        });
    }

    static class DoubleImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView leftImage;
        private ImageView rightImage;

        DoubleImageViewHolder(View itemView) {
            super(itemView);
            leftImage = (ImageView) itemView.findViewById(R.id.section_double_left);
            rightImage = (ImageView) itemView.findViewById(R.id.section_double_right);
        }

        /**
         * Both images are cleared first, so a null or empty list leaves them empty. The right
         * image loads only when there are at least two entries, and extra entries are ignored.
         * Null URLs are skipped.
         */
        public void bind(List<DoubleBean> bannerDatas) {
            leftImage.setImageDrawable(null);
            rightImage.setImageDrawable(null);
            if (bannerDatas != null && bannerDatas.size() > 0) {
                if (bannerDatas.get(0).getImageUrl() != null) {
                    if (BeautyMallConfig.mApplication != null) {
                        // Loading with the application context ties the request to the app's
                        // lifecycle rather than to an activity's. If mApplication is null the
                        // image stays empty.
                        Glide.with(BeautyMallConfig.mApplication).load(bannerDatas.get(0).getImageUrl()).into(leftImage);
                    }
                }
                if (bannerDatas.size() > 1 && bannerDatas.get(1).getImageUrl() != null) {
                    if (BeautyMallConfig.mApplication != null) {
                        Glide.with(BeautyMallConfig.mApplication).load(bannerDatas.get(1).getImageUrl()).into(rightImage);
                    }
                }
            }
        }
    }
}
