/*
 * Photo-pick button handler for FunctionEntryPopup; it opens the album picker only when the login
 * check passes.
 */
package com.velrivex.common.entrypage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.PressScaleClickListener;
import com.garnefen.circle.CircleLoginFacade;

class PhotoPickClickListener extends PressScaleClickListener {
    final FunctionEntryPopup popup;

    PhotoPickClickListener(FunctionEntryPopup functionEntryPopup) {
        popup = functionEntryPopup;
    }

    @Override
    public void onRelease(View view) {
        // When the check fails nothing happens here, and the popup stays open.
        if (!CircleLoginFacade.checkLoginById(popup.context, R.integer.好朋友_发布照片_右上角icon)) {
            return;
        } else {
            popup.openPhotoPicker();
        }
    }
}
