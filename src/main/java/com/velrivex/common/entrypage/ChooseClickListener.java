/*
 * Opens the album chooser for a PublishEntryPopup, copying the popup's current selection settings
 * into the launch parameters.
 */
package com.velrivex.common.entrypage;

import com.velrivex.common.loader.ActivityLoader;

import java.util.HashMap;

class ChooseClickListener implements PublishEntryView.ButtonClickListener {
    final PublishEntryPopup popup;

    ChooseClickListener(PublishEntryPopup popupWindow) {
        popup = popupWindow;
    }

    /**
     * Values are read from the popup at click time, so setters called after construction still
     * take effect.
     */
    @Override
    public void onClickBtn() {
        HashMap params = new HashMap();
        params.put("choose_max_key", popup.chooseMax);
        params.put("choose_model_key", popup.chooseModel);
        params.put("choose_video_key", popup.chooseVideo);
        params.put("isContinue", popup.continueFlag);
        params.put("isDialogAtQuite", popup.dialogAtQuite);
        params.put("isLimit", popup.limit);
        params.put("selected_list", popup.selectedList);
        // A fragment is used when one was set, so that the result goes back to it; otherwise the
        // context is used.
        Object target = popup.fragment == null ? popup.context : popup.fragment;
        // The id string is passed through unchanged. The result arrives under request code 33.
        ActivityLoader.startActivityFromWithAnim(target, "1280021111", params, 33, 0);
    }
}
