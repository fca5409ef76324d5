/*
 * Binds collected entries to rows showing a title, a source and, when a thumbnail URL is present,
 * up to three thumbnails in a FlowLayout. A row is centered when an entry has more than two images
 * and left-aligned with a scaled margin otherwise. Each bind sets a click object holding the
 * holder and the item. The list is held by reference and is read on every count and bind.
 */
package com.velrivex.common.minepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.bean.mine.CollectionThreadInfo;
import com.velrivex.utils.CommonUtils;
import com.google.android.material.internal.FlowLayout;

import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter {
    final Context mContext;
    private final List<CollectionThreadInfo> threads;
    int viewType;

    public CollectionAdapter(Context context, List<CollectionThreadInfo> itemInfo) {
        this.mContext = context;
        this.threads = itemInfo;
    }

    public void setViewType(int viewType){
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        return threads == null ? 0 : threads.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An empty or null list binds nothing, which matches getItemCount returning zero.
        if (threads != null && threads.size() > 0) {
            if (holder instanceof CollectionViewHolder) {
                ((CollectionViewHolder) holder).bind(threads.get(position),position);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.itemview_collection_list, parent, false);
        return new CollectionViewHolder(inflate);
    }

    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        final CollectionAdapter adapter = CollectionAdapter.this;
        View itemView;
        TextView titleView;
        FlowLayout imageContainer;
        TextView fromView;
        TextView cancelView;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.tvTitle);
            cancelView = itemView.findViewById(R.id.cancle);
            fromView = itemView.findViewById(R.id.tvFrom);
            imageContainer = itemView.findViewById(R.id.imgContainer);

        }
        public void bind(CollectionThreadInfo info,int position) {
            titleView.setText(info.title);
            fromView.setText(info.come_from);
            // Recycled rows still hold the previous entry's thumbnails, so the container is
            // emptied first. Without this, thumbnails would pile up, or stay behind on entries
            // that have no url_145.
            imageContainer.removeAllViews();
            // When url_145 is set, custom_data.img_info.data must be non-null, because its size is
            // read directly.
            if(!TextUtils.isEmpty(info.url_145)) {
                ViewGroup.MarginLayoutParams layoutParams = new
                        ViewGroup.MarginLayoutParams(CommonUtils.scaleWidth(210),CommonUtils.scaleWidth(210));
                imageContainer.removeAllViews();
                // The cast requires the container's parent to be a LinearLayout; any other parent
                // throws ClassCastException.
                LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) imageContainer.getLayoutParams();
                // For example, 3 or more images give no margin and centered gravity, while 1 or 2
                // images give a scaleWidth(30) left margin with LEFT gravity. Both branches run on
                // every bind so recycled rows are reset.
                if(info.custom_data.img_info.data.size() > 2) {
                    containerLayoutParams.leftMargin = 0;
                    containerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                }else {
                    containerLayoutParams.leftMargin = CommonUtils.scaleWidth(30);
                    containerLayoutParams.gravity = Gravity.LEFT;
                }
                imageContainer.setLayoutParams(containerLayoutParams);
                // The loop is capped at three: 5 images add 3 views, and 2 images add 2.
                for(int i = 0; i < Math.min(3,info.custom_data.img_info.data.size()); i++){
                    ImageView imageView = new ImageView(mContext);
                    // The grey background shows as a placeholder until Glide has loaded the
                    // bitmap.
                    imageView.setBackgroundColor(0xffededed);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setVisibility(View.VISIBLE);
                    String imgUrl = info.custom_data.img_info.data.get(i).size145.url;
                    Glide.with(mContext).load(imgUrl)
                            .asBitmap().into(imageView);
                    imageContainer.addView(imageView,layoutParams);
                }
            }
            // Set on every bind so the listener always holds the entry currently shown.
            itemView.setOnClickListener(new CollectionItemClickListener(this,info));
        }
    }
}
