/*
 * Handles slot events from RhythmAdapter. Removing a photo clears that slot and shifts every later
 * filled slot left to close the gap, keeping each path with its Image. A plain click only
 * refreshes the next button.
 */
package com.elnenor.musictemplate.album;

import cn.garmevio.recycleview.AbsAdapter;

import com.elnenor.videotemplatelibs.R;
import com.elnenor.videotemplatelibs.rhythm.entity.Image;

import java.util.ArrayList;

import app.util.toast.ToastUtils2;

class RemoveItemListener implements RhythmAdapter.OnSlotClickListener {

    final AlbumActivity activity;

    RemoveItemListener(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public void onItemRemove(RhythmAdapter.RhythmSlot data, int position) {
        ToastUtils2.onEvent(activity, R.string.照片视频编辑_移除照片);
        // The slot is cleared first, so the removed photo is not gathered by the loop below.
        data.setPath(null);
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<Image> images = new ArrayList<>();
        // Gathers and empties the filled slots from position on; removing B from A, B, C gathers
        // [C], and the next loop writes it to slot 1, which leaves A, C, empty.
        for (int i = position; i < activity.rhythmAdapter.getItems().size(); i++) {
            RhythmAdapter.RhythmSlot d = (RhythmAdapter.RhythmSlot) activity.rhythmAdapter.getItems().get(i);
            if (d.getPath() != null) {
                paths.add(d.getPath());
                images.add(d.getImage());
                d.setPath(null);
                d.setImage(null);
            }
        }
        for (int i = position; i < activity.rhythmAdapter.getItems().size(); i++) {
            RhythmAdapter.RhythmSlot d = (RhythmAdapter.RhythmSlot) activity.rhythmAdapter.getItems().get(i);
            int p = i - position;
            if (p >= paths.size()) break;
            d.setPath(paths.get(p));
            // setImage comes after setPath because setPath drops the Image whenever the path
            // changes.
            d.setImage(images.get(p));
        }
        activity.rhythmAdapter.notifyItemRangeChanged(position, activity.rhythmAdapter.getItems().size());
        activity.updateNextButton();
    }

    @Override
    public void onItemClick(AbsAdapter.ItemData itemData, int position) {
        activity.updateNextButton();
    }

    @Override
    public void onItemLongPress(AbsAdapter.ItemData itemData, int position) {

    }

    @Override
    public void onItemPressed(AbsAdapter.ItemData itemData, int position) {

    }
}
