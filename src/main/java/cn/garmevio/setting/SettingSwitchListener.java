/*
 * Saves each settings toggle to the SettingManager singleton as soon as the user flips it. The
 * switch is found by comparing the view with the page's fields in order. Every switch except sound
 * and smart beauty first logs an on or off event through both MyBeautyStat and StatTracker, then
 * calls its own setter. A view that matches none of the fields is ignored.
 */
package cn.garmevio.setting;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;

import my.zaldeZo.R;

class SettingSwitchListener implements SettingSliderBtn.OnSwitchListener {

    final SettingPage page;

    SettingSwitchListener(SettingPage page) {

        this.page = page;
    }

    /**
     * selected is the switch's state after the flip, and it reaches the setter unchanged.
     */
    @Override
    public void onSwitch(View v, boolean selected) {
        // The sound switch is written without any statistics call.
        if (v == this.page.soundSwitch) {
            SettingManager.getInstance(this.page.getContext()).setSoundOn(selected);
        } else if (v == this.page.pushSwitch) {
            // The on and off branches each use their own pair of identifiers, so flipping a switch
            // on and then off logs two different events.
            if (selected) {
                MyBeautyStat.onClickByRes(2131822450);
                StatTracker.trackResId(this.page.getContext(), R.integer.菜单_设置_照片日期水印开);
            } else {
                MyBeautyStat.onClickByRes(2131822449);
                StatTracker.trackResId(this.page.getContext(), R.integer.菜单_设置_照片日期水印关);
            }

            SettingManager.getInstance(this.page.getContext()).setPushOn(selected);
        } else if (v == this.page.watermarkSwitch) {
            if (selected) {
                MyBeautyStat.onClickByRes(2131822452);
                StatTracker.trackResId(this.page.getContext(), R.integer.菜单_设置_直接开启镜头开);
            } else {
                MyBeautyStat.onClickByRes(2131822451);
                StatTracker.trackResId(this.page.getContext(), R.integer.菜单_设置_直接开启镜头关);
            }
            SettingManager.getInstance(this.page.getContext()).setWatermarkOn(selected);
        } else if (v == this.page.locationSwitch) {
            if (selected) {
                MyBeautyStat.onClickByRes(2131822440);
                StatTracker.trackResId(this.page.getContext(), R.integer.菜单_设置_保存原图开);
            } else {
                MyBeautyStat.onClickByRes(2131822439);
                StatTracker.trackResId(this.page.getContext(), R.integer.菜单_设置_保存原图关);
            }

            SettingManager.getInstance(this.page.getContext()).setLocationOn(selected);
        } else if (v == this.page.deleteConfirmSwitch) {
            if (selected) {
                MyBeautyStat.onClickByRes(2131822459);
                StatTracker.trackResId(this.page.getContext(), R.integer.菜单_设置_读秒声音开);
            } else {
                MyBeautyStat.onClickByRes(2131822458);
                StatTracker.trackResId(this.page.getContext(), R.integer.菜单_设置_读秒声音关);
            }

            SettingManager.getInstance(this.page.getContext()).setDeleteConfirmOn(selected);
        } else if (v == this.page.reverseSelfieSwitch) {
            if (selected) {
                MyBeautyStat.onClickByRes(2131822446);
                StatTracker.trackResId(this.page.getContext(), R.integer.菜单_设置_快门声音开);
            } else {
                MyBeautyStat.onClickByRes(2131822445);
                StatTracker.trackResId(this.page.getContext(), R.integer.菜单_设置_快门声音关);
            }
            SettingManager.getInstance(this.page.getContext()).setReverseSelfieOn(selected);
        } else if (v == this.page.shareDeleteSwitch) {
            if (selected) {
                MyBeautyStat.onClickByRes(2131822457);
                StatTracker.trackResId(this.page.getContext(), R.integer.菜单_设置_记住上一次美颜模式开);
            } else {
                MyBeautyStat.onClickByRes(2131822456);
                StatTracker.trackResId(this.page.getContext(), R.integer.菜单_设置_记住上一次美颜模式关);
            }

            SettingManager.getInstance(this.page.getContext()).setShareDeleteOn(selected);
        } else if (v == this.page.previewCheckSwitch) {
            if (selected) {
                MyBeautyStat.onClickByRes(2131822443);
                StatTracker.trackResId(this.page.getContext(), R.integer.菜单_设置_安卓高清画质开);
            } else {
                MyBeautyStat.onClickByRes(2131822442);
                StatTracker.trackResId(this.page.getContext(), R.integer.菜单_设置_安卓高清画质关);
            }

            SettingManager.getInstance(this.page.getContext()).setPreviewCheckOn(selected);
        } else if (v == this.page.smartBeautySwitch) {
            if (selected) {
                MyBeautyStat.onClickByRes(2131822455);
            } else {
                MyBeautyStat.onClickByRes(2131822454);
            }

            SettingManager.getInstance(this.page.getContext()).setSmartBeautyOn(selected);
        }
    }
}
