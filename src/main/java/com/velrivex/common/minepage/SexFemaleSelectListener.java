/*
 * Selects female: sets isMale false and shows only the female check icon.
 */
package com.velrivex.common.minepage;

import android.view.View;

/**
 * 编辑性别页 - 女性选择
 */
class SexFemaleSelectListener implements View.OnClickListener {
    private final EditSexActivity activity;

    SexFemaleSelectListener(EditSexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isMale = false;
        activity.femaleIcon.setVisibility(View.VISIBLE);
        activity.maleIcon.setVisibility(View.GONE);
    }
}
