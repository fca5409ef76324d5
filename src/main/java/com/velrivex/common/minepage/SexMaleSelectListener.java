/*
 * Selects male: sets isMale true and shows only the male check icon.
 */
package com.velrivex.common.minepage;

import android.view.View;

/**
 * 编辑性别页 - 男性选择
 */
class SexMaleSelectListener implements View.OnClickListener {
    private final EditSexActivity activity;

    SexMaleSelectListener(EditSexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isMale = true;
        activity.maleIcon.setVisibility(View.VISIBLE);
        activity.femaleIcon.setVisibility(View.GONE);
    }
}
