/*
 * On a long press of shareItem5 or shareItem4, asks whether to change the Weixin or the Instagram
 * share mode, but only while that mode is on. The Yes button hands this listener to
 * SettingOpenListener or SettingPermissionListener, which toggle the mode through frame.context.
 */
package cn.garmevio.share;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import cn.garmevio.setting.SettingPage;

import my.zaldeZo.R;

class ShareFrameLongClickListener implements View.OnLongClickListener
{
    final ShareFrame frame;
    ShareFrameLongClickListener(ShareFrame tar)
    {
        frame = tar;
    }

    public boolean onLongClick(View v)
    {
        // Long presses during the frame's animation are not consumed and show no dialog.
        if(frame.animating)
            return false;

        if(v == frame.shareItem5) {
            // With Weixin mode off, shareItem5 falls through to return false and no dialog
            // appears.
            if (SettingPage.isWeixinShareMode(frame.context)) {

                AlertDialog dialog;
                dialog = new AlertDialog.Builder(frame.context).create();
                dialog.setTitle(frame.context.getResources().getString(R.string.confirm_title));

                dialog.setMessage(frame.context.getResources().getString(R.string.share_frame_weixin_mode));

                // The positive button receives this listener so that SettingOpenListener can reach
                // the frame's context.
                dialog.setButton(android.content.DialogInterface.BUTTON_POSITIVE, frame.context.getResources().getString(R.string.yes), new SettingOpenListener(ShareFrameLongClickListener.this));
                // The No button has a null listener, so it only closes the dialog and the mode
                // stays unchanged.
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, frame.context.getResources().getString(R.string.no), (DialogInterface.OnClickListener) null);
                dialog.show();
                return true;
            }
        } else {
            if (v == frame.shareItem4) {
                // shareItem4 is checked against the Instagram mode rather than the Weixin one;
                // with that mode off no dialog is shown.
                if (SettingPage.isInstagramShareMode(frame.context)) {
                    AlertDialog dialog;
                    dialog = new AlertDialog.Builder(frame.context).create();
                    dialog.setTitle(frame.context.getResources().getString(R.string.confirm_title));
                    dialog.setMessage(frame.context.getResources().getString(R.string.share_frame_instagram_mode));
                    // SettingPermissionListener toggles the Instagram mode when Yes is pressed.
                    dialog.setButton(android.content.DialogInterface.BUTTON_POSITIVE, frame.context.getResources().getString(R.string.yes), new SettingPermissionListener(ShareFrameLongClickListener.this));
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, frame.context.getResources().getString(R.string.no), (DialogInterface.OnClickListener) null);
                    dialog.show();
                    // Only a shown dialog makes the press count as handled.
                    return true;
                }
            }
        }
        // Returns false when no dialog was shown. On Android an unconsumed long press may still be followed by
        // onClick when the finger lifts, which starts the share.
        return false;
    }
}
