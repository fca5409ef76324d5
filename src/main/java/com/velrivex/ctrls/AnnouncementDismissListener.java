/*
 * Forwards a dialog dismissal to the owning AnnouncementDialog's dismissListener when one is set.
 * With none set, the dismissal is ignored.
 */
package com.velrivex.ctrls;

import android.content.DialogInterface;

class AnnouncementDismissListener implements DialogInterface.OnDismissListener
{
    final AnnouncementDialog dialog;
    AnnouncementDismissListener(AnnouncementDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        if(this.dialog.dismissListener != null)
            this.dialog.dismissListener.onDismiss(dialog);
    }
}
