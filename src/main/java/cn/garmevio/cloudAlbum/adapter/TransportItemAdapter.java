/*
 * Shows download transfers as groups of rows and mirrors the upload adapter's tap handling. Mode 1
 * toggles selection. Mode 0 removes an entry from an error group (status 2) directly. In a waiting
 * group (status 3) it removes the entry behind a confirm dialog, unless
 * TransportManager.bypassNetCheck is already set. Removals update downloadedList or waitingList,
 * rename or drop the group, rebind, and pass the entry to enqueueDownload through saveRecord. Each
 * row's path line names the source album, and row 1 gets live progress through
 * TransportProgressListener.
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
import cn.garmevio.cloudalbumlibs.model.CloudPhotoItem;
import cn.garmevio.cloudalbumlibs.model.TransportItem;
import cn.garmevio.cloudalbumlibs.model.UploadTask;
import cn.garmevio.cloudAlbum.page.widget.ProgressView;
import cn.garmevio.storage.StorageService;

import java.util.ArrayList;
import java.util.List;

import my.zaldeZo.R;

public class TransportItemAdapter extends TransportAdapter {
    /**
     * Receives onLoginSuccess, onLoginFailure and onPayFailure; TransportDeleteListener reads it
     * directly.
     */
    ContextEventCallbacks transferManager;

    public TransportItemAdapter(Context context, List<TransportItem> items, ContextEventCallbacks transferManager) {
        super(context, items);
        this.transferManager = transferManager;
    }

    /**
     * Removes the entry from waitingList and sizes the group from what is left. At zero the group
     * leaves the list. Otherwise only the row goes and the title shows the new count, e.g. 4
     * waiting become 3. The entry is then re-enqueued through saveRecord. The dialog's OK path
     * also ends here.
     */
    void removeLocal(TransportItem item, UploadTask entry) {
        TransportManager.getInstance(context).waitingList.remove(entry);
        int size = TransportManager.getInstance(context).waitingList.size();
        if (size == 0) {
            items.remove(item);
        } else {
            item.getItems().remove(entry);
            item.setName(context.getResources().getString(R.string.cloudalbum_transport_group_download_waiting, size));
        }
        notifyDataSetChanged();
        saveRecord(entry);
    }

    /**
     * Same dialog shape as for uploads, but with the download-on-mobile message;
     * TransportDeleteListener keeps the dialog so it can dismiss it.
     */
    private void showConfirmDialog(TransportItem item, UploadTask entry) {
        ConfirmDialog dialog = new ConfirmDialog(context, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageUtils2.applyThemeTint(context, dialog.getButtonBackground());
        dialog.setCancelTextRes(R.string.cloudalbum_transport_dialog_cancel);
        dialog.setOkTextRes(R.string.cloudalbum_transport_dialog_transfer);
        dialog.setMessageRes(R.string.cloudalbum_transport_download_on_mobile);
        dialog.setCallback(new TransportDeleteListener(this, dialog, item, entry));
        dialog.show();
    }

    /**
     * Maps status to the header icon: 0 uploading, 1 download, 2 error, 3 waiting. messageView is
     * reset to GONE on every bind and shown only for status 3, so recycled headers stay correct.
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
     * Builds the file name and the download-from line, then applies the same selection rules as
     * the upload rows. Checkbox rows show size2View. Unselectable rows are disabled and lose any
     * checked state, and the count is reported again.
     */
    @Override
    protected void bindItem(ViewHolder holder, UploadTask entry, int position) {
        holder.imageNameView.setText(entry.getFileName());

        // The title starts as the remote URL. The suffix is added only when the URL does not
        // already end with it. For example, Trip becomes Trip相册 when the resource resolves to 相册,
        // and any other suffix is joined after a space.
        String title = entry.getRemoteUrl();
        String album = context.getResources().getString(2131820631);
        // Append the localized "album" word; the Chinese form is joined without a space
        if (!entry.getRemoteUrl().endsWith(album)) {
            if (album.equals("相册")) {
                title = title + album;
            } else {
                title = title + " " + album;
            }
        }

        String detail = context.getResources().getString(R.string.cloudalbum_transport_download_from, title);
        holder.pathView.setText(detail);
        ImageLoader.load3(context, entry.getFilePath(), holder.imageView);
        holder.sizeView.setText(formatSize(entry.getChecksum()));
        holder.size2View.setText(formatSize(entry.getChecksum()));
        // Tagging the progress view with the entry lets TransportProgressListener ignore updates
        // once this holder shows another row.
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

        // Here position 1, not 0, is the row that gets a live listener and an immediate progress
        // callback. Every other row gets an empty bar.
        if (position == 1) {
            entry.setProgressListener(new TransportProgressListener(this, holder, entry));
            entry.notifyProgress();
        } else {
            holder.progressView.setProgress(0);
        }
    }

    /**
     * Position 0 is the header, so children sit at position - 1. In mode 1 only enabled entries
     * toggle, with isCompleted as the checked flag. onCountChangedListener then hears the new
     * selectedItems size.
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
            // Error group: the task leaves StorageService by priority and leaves downloadedList,
            // and saveRecord re-enqueues it. The title is recounted from downloadedList: 1 left
            // keeps the group with count 1, while 0 removes the group.
            if (item.getStatus() == 2) {
                if (position != 0) {
                    StorageService.removeTask(context, entry.getPriority());
                    TransportManager.getInstance(context).downloadedList.remove(entry);
                    saveRecord(entry);

                    int size = TransportManager.getInstance(context).downloadedList.size();
                    if (size == 0) {
                        items.remove(item);
                    } else {
                        item.getItems().remove(entry);
                        item.setName(context.getResources().getString(R.string.cloudalbum_transport_group_download_unfinished, size));
                    }
                    notifyDataSetChanged();
                }
            }
            // Waiting group: onPayFailure fires first. Removal then happens at once if
            // bypassNetCheck is already true; otherwise it waits behind the confirm dialog.
            if (item.getStatus() == 3) {
                if (position != 0) {
                    transferManager.onPayFailure(context);
                    if (TransportManager.bypassNetCheck) {
                        removeLocal(item, entry);
                    } else {
                        showConfirmDialog(item, entry);
                    }
                }
            }
        }
    }

    /**
     * Selectable when enabled, at positions 2 or 3, or at position 1 while progress is 0 or below.
     * Example: position 1 at progress 20, not enabled, gives false, so its checkbox is hidden.
     */
    @Override
    protected boolean isSelectable(UploadTask entry, int position) {
        return entry.isEnabled() || position == 2 || position == 3 || (position == 1 && entry.getProgress() <= 0);
    }

    /**
     * Wraps the entry's fields into one CloudPhotoItem and enqueues that one-item list for
     * download under the entry's remote URL.
     */
    private void saveRecord(UploadTask entry) {
        CloudPhotoItem cloudPhotoItem = new CloudPhotoItem();
        cloudPhotoItem.setPath(entry.getUploadUrl());
        cloudPhotoItem.setThumbnail(entry.getChecksum());
        cloudPhotoItem.setModifiedTime(entry.getFilePath());
        List<CloudPhotoItem> records = new ArrayList<>();
        records.add(cloudPhotoItem);
        TransportManager.getInstance(context).enqueueDownload(records, entry.getRemoteUrl());
    }

    /**
     * Base view setup runs first, then the ImageUtils2 theme tint is applied to tintImageView.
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
