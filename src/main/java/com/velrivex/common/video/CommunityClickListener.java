/*
 * Click handler that finishes every activity tracked by ActivityStack and then clears the
 * CommunityManager's own activity stack; the page it holds is not consulted.
 */
package com.velrivex.common.video;

import android.view.View;

import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.utils.ActivityStack;

class CommunityClickListener implements View.OnClickListener {
    final CutVideoPage page;

    CommunityClickListener(CutVideoPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ActivityStack.finishAll();
        CommunityManager.getInstance().clearActivityStack();
    }
}
