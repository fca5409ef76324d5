/*
 * Passes the clicked setting row's tag, as an int, to the delegate's onItemSelected.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class SettingItemClickListener implements View.OnClickListener {
    final AbsAlbumSettingFrame settingFrame;

    SettingItemClickListener(AbsAlbumSettingFrame frame) {
        settingFrame = frame;
    }

    @Override
    public void onClick(View view) {
        if (settingFrame.delegate != null) {
            // The tag must be an Integer; a null or other tag throws when cast and unboxed.
            settingFrame.delegate.onItemSelected((int) view.getTag());
        }
    }
}
