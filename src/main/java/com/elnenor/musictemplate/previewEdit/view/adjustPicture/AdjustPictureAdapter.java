/*
 * Feeds a horizontal strip of square thumbnails, each a FrameImageView, from a list of Image
 * objects and tracks one selected index. Binding loads each image's path through Glide with a
 * center crop and a rounded-corner transform. It then sets the frame's progress to 100 for the
 * selected index and to 0 for every other index, so only that cell draws its outline. Taps on a
 * cell reach the registered OnItemClickListener through ItemClickListener. Selection changes
 * arrive from outside through setSelectedPosition, which redraws only the old and new cells.
 */
package com.elnenor.musictemplate.previewEdit.view.adjustPicture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.videotemplatelibs.rhythm.entity.Image;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

public class AdjustPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   private Context context;
    private ArrayList<Image> images;
    /**
     * Starts at 0; an index that names no cell matches nothing, so no thumbnail draws an outline.
     */
    private int selectedPosition;
    OnItemClickListener itemClickListener;

    public AdjustPictureAdapter(Context context) {
        this.context = context;
    }

    private View createItemView() {
        ImageView imageView = new FrameImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ScreenUtils.scaleSize(140),
                ScreenUtils.scaleSize(140)
        ));
        return imageView;
    }

    private boolean isValidPosition(int position) {
        return position >= 0 && position < getItemCount();
    }

    public void setSelectedPosition(int newPosition) {
        // Out-of-range and unchanged indices are ignored. With no images loaded every index is out
        // of range, so setImages has to be called before any selection takes effect.
        if (!isValidPosition(newPosition) || newPosition == selectedPosition) {
            return;
        }

        int oldPosition = selectedPosition;
        selectedPosition = newPosition;
        notifyItemChanged(selectedPosition);

        // The previous index may no longer exist after the list was replaced with a shorter one,
        // so it is refreshed only while it still names a cell.
        if (isValidPosition(oldPosition)) {
            notifyItemChanged(oldPosition);
        }
    }

    public Image getItem(int position) {
        // Returns null rather than throwing for a bad index; bindFrame and the view's full-scale
        // checks depend on this.
        return isValidPosition(position) ? images.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return images != null ? images.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // createItemView always builds a FrameImageView, so this check only guards the cast.
        if (holder.itemView instanceof FrameImageView) {
            FrameImageView imageView = (FrameImageView) holder.itemView;
            // A new listener is attached on every bind. It reads the holder's position when the
            // tap happens, so it stays correct after items move.
            imageView.setOnClickListener(new ItemClickListener(this, holder));
            bindFrame(imageView, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PictureViewHolder(this, createItemView());
    }

    private void bindFrame(FrameImageView imageView, int position) {
        Image image = getItem(position);
        if (imageView == null || image == null) {
            return;
        }

        // 使用 Glide 加载圆角图片
        Glide.with(this.context)
                .load(image.getPath())
                .transform(
                        new CenterCrop(this.context),
                        new RoundedCornerTransformation(this.context, 8)
                )
                .into(imageView);
        // 设置选中状态
        imageView.setProgress(selectedPosition == position ? 100f : 0f);
    }

    public void setImages(ArrayList<Image> images) {
        // The list is kept by reference, not copied, and every cell is rebound.
        this.images = images;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
