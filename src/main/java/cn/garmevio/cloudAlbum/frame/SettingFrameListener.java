/*
 * Handles the setting frame's delegate events. Item taps report to frame.helper and hide the menu,
 * whatever the position. Turning the toggle on saves true and enables transport at once. Turning
 * it off only raises a confirm dialog, and SettingClickListener then makes the change or undoes
 * the toggle.
 */
package cn.garmevio.cloudAlbum.frame;

import android.content.Context;
import android.view.View;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.cloudalbumlibs.AbsAlbumSettingFrame;
import cn.garmevio.setting.SettingSliderBtn;
import cn.garmevio.cloudalbumlibs.view.widget.NotificationDialog;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.storage.StorageService;
import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

class SettingFrameListener implements AbsAlbumSettingFrame.SettingDelegate {

    final CloudAlbumSettingFrame frame;
    final Context context;

    SettingFrameListener(CloudAlbumSettingFrame frame, Context context) {
        this.frame = frame;
        this.context = context;
    }

    @Override
    public void onItemSelected(int position) {
        frame.helper.onItemClick(context);
        frame.menu.show(false);
    }

    @Override
    public void onToggleChanged(View v, boolean state) {
        frame.helper.onSwitchClick(context);
        SettingSliderBtn sliderBtn = (SettingSliderBtn) v;
        if (state == false) {
            // One listener serves both buttons and tells them apart by comparing the clicked view
            // with the dialog's buttons.
            SettingClickListener clickListener = new SettingClickListener(this, sliderBtn);
            // The message joins two resource strings with the platform line separator.
            String message = frame.getResources().getString(2131821240) + System.getProperty("line.separator") + frame.getResources().getString(2131821241);
            String confirm = frame.getResources().getString(2131821475);
            String cancel = frame.getResources().getString(R.string.cancel);
            NotificationDialog.DialogParams params = new NotificationDialog.DialogParams();
            // The dialog size is given in scaled units through ScreenUtils.scaleSize.
            params.dialogWidth = ScreenUtils.scaleSize(568);
            params.dialogHeight = ScreenUtils.scaleSize(403);
            params.confirmText = confirm;
            params.cancelText = cancel;
            params.message = message;
            params.cancelTouchListener = clickListener;
            params.confirmTouchListener = clickListener;
            frame.showDialog(params);
            // The confirm button's fill is set after showDialog, from ImageUtils2.themeColorOr
            // with opaque red as the argument.
            frame.dialog.confirmBtn.setFillColor(ImageUtils2.themeColorOr(0xffff0000));
        }
        else {
            // The value is stored as the string true, which matches the string false written on
            // confirm.
            PreferenceUtils.saveValue(frame.getContext(), (Object) "isWifiTransportImgs", "true");

            StorageService.setWifiTransport(frame.context, true);
        }
    }
}
