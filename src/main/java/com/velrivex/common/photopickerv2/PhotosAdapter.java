/*
 * Feeds the picker grid: each position binds a PhotoPickerItemView with its media, its place in
 * the selection, the mode, and a pick state derived from how many and which items are selected.
 * The selection is an ordered list, so a media's 1-based position in it is the number on its
 * badge. setMedias replaces that selection and refreshes only the cells near the screen; per-item
 * taps go to callback objects built from the adapter, position and media.
 */
package com.velrivex.common.photopickerv2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.albumlibs.model.Media;
import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;

public class PhotosAdapter extends RecyclerView.Adapter {
    ArrayList<Media> medias;
    ArrayList<Media> selected = new ArrayList<>();
    Context context;
    GridLayoutManager layoutManager;
    /**
     * Selection limit; reaching it switches the pick state to single.
     */
    final int maxCount = 9;
    boolean original = false;
    int mode;//0:正常模式，1：单选模式
    CountChangeListener listener;

    public PhotosAdapter(ArrayList<Media> medias, Context context, GridLayoutManager layoutManager, int mode) {
        if (medias != null)
            this.medias = medias;
        else
            this.medias = new ArrayList<>();
        this.context = context;
        this.layoutManager = layoutManager;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return medias.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.photos_item, null);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PhotoPickerItemView item = ((ItemViewHolder) holder).photoItemView;
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) item.getLayoutParams();
        // Each cell is sized to a third of the screen's short side to fill three columns; the
        // inflated item must sit in a RelativeLayout for this cast.
        p.width = CommonUtils.shortSide / 3;
        p.height = CommonUtils.shortSide / 3;
        final Media media = medias.get(position);
        SelectionState s = getSelection(media);
        item.setData(media, s.selected, s.index, mode, getPickState());
        item.setOnItemClickListener(new ItemActionCallback(this, position, media));
    }

    SelectionState getSelection(Media m) {
        SelectionState retVal = new SelectionState();
        boolean selected = this.selected.contains(m);
        if (selected) {
            retVal.selected = true;
            // Badge numbers are 1-based: with selection [a, b], b gets 2.
            retVal.index = this.selected.indexOf(m) + 1;
        } else {
            // fall back to matching by path
            for (int i = 0; i < this.selected.size(); i++) {
                // Matching by path also marks a media as selected when the selection holds a
                // different object for the same file, such as a list read back from an Intent.
                if (m.path.equals(this.selected.get(i).path)) {
                    retVal.selected = true;
                    retVal.index = i + 1;
                    break;
                }
            }
        }
        return retVal;
    }

    /**
     * Replaces the selection list, not the grid items, then rebinds the cells around the viewport.
     */
    public void setMedias(ArrayList<Media> medias) {
        this.selected.clear();
        this.selected.addAll(medias);
        notifyVisibleItems();
    }

    final void notifyVisibleItems() {
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();
        // The range covers firstPos up to lastPos - 1; the loop's first pass adds lastPos, and
        // later passes reach four more positions beyond each end so nearby cached cells refresh
        // too. The item view skips reloading an unchanged thumbnail on these rebinds.
        notifyItemRangeChanged(firstPos, lastPos - firstPos, true);
        // Failing notifications are caught and logged so they do not abort the refresh.
        try {
            for (int i = 0; i < 5; i++) {
                notifyItemChanged(firstPos - i, true);
                notifyItemChanged(lastPos + i, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(CountChangeListener listener) {
        this.listener = listener;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public PhotoPickerItemView photoItemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            photoItemView = itemView.findViewById(R.id.photo_items);
        }
    }

    public interface CountChangeListener {
        void onCountChanged(int count);
    }

    private int getPickState() {
        // Selection size sets the state: 0 gives all; 1 gives videoOnly for a video and imageOnly
        // for an image; 2 to 8 give imageOnly; 9 gives single. For example, one selected image
        // masks every video cell.
        if (selected.size() > 1 && selected.size() < maxCount) {
            return ViewModeFlags.imageOnly;
        } else if (selected.size() == 1) {
            if (selected.get(0).isVideo()) {
                return ViewModeFlags.videoOnly;
            } else {
                return ViewModeFlags.imageOnly;
            }
        } else if (selected.size() == maxCount) {
            return ViewModeFlags.single;
        } else {
            return ViewModeFlags.all;
        }
    }

    /**
     * Clears the list passed to the constructor, which PhotoPickerLayout also holds, so the grid
     * has no items afterwards.
     */
    public void release() {
        context = null;
        if (medias != null) {
            medias.clear();
            medias = null;
        }
    }
}
