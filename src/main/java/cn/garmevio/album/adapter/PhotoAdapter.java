/*
 * Adapter that shows a grid of photos from a list of PhotoItem. Each cell gets its image from
 * Glide, its selected state from the item and, when editMode was set at construction, its edited
 * marker. After enableEdit is called, rebinding cells shows the selection icon and wires a click
 * listener to it; each cell also gets a PhotoTouchListener. Both listeners receive this adapter
 * and the position at bind time, and itemClickListener and photoLongClickListener hold the
 * callbacks that clients register.
 */
package cn.garmevio.album.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.album.model.PhotoItem;
import cn.garmevio.album.view.PhotoView;
import cn.garmevio.cloudalbumlibs.api.ToastHelper;

import com.bumptech.glide.Glide;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    private Context context;
    private boolean editMode;
    /**
     * Starts false and is only ever set to true, by enableEdit; nothing in this class turns it off
     * again.
     */
    private boolean editEnabled = false;

    OnPhotoSelectListener itemClickListener;
    OnPhotoItemClickListener photoLongClickListener;

    List<PhotoItem> photos;

    /**
     * The list is stored by reference, so BaseFrame can refill the same list and call
     * notifyDataSetChanged without creating a new adapter.
     */
    public PhotoAdapter(Context context, List<PhotoItem> list, boolean editMode) {
        this.context = context;
        this.photos = list;
        this.editMode = editMode;
    }

    /**
     * Has an effect only on cells bound after this call, so existing cells need a rebind before
     * the icon appears.
     */
    public void enableEdit() {
        editEnabled = true;
    }

    public PhotoItem getItem(int position) {
        return photos.get(position);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoView itemView = new PhotoView(parent.getContext());
        return new PhotoViewHolder(itemView);
    }

    public void setOnPhotoSelectListener(OnPhotoSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnPhotoLongClickListener(OnPhotoItemClickListener listener) {
        this.photoLongClickListener = listener;
    }

    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        PhotoView itemView = (PhotoView) holder.itemView;
        PhotoItem item = photos.get(position);
        String imgUrl = item.getPath();

        // Glide is told to decode a .gif as a bitmap, so the grid cell shows a single still image.
        if(imgUrl.endsWith(".gif")) {
            Glide.with(context)
                    .load(imgUrl)
                    .asBitmap()
                    .into(itemView.photo);
        } else {
            Glide.with(context)
                    .load(imgUrl)
                    .into(itemView.photo);
        }

        // The selected state is set on every bind, so a recycled cell does not keep the state of
        // the photo it showed before.
        itemView.setSelected(item.isSelected());

        if(editMode) {
            itemView.setEditView(item.isEdited());
        }

        // This block only sets the icon to visible and never hides it, so once editing is enabled
        // every bound cell shows the icon.
        if(editEnabled) {
            itemView.selectedIcon.setVisibility(View.VISIBLE);
            // The listener captures the position at bind time, so moving items without rebinding
            // leaves a stale index.
            itemView.selectedIcon.setOnClickListener(new PhotoClickListener(this, itemView, position));
        }

        // A fresh touch listener is attached on each bind, and it too captures the bind-time
        // position.
        itemView.setOnTouchListener(new PhotoTouchListener(this, position));
    }

    /**
     * 检查图片有效性
     */
    private boolean isValidPhoto(PhotoItem item) {
        // When the path is rejected, a toast from a string resource is shown and the method
        // returns false; otherwise it returns true.
        if (!ImageUtils2.isValidImage(item.getPath())) {
            ToastHelper.showRes(context, 2131821867);
            return false;
        }
        return true;
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        PhotoViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnPhotoSelectListener {
        void onPhotoSelect(int position);
    }

    public interface OnPhotoItemClickListener {
        void onItemClick(View view, int position);
    }
}
