/*
 * Button handler for the player error dialog: it dismisses the dialog, then calls onBack on the
 * owner's page.
 */
package cn.garmevio.preview;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
    final PlayerEventListener owner;
    DismissClickListener(PlayerEventListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.page.onBack();
    }
}
