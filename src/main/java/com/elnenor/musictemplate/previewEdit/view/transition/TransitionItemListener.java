/*
 * Handles taps on the transition list: the tapped transition is assigned to the currently selected
 * scene, and that scene's row is redrawn. Press and long-press do nothing.
 */
package com.elnenor.musictemplate.previewEdit.view.transition;

import cn.garmevio.recycleview.AbsAdapter;

class TransitionItemListener implements AbsAdapter.ItemListener {
    final TransitionPage page;

    TransitionItemListener(TransitionPage transitionPage) {
        this.page = transitionPage;
    }

    @Override
    public void onItemPressed(AbsAdapter.ItemData itemData, int position) {

    }

    @Override
    public void onItemClick(AbsAdapter.ItemData itemData, final int position) {
        TransitionAdapter.TransitionItemData data = (TransitionAdapter.TransitionItemData) itemData;
        SceneAdapter.SceneItemData curData = (SceneAdapter.SceneItemData) page.sceneAdapter.getSelectedItem();
        // If no scene is selected, the tap changes nothing.
        if (curData != null) {
            // The id is stored on the scene list item, where SceneItemListener reads it back for
            // highlighting, and on the scene itself.
            curData.position = data.transitionId;
            curData.scene.transitionId = curData.position;
            // Only the selected scene's row is redrawn.
            page.sceneAdapter.notifyItemChanged(page.sceneAdapter.getSelectedPosition());
        }
    }

    @Override
    public void onItemLongPress(AbsAdapter.ItemData itemData, int position) {

    }
}
