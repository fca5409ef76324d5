/*
 * Binds a full-width project image item in the home page list. Each bind loads the item's image
 * URL and sets a tap listener that reports the item's level-one position with a fixed second index
 * of 0.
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
import com.elnenor.beautymall.ui.activities.homepage.ClickWhereListener;
import com.bumptech.glide.Glide;

import me.drakeet.multitype.ItemViewProvider;

/**
 * Holds the listener shared by the home page sections; when null, image taps do nothing.
 */
public class SectionProjectImageViewBinder extends ItemViewProvider<SectionProjectImage, SectionProjectImageViewBinder.ViewHolder> {
    private ClickWhereListener clickWhereListener;

    public SectionProjectImageViewBinder(ClickWhereListener clickWhereListener) {
        this.clickWhereListener = clickWhereListener;
    }

    @NonNull
    @Override
    protected SectionProjectImageViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_section_project_image, parent, false);
        return new SectionProjectImageViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull SectionProjectImageViewBinder.ViewHolder holder, @NonNull final SectionProjectImage sectionProjectImage) {
        holder.setData(sectionProjectImage);
        // The listener goes on the image view, not the whole item, so only taps on the image are
        // reported.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickWhereListener != null) {
                    clickWhereListener.where(sectionProjectImage.getLevelOnePosition(), 0);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;


        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.section_project_image);
        }

        /**
         * The image loads only when the application context is set; otherwise the view keeps
         * whatever it last showed.
         */
        public void setData(SectionProjectImage bean) {
            if (BeautyMallConfig.mApplication != null) {
                Glide.with(BeautyMallConfig.mApplication).load(bean.getImageUrl()).into(image);
            }
        }
    }
}
