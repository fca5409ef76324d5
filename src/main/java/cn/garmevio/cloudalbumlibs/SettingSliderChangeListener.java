/*
 * Forwards each slider switch, with the slider view and its new on/off value, to the setting
 * delegate's onToggleChanged when a delegate is set.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

import cn.garmevio.setting.SettingSliderBtn;

class SettingSliderChangeListener implements SettingSliderBtn.OnSwitchListener {
    final AbsAlbumSettingFrame settingFrame;

    SettingSliderChangeListener(AbsAlbumSettingFrame frame) {
        settingFrame = frame;
    }

    @Override
    public void onSwitch(View sliderBtn, boolean value) {
        if (settingFrame.delegate != null) {
            settingFrame.delegate.onToggleChanged(sliderBtn, value);
        }
    }
}
