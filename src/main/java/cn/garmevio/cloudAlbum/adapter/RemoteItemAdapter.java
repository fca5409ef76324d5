/*
 * Shows upload transfers as groups (TransportItem) of rows (UploadTask) and reacts to taps in two
 * modes. Mode 1 toggles entries in selectedItems and reports the count. Mode 0 removes an entry
 * from an error group (status 2) at once. In a waiting group (status 3) it first shows a confirm
 * dialog, unless TransportManager.bypassNetCheck is already set. Each removal edits
 * TransportManager's lists, renames or drops the group, rebinds and re-enqueues the file. Live
 * progress reaches a row through RemoteProgressListener.
 */
package cn.garmevio.cloudAlbum.adapter;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.cloudAlbum.TransportManager;
import cn.garmevio.cloudalbumlibs.ContextEventCallbacks;
import cn.garmevio.cloudalbumlibs.adapter.TransportAdapter;
import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.cloudalbumlibs.api.ImageLoader;
import cn.garmevio.cloudalbumlibs.model.TransportItem;
import cn.garmevio.cloudalbumlibs.model.UploadTask;
import cn.garmevio.cloudAlbum.page.widget.ProgressView;
import cn.garmevio.storage.StorageService;

import java.util.List;

import my.zaldeZo.R;

public class RemoteItemAdapter extends TransportAdapter {
    /**
     * Target of the onLoginSuccess, onLoginFailure and onPayFailure calls; RemoteDeleteListener
     * reads it directly.
     */
    ContextEventCallbacks transferManager;

    public RemoteItemAdapter(Context context, List<TransportItem> items, ContextEventCallbacks transferManager) {
        super(context, items);
        this.transferManager = transferManager;
    }

    /**
     * Drops the entry from its token's list in folderUploadMap, then counts what remains with
     * getFolderUploadCount. At zero the map is cleared and the whole group removed. Otherwise only
     * the row goes and the title is reformatted with the count, e.g. 2 left gives the waiting
     * title with 2. RemoteDeleteListener calls this after OK.
     */
    final void removeRemote(TransportItem item, UploadTask entry) {
        List<UploadTask> entries = TransportManager.getInstance(context).folderUploadMap.get(entry.getToken());
        if (entries != null) {
            entries.remove(entry);
        }
        int size = TransportManager.getInstance(context).getFolderUploadCount();
        if (size == 0) {
            TransportManager.getInstance(context).folderUploadMap.clear();
            items.remove(item);
        } else {
            item.getItems().remove(entry);
            item.setName(context.getResources().getString(R.string.cloudalbum_transport_group_upload_waiting, size));
        }
        notifyDataSetChanged();
        deleteFromServer(entry);
    }

    /**
     * Status selects the header icon: 0 uploading, 1 download, 2 error, 3 waiting. Only status 3
     * shows messageView. Hiding it first stops a recycled header from keeping it visible. An
     * unknown status leaves the old icon in place.
     */
    @Override
    protected void bindTitle(ViewHolder holder, String title, int status) {
        holder.messageView.setVisibility(View.GONE);
        switch (status) {
            case 0:
                holder.iconView.setImageResource(R.drawable.cloudalbum_uploading);
                break;
            case 1:
                holder.iconView.setImageResource(R.drawable.cloudalbum_download);
                break;
            case 2:
                holder.iconView.setImageResource(R.drawable.cloudalbum_error);
                break;
            case 3:
                holder.iconView.setImageResource(R.drawable.cloudalbum_waiting);
                holder.messageView.setVisibility(View.VISIBLE);
                break;
        }
        holder.tipView.setText(title);
    }

