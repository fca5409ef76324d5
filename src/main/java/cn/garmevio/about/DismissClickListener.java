/*
 * Negative-button handler for the debug input dialog; it does no work itself, and AlertDialog
 * dismisses itself after a button click.
 */
package cn.garmevio.about;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
	final DebugEntryClickListener owner;

	DismissClickListener(DebugEntryClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{

	}
}
