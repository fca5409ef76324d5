/*
 * Copies the check box state into the page's bordered flag on every change.
 */
package com.velrivex.common.iamgeclip;

import android.widget.CompoundButton;

class KeepOriginalCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ImageClipPage page;

    KeepOriginalCheckListener(ImageClipPage page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.page.bordered = isChecked;
    }
}
