/*
 * Base RecyclerView adapter for paged Media lists. Every subclass shares one static
 * MediaDiffCallback, so updates match items by id and compare them with equals.
 */
package cn.garmevio.paging;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.paging.model.Media;

public abstract class AbsMediaAdapter<VH extends RecyclerView.ViewHolder> extends PagedListAdapter<Media, VH> {

    // Diff对比的回调函数
    private static DiffUtil.ItemCallback<Media> diffCallback = new MediaDiffCallback();

    public AbsMediaAdapter() {
        super(diffCallback);
    }

    /**
     * Widens getItem from protected to public; it may return null for positions whose page has not
     * loaded yet.
     */
    @Override
    public Media getItem(int position) {
        return super.getItem(position);
    }
}
