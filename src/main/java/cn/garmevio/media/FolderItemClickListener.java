package cn.garmevio.media;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The folder list's one row listener: it finds the clicked row's position from its view and hands
 * that album to the adapter's folder listener.
 */
class FolderItemClickListener implements View.OnClickListener {

    final MediaFolderAdapter adapter;

    FolderItemClickListener(MediaFolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!(v.getParent() instanceof RecyclerView)) {
            return;
        }
        int position = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
        cn.garmevio.albumlibs.model.Album album = adapter.getItem(position);
        if (album != null && adapter.folderListener != null) {
            adapter.folderListener.onFolderSelected(v, position, album);
        }
    }
}
