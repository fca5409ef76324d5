/*
 * Handles the two buttons of the confirm dialog that SettingFrameListener raises when its toggle
 * is turned off. The left button closes the dialog and switches the slider back on. The confirm
 * button stores the string false under isWifiTransportImgs, calls StorageService.setWifiTransport
 * with false and closes the dialog.
 */
package cn.garmevio.cloudAlbum.frame;

import android.view.View;

import cn.garmevio.setting.SettingSliderBtn;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.storage.StorageService;
import cn.garmevio.utils.ScaleTouchListener;

class SettingClickListener extends ScaleTouchListener {

    final SettingFrameListener settingFrame;
    final SettingSliderBtn button;

    SettingClickListener(SettingFrameListener settingFrame, SettingSliderBtn button) {
        this.settingFrame = settingFrame;
        this.button = button;
    }

    @Override
    public void onPressed(View v) {
    }

    @Override
    public void onPressStateChanged(View v) {
    }

    @Override
    public void onClick(View v) {
        if (v == settingFrame.frame.dialog.leftBtn) {
            settingFrame.frame.dialog.dismiss();
            // Switching the slider back on keeps it matching the stored setting, which was not
            // changed when the toggle went off.
            button.setSwitchStatus(true);
        }
        else if (v == settingFrame.frame.dialog.confirmBtn) {
            PreferenceUtils.saveValue(settingFrame.frame.getContext(), (Object) "isWifiTransportImgs", "false");

            StorageService.setWifiTransport(settingFrame.frame.context, false);
            settingFrame.frame.dialog.dismiss();
        }
    }
}
