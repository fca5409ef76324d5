/*
 * After a drag ends, resets each slot's duration from the template scene at the same index, so
 * durations stay with positions while photos move between slots. Swipes, drag starts and moves do
 * nothing.
 */
package com.elnenor.musictemplate.album;

import cn.garmevio.recycleview.AbsDragAdapter;

class SceneDurationDragListener implements AbsDragAdapter.DragListener {

    final AlbumActivity activity;

    SceneDurationDragListener(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public void onItemSwiped(AbsDragAdapter.DragItemData data, int position) {

    }

    @Override
    public void onItemDragStart(AbsDragAdapter.DragItemData data, int position) {

    }

    @Override
    public void onItemMoved(AbsDragAdapter.DragItemData data, int fromPosition, int toPosition) {

    }

    @Override
    public void onDragEnd(AbsDragAdapter.DragItemData data, int toPosition) {
        // Only the shorter of the two lists is walked, so extra slots or scenes are left as they
        // are.
        int size = Math.min(activity.musicTemplate.templateData.sceneList.size(), activity.rhythmAdapter.getItems().size());
        for (int i = 0; i < size; i++) {
            RhythmAdapter.RhythmSlot sd = (RhythmAdapter.RhythmSlot) activity.rhythmAdapter.getItems().get(i);
            sd.duration = activity.musicTemplate.templateData.sceneList.get(i).getDurationSecond();
        }
        activity.rhythmAdapter.notifyDataSetChanged();
    }

}
