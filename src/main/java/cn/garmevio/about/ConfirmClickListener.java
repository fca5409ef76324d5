package cn.garmevio.about;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.garmevio.command.ClickHandler;
import cn.garmevio.home.site.HomeCmd;

/**
 * The debug entry's confirm: the link typed in runs through the home's link handling, as a
 * banner's or a push's link would.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener
{
	final DebugEntryClickListener owner;
	final EditText editText;

	ConfirmClickListener(DebugEntryClickListener owner, EditText editText)
	{
		this.owner = owner;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		ClickHandler.handle(owner.page.getContext(), editText.getText().toString(), new HomeCmd.HomeSiteConfig());
	}
}
