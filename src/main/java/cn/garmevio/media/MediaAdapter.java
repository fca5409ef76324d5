/*
 * Paged grid adapter for media items: each cell is a PhotoView with a Glide-loaded thumbnail, a
 * duration label for videos and an edit marker for paths found in Beautify4Page.markedPaths.
 * Clicks go through one shared MediaItemClickListener, which reads the cell's position, checks
 * canSelectMedia and forwards the item to the registered MediaSelectCallback.
 */
package cn.garmevio.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.album.view.PhotoView;
import cn.garmevio.beautify4.Beautify4Page;
import cn.garmevio.cloudalbumlibs.api.ToastHelper;
import cn.garmevio.paging.AbsMediaAdapter;
import cn.garmevio.paging.model.Media;

import com.bumptech.glide.Glide;

import java.util.Locale;

import my.zaldeZo.R;

class MediaAdapter extends AbsMediaAdapter<MediaAdapter.MediaViewHolder> {

    public interface MediaSelectCallback {
        void onMediaSelected(@NonNull View view, int position, @NonNull Media item);
    }

    MediaSelectCallback mListener;
    /**
     * One listener instance serves every cell; it finds the clicked item from the view's adapter
     * position rather than capturing the item at bind time.
     */
    private View.OnClickListener itemClickListener = new MediaItemClickListener(this);

    @Override
    @NonNull
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MediaViewHolder(new PhotoView(parent.getContext()));
    }

    public void setMediaListener(MediaSelectCallback listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        // Set again on every bind, so recycled views keep the shared listener.
        holder.itemView.setOnClickListener(itemClickListener);

        Media item = getItem(position);
        // getItem comes from the paged base adapter and may return null; the holder then keeps
        // whatever it showed before.
        if (item != null) {
            holder.bind(item);
        }
    }


    /**
     * Videos are accepted without a check. An image path that ImageUtils2.isValidImage rejects
     * shows the invalid_image toast and blocks the selection.
     */
    final boolean canSelectMedia(@NonNull Context context, @NonNull Media item) {
        if (item.isVideo()) return true;
        if (!ImageUtils2.isValidImage(item.path)) {
            ToastHelper.showRes(context, R.string.invalid_image);
            return false;
        }
        return true;
    }

    static class MediaViewHolder extends RecyclerView.ViewHolder {
        private PhotoView imageView;

        MediaViewHolder(@NonNull PhotoView itemView) {
            super(itemView);
            this.imageView = itemView;
        }

        void bind(@NonNull Media data) {
            String path = data.path;
            if (!TextUtils.isEmpty(path)) {
                // A .gif path is loaded with asBitmap, so the cell shows a still image instead of
                // playing the animation.
                if (path.endsWith(".gif")) {
                    Glide.with(imageView.getContext())
                            .load(path)
                            .asBitmap()
                            .into(imageView.photo);
                } else {
                    Glide.with(imageView.getContext())
                            .load(path)
                            .into(imageView.photo);
                }
            }
            // Videos show their duration and never the edit marker. Images clear the duration
            // text, so a recycled video cell does not keep its label.
            if (data.isVideo()) {
                imageView.setDuration(formatDuration(data.duration));
                imageView.setEditView(false);
            } else {
                imageView.setDuration("");
                // 绘制是否展示美化 icon
                if (Beautify4Page.markedPaths.containsKey(path)) {
                    imageView.setEditView(true);
                } else {
                    imageView.setEditView(false);
                }
            }
        }
    }

    /**
     * Rounds milliseconds to the nearest second: 125600 ms becomes 126 s, shown as "02:06".
     * Minutes are taken modulo 60, so 3725000 ms prints "02:05".
     */
    private static String formatDuration(long duration) {
        // 媒体的时长是四舍五入的
        long sec = (duration + 500) / 1000;
        long minutes = sec / 60 % 60;
        long seconds = sec % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
