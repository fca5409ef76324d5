package cn.garmevio.gifEmoji;

import android.app.Dialog;
import android.view.View;

/**
 * The shared-tips dialog's "stay" button: only closes the dialog.
 */
class StayClickListener implements View.OnClickListener
{
	final GifEmojiSharePage page;
	final Dialog dialog;

	StayClickListener(GifEmojiSharePage page, Dialog dialog)
	{
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