    /**
     * In mode 1, isSelectable decides between a checkbox row, with its size text in size2View, and
     * a plain row. A row that turns unselectable is disabled; if it was checked, it is unchecked
     * and taken out of selectedItems. The progress tag lets RemoteProgressListener detect a holder
     * that was rebound to another entry.
     */
    @Override
    protected void bindItem(ViewHolder holder, UploadTask entry, int position) {
        holder.imageNameView.setText(entry.getFileName());
        String remoteUrl = context.getResources().getString(R.string.cloudalbum_transport_upload_to, entry.getRemoteUrl());
        holder.pathView.setText(remoteUrl);
        ImageLoader.load3(context, entry.getFilePath(), holder.imageView);
        holder.sizeView.setText(formatSize(entry.getChecksum()));
        holder.size2View.setText(formatSize(entry.getChecksum()));
        holder.progressView.setTag(entry);
        if (mode == 1) {
            if (isSelectable(entry, position)) {
                holder.sizeView.setVisibility(View.INVISIBLE);
                holder.size2View.setVisibility(View.VISIBLE);
                entry.setPosition(position);
                entry.setEnabled(true);

                if (entry.isCompleted()) {
                    holder.selectedView.setVisibility(View.VISIBLE);
                    holder.unselectView.setVisibility(View.INVISIBLE);
                } else {
                    holder.selectedView.setVisibility(View.INVISIBLE);
                    holder.unselectView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.sizeView.setVisibility(View.VISIBLE);
                holder.size2View.setVisibility(View.INVISIBLE);
                holder.selectedView.setVisibility(View.INVISIBLE);
                holder.unselectView.setVisibility(View.INVISIBLE);
                entry.setPosition(position);
                entry.setEnabled(false);

                if (entry.isCompleted()) {
                    entry.setCompleted(false);
                    if (selectedItems.remove(entry)) {
                        onCountChangedListener.onCountChanged(selectedItems.size());
                    }
                }
            }
        } else {
            holder.sizeView.setVisibility(View.VISIBLE);
            holder.size2View.setVisibility(View.INVISIBLE);
            holder.selectedView.setVisibility(View.INVISIBLE);
            holder.unselectView.setVisibility(View.INVISIBLE);
        }

        // Only position 0 gets a live listener and an immediate progress callback. Every other row
        // is reset to an empty bar, so a recycled holder shows no stale value.
        if (position == 0) {
            entry.setProgressListener(new RemoteProgressListener(this, holder, entry));
            entry.notifyProgress();
        } else {
            holder.progressView.setProgress(0);
        }
    }

    /**
     * Enabled entries and positions 2 and 3 are always selectable; position 0 is selectable only
     * before progress starts. Example: position 0, not enabled, progress 40 gives false, so
     * bindItem hides its checkbox; at progress 0 it gives true.
     */
    @Override
    protected boolean isSelectable(UploadTask entry, int position) {
        return entry.isEnabled() || position == 2 || position == 3 || (position == 0 && entry.getProgress() <= 0);
    }

    /**
     * Position 0 is the group header, so the child is read at position - 1. In selection mode only
     * enabled entries toggle, and isCompleted serves as the checked flag that bindItem draws.
     */
    @Override
    protected void onItemClick(int groupPosition, int position) {
        if (mode == 1 && position != 0) {
            UploadTask item2 = getItem(groupPosition).getItems().get(position - 1);
            if (item2.isEnabled()) {
                if (item2.isCompleted()) {
                    item2.setCompleted(false);
                    selectedItems.remove(item2);
                } else {
                    selectedItems.add(item2);
                    item2.setCompleted(true);
                }
                notifyDataSetChanged();
                if (onCountChangedListener != null) {
                    onCountChangedListener.onCountChanged(selectedItems.size());
                }
            }
        } else if (mode == 0) {
            TransportItem item = getItem(groupPosition);
            if (item == null || position == 0) return;
            UploadTask entry = item.getItems().get(position - 1);
            // Error group: the task is removed from StorageService by priority and from
            // uploadedList, then re-enqueued. The title is recounted from uploadedList, or the
            // group is dropped when that list is empty.
            if (item.getStatus() == 2) {
                if (position != 0) {
                    StorageService.removeTask(context, entry.getPriority());
                    TransportManager.getInstance(context).uploadedList.remove(entry);
                    deleteFromServer(entry);

                    int size = TransportManager.getInstance(context).uploadedList.size();
                    if (size == 0) {
                        items.remove(item);
                    } else {
                        item.getItems().remove(entry);
                        item.setName(context.getResources().getString(R.string.cloudalbum_transport_group_upload_unfinished, size));
                    }
                    notifyDataSetChanged();
                }
            }
            // Waiting group: after onPayFailure, removal is immediate when an earlier OK in either
            // adapter set bypassNetCheck; otherwise the user confirms first.
            if (item.getStatus() == 3) {
                if (position != 0) {
                    transferManager.onPayFailure(context);
                    if (TransportManager.bypassNetCheck) {
                        removeRemote(item, entry);
                    } else {
                        showConfirmDialog(item, entry);
                    }
                }
            }
        }
    }

    /**
     * Builds a wrap-content dialog with theme-tinted buttons and the upload-on-mobile message. The
     * callback holds the dialog so either button can dismiss it.
     */
    private void showConfirmDialog(TransportItem item, UploadTask entry) {
        ConfirmDialog dialog = new ConfirmDialog(context, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageUtils2.applyThemeTint(context, dialog.getButtonBackground());
        dialog.setCancelTextRes(R.string.cloudalbum_transport_dialog_cancel);
        dialog.setOkTextRes(R.string.cloudalbum_transport_dialog_transfer);
        dialog.setMessageRes(R.string.cloudalbum_transport_upload_on_mobile);
        dialog.setCallback(new RemoteDeleteListener(this, dialog, item, entry));
        dialog.show();
    }

    /**
     * Passes the file path as a one-element array to enqueueUpload under the entry's token and
     * remote URL.
     */
    private void deleteFromServer(UploadTask entry) {
        String[] strings = new String[1];
        strings[0] = entry.getFilePath();
        TransportManager.getInstance(context).enqueueUpload(strings, entry.getToken(), entry.getRemoteUrl());
    }

    /**
     * After the base setup, tintImageView gets the ImageUtils2 theme tint.
     */
    @Override
    protected void initItemViews(View view, ProgressView progressView, ImageView imageView,
                                 TextView rightTopTextView,
                                 TextView rightBottomTextView, TextView bottomTextView, ImageView selectedView, View selectedBgView,
                                 ImageView tintImageView) {
        super.initItemViews(view, progressView, imageView, rightTopTextView, rightBottomTextView,
                bottomTextView, selectedView, selectedBgView, tintImageView);
        ImageUtils2.applyThemeTint(context, tintImageView);
    }
}
