/*
 * Shared click handler for grid cells. It resolves the clicked view to its adapter position and
 * fetches that media item. The item is forwarded to the adapter's listener only when
 * canSelectMedia accepts it.
 */
package cn.garmevio.media;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.paging.model.Media;

/**
 * 相册媒体文件点击监听器
 */
class MediaItemClickListener implements View.OnClickListener {

    final MediaAdapter adapter;

    MediaItemClickListener(MediaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ViewGroup.LayoutParams layoutPrams = v.getLayoutParams();
        // Only views laid out by a RecyclerView carry these params; clicks on any other view are
        // ignored.
        if (layoutPrams instanceof RecyclerView.LayoutParams) {
            int position = ((RecyclerView.LayoutParams) layoutPrams).getViewAdapterPosition();
            // A negative value is RecyclerView.NO_POSITION, returned while the view is being
            // removed or a data change has not been laid out yet.
            if (position < 0) {
                // 当前 item 未绑定在 recycle 中
                return;
            }
            // 获取当前项点击所对应的媒体数据
            Media item = adapter.getItem(position);
            // canSelectMedia is checked last, so its invalid-image toast appears only when a
            // listener exists and the item is non-null.
            if (adapter.mListener != null
                    && item != null
                    && adapter.canSelectMedia(v.getContext(), item)) {
                // 页面跳转
                adapter.mListener.onMediaSelected(v, position, item);
            }
        }
    }

}
