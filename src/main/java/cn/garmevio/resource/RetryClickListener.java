/*
 * Cancel button of the download progress dialog: suppresses forwarding, hides the dialog, drops
 * ids and cleans up, possibly finishing the Activity.
 */
package cn.garmevio.resource;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
	final ResourceCmdProCheckUtil.CommandCallback owner;

	RetryClickListener(ResourceCmdProCheckUtil.CommandCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.setCancelled(true);
		owner.toggleProgressDialog(false);
		owner.resIds = null;
		owner.cleanup(true);
	}
}
