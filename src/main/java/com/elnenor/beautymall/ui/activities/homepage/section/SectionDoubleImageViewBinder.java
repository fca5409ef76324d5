/*
 * Builds two-image rows for the multi-type home list. On each bind, the holder loads the first
 * list entry into the left image and the second into the right. Both images then get fresh click
 * listeners, which report the row's top-level index with 0 for left and 1 for right to the
 * ClickWhereListener passed to the constructor.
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
import com.elnenor.beautymall.bean.homepage.DoubleBean;
import com.elnenor.beautymall.ui.activities.homepage.ClickWhereListener;
import com.bumptech.glide.Glide;

import java.util.List;

import me.drakeet.multitype.ItemViewProvider;

public class SectionDoubleImageViewBinder extends ItemViewProvider<SectionDoubleImage, SectionDoubleImageViewBinder.ViewHolder> {

    private ClickWhereListener clickWhereListener;

    public SectionDoubleImageViewBinder(ClickWhereListener clickWhereListener) {
        this.clickWhereListener = clickWhereListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_section_double_image, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SectionDoubleImage sectionDoubleImage) {
        holder.setData(sectionDoubleImage.getList());
        // Listeners are replaced on every bind, so a recycled holder reports the row it now shows
        // rather than an earlier one.
        holder.img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickWhereListener != null) {
                    // The left image always reports child 0, and the click still fires even when
                    // the list had no entry to load into it.
                    clickWhereListener.where(sectionDoubleImage.getLevelOnePosition(), 0);
                }
            }
        });
        holder.img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickWhereListener != null) {
                    clickWhereListener.where(sectionDoubleImage.getLevelOnePosition(), 1);
                }
            }
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_left;
        private ImageView img_right;

        ViewHolder(View itemView) {
            super(itemView);
            img_left = (ImageView) itemView.findViewById(R.id.section_double_left);
            img_right = (ImageView) itemView.findViewById(R.id.section_double_right);
        }

        public void setData(List<DoubleBean> doubleBeanList) {
            // Both views are cleared first, so a null or empty list leaves them empty.
            img_left.setImageDrawable(null);
            img_right.setImageDrawable(null);
            // The second image is optional: a one-entry list fills only the left view and leaves
            // the right one cleared. Entries past the second are ignored.
            if (doubleBeanList != null && doubleBeanList.size() > 0) {
                if (doubleBeanList.get(0).getImageUrl() != null&&BeautyMallConfig.mApplication!=null) {
                    Glide.with(BeautyMallConfig.mApplication).load(doubleBeanList.get(0).getImageUrl()).into(img_left);
                }
                if (doubleBeanList.size() > 1 && doubleBeanList.get(1).getImageUrl() != null&&BeautyMallConfig.mApplication!=null) {
                    Glide.with(BeautyMallConfig.mApplication).load(doubleBeanList.get(1).getImageUrl()).into(img_right);
                }
            }
        }
    }
}
