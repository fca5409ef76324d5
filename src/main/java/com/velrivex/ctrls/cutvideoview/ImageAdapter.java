/*
 * RecyclerView adapter for a strip of video thumbnails framed by blank spacers. Position 0 is a
 * head spacer, the last position is a foot spacer, and every position in between is an image cell.
 * The image cell at adapter position i loads the thumbnail for second i-1 through thumbLoader,
 * keyed by that time in milliseconds as a string. items, context, thumbLoader and the item sizes
 * are used without checks, so they must be set before the adapter is attached.
 */
package com.velrivex.ctrls.cutvideoview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {
    int itemHeight;
    int itemWidth;

    Context            context;
    ArrayList<Object>  items;
    ImageLoader thumbLoader;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so a single item gets type 0; with two items there are only
        // spacers and no image cells.
        if (position == 0) {
            return 0;
        } else if (position == items.size() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Spacers have nothing to bind.
        if (viewHolder.getItemViewType() != 1) {
            return;
        }
        // Example: position 3 is the second image cell, so thumbTime is 2; it loads key "2000" and
        // gets the tag "2".
        long thumbTime = (i - 1);
        ImageAdapter.ItemViewHolder holder = (ImageAdapter.ItemViewHolder) viewHolder;
        holder.imageView.setTag(i - 1 + "");
        thumbLoader.loadImage(thumbTime * 1000 + "", holder.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder view = null;
        // Spacers are scaleBaseWidth(120) wide, the same value ClipConfiguration uses for its
        // horizontal padding.
        if (viewType == 0) {
            View v = new View(context);
            v.setLayoutParams(new ViewGroup.LayoutParams(CommonUtils.scaleBaseWidth(120),itemHeight));
            view = new ImageAdapter.HeadViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.itemview,null);
            v.setLayoutParams(new ViewGroup.LayoutParams(itemWidth,itemHeight));
            view = new ImageAdapter.ItemViewHolder(v);
        } else if (viewType == 2) {
            View v = new View(context);
            v.setLayoutParams(new ViewGroup.LayoutParams(CommonUtils.scaleBaseWidth(120),itemHeight));
            view = new ImageAdapter.FootViewHolder(v);
        }
        return view;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ItemViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.item_image);
        }
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {
        View view;

        public HeadViewHolder(View v) {
            super(v);
            view = v;
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        View view;

        public FootViewHolder(View v) {
            super(v);
            view = v;
        }
    }
}
