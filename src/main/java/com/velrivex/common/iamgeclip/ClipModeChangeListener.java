/*
 * Maps the radio group's checked button to a clip view mode: the fit button selects mode 1 and the
 * clip button selects mode 0.
 */
package com.velrivex.common.iamgeclip;

import android.widget.RadioGroup;

import cn.garmevio.communitylib.R;

class ClipModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ImageClipPage page;

    ClipModeChangeListener(ImageClipPage page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Re-reads the checked id from the group instead of using the argument; any other id
        // leaves the mode as it was.
        checkedId = group.getCheckedRadioButtonId();
        if (checkedId == R.id.opusimageclippage_modefit_id) {
            this.page.clipView.setMode(1);
        } else if (checkedId == R.id.opusimageclippage_modeclip_id) {
            this.page.clipView.setMode(0);
        }
    }
}
