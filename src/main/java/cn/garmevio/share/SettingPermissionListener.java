/*
 * Dialog button handler that toggles the Instagram share mode, reaching the context through the
 * long-click listener's frame; which button was pressed is not checked.
 */
package cn.garmevio.share;

import android.content.DialogInterface;

import cn.garmevio.setting.SettingPage;

class SettingPermissionListener implements DialogInterface.OnClickListener
{
    final ShareFrameLongClickListener longClick;
    SettingPermissionListener(ShareFrameLongClickListener tar)
    {
        longClick = tar;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        SettingPage.toggleInstagramShareMode(longClick.frame.context);
    }
}
