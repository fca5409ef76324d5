package com.velrivex.common.minepage;

import com.velrivex.ctrls.pickerview.PickerDateView;
import com.velrivex.utils.CommonUtils;

/**
 * 个人资料 - 生日选择: shows the picked date and its constellation, keeps it in mineInfo and sends
 * it to the server with the other profile fields (birthday_year, birthday_month, birthday_day).
 */
class BirthdayPickListener implements PickerDateView.OnDateSetListener {
    private final MineEditActivity activity;

    BirthdayPickListener(MineEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        activity.birthText.setText(year + "-" + monthOfYear + "-" + dayOfMonth);
        activity.constellationText.setText(CommonUtils.getConstellation(monthOfYear, dayOfMonth));
        activity.mineInfo.userinfo.birthday_year = String.valueOf(year);
        activity.mineInfo.userinfo.birthday_month = String.valueOf(monthOfYear);
        activity.mineInfo.userinfo.birthday_day = String.valueOf(dayOfMonth);
        activity.changed = true;
        activity.mediaUploader.putParam("birthday_year", year);
        activity.mediaUploader.putParam("birthday_month", monthOfYear);
        activity.mediaUploader.putParam("birthday_day", dayOfMonth);
        activity.mediaUploader.loadMineInfo();
    }
}
