/*
 * Dialog button handler that toggles the Weixin share mode, reaching the context through the
 * long-click listener's frame; the pressed button index is ignored.
 */
package cn.garmevio.share;

import android.content.DialogInterface;

import cn.garmevio.setting.SettingPage;

class SettingOpenListener implements DialogInterface.OnClickListener
{
    final ShareFrameLongClickListener longClick;
    SettingOpenListener(ShareFrameLongClickListener tar)
    {
        longClick = tar;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        SettingPage.toggleWeixinShareMode(longClick.frame.context);
    }
}
