package cn.garmevio.gifEmoji;

import android.app.Dialog;
import android.view.View;

/**
 * The shared-tips dialog's "go to the community" button: closes the dialog and goes on as after a
 * share (sign-in first when needed).
 */
class JumpToAppClickListener implements View.OnClickListener
{
	final GifEmojiSharePage page;
	final Dialog dialog;

	JumpToAppClickListener(GifEmojiSharePage page, Dialog dialog)
	{
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		page.handleLoginAction();
	}
}
