/*
 * Diff rules for paged Media: two items are the same entry when their ids match, and unchanged
 * when Media.equals holds.
 */
package cn.garmevio.paging;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import cn.garmevio.paging.model.Media;

final class MediaDiffCallback extends DiffUtil.ItemCallback<Media> {
    @Override
    public boolean areContentsTheSame(@NonNull Media oldItem, @NonNull Media newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areItemsTheSame(@NonNull Media oldItem, @NonNull Media newItem) {
        return oldItem.id == newItem.id;
    }
}
