/*
 * Feeds a download's progress into the row that TransportItemAdapter bound. It first checks that
 * the holder's progress view is still tagged with this entry, so a recycled view is left alone.
 * The value is scaled by 1/100, e.g. 25 becomes 0.25. In selection mode it rebinds when progress
 * is positive and a checkbox is visible. When progress is zero or below and no checkbox shows, it
 * enables the entry and rebinds.
 */
package cn.garmevio.cloudAlbum.adapter;

import android.view.View;

import cn.garmevio.cloudalbumlibs.adapter.TransportAdapter;
import cn.garmevio.cloudalbumlibs.model.UploadTask;

class TransportProgressListener implements UploadTask.ProgressListener {
    final TransportItemAdapter adapter;
    final TransportAdapter.ViewHolder holder;
    final UploadTask item;

    TransportProgressListener(TransportItemAdapter adapter, TransportAdapter.ViewHolder holder, UploadTask item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onProgress(float progress) {
        if (holder.progressView.getTag() == item) {
            holder.progressView.setProgress(progress / 100f);

            if (adapter.mode == 1 && progress > 0 && (holder.unselectView.getVisibility() == View.VISIBLE || holder.selectedView.getVisibility() == View.VISIBLE)) {
                adapter.notifyDataSetChanged();
            } else if (adapter.mode == 1 && progress <= 0) {
                if (holder.unselectView.getVisibility() != View.VISIBLE && holder.selectedView.getVisibility() != View.VISIBLE) {
                    item.setEnabled(true);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
