/*
 * Handles the back key on the mobile-data download prompt: it dismisses the dialog and cleans up
 * the owning callback, which may finish its Activity.
 */
package cn.garmevio.resource;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener
{
	final ResourceCmdProCheckUtil.CommandCallback owner;

	DialogKeyListener(ResourceCmdProCheckUtil.CommandCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(dialog != null)
			{
				dialog.dismiss();
			}
			owner.cleanup(true);
		}
		// Returning false leaves the key event to the dialog's default handling.
		return false;
	}
}
