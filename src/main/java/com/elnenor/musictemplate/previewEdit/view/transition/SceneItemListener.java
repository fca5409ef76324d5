/*
 * Handles taps on the transition page's scene list: tapping a scene highlights the transition that
 * scene currently uses in the transition list. Press and long-press do nothing.
 */
package com.elnenor.musictemplate.previewEdit.view.transition;

import cn.garmevio.recycleview.AbsAdapter;

class SceneItemListener implements AbsAdapter.ItemListener {
    final TransitionPage page;

    SceneItemListener(TransitionPage transitionPage) {
        this.page = transitionPage;
    }

    @Override
    public void onItemPressed(AbsAdapter.ItemData itemData, int position) {

    }

    @Override
    public void onItemClick(AbsAdapter.ItemData itemData, int position) {
        SceneAdapter.SceneItemData data = (SceneAdapter.SceneItemData) itemData;
        // The scene item's position field holds its transition id, which TransitionItemListener
        // writes there.
        page.transitionAdapter.selectById(data.position, true, false);
    }

    @Override
    public void onItemLongPress(AbsAdapter.ItemData itemData, int position) {

    }
}
