/*
 * Dialog button callback that closes its given dialog and opens the system internal storage
 * settings screen.
 */
package cn.garmevio.beautify4;

import android.content.Context;
import android.content.Intent;

import cn.garmevio.utils.CustomDialog;
import cn.garmevio.widget.FullscreenDialog;

class StorageSettingsClickListener implements CustomDialog.DialogCallback
{
	final Beautify4Page page;
	final CustomDialog waitDialog;

	StorageSettingsClickListener(Beautify4Page arg0, CustomDialog arg1)
	{
		page = arg0;
		waitDialog = arg1;
	}

	@Override
	public void onClick(FullscreenDialog dialog)
	{
		this.waitDialog.dismiss();

		Context context = this.page.getContext();
		// A null context skips the settings launch, but the dialog has already been dismissed.
		if(context != null)
		{
			context.startActivity(new Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
		}
	}
}
