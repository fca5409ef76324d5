/*
 * Save callback that shows a short toast, using the application context, when saving failed, and
 * does nothing on success.
 */
package cn.garmevio.beautify4;

import android.widget.Toast;

import my.zaldeZo.R;

class SaveResultCallback implements Beautify4Page.SaveCallback
{
	final Beautify4Page page;

	SaveResultCallback(Beautify4Page arg0)
	{
		page = arg0;
	}

	@Override
	public void onSaved(boolean result)
	{
		if(!result)
		{
			Toast.makeText(this.page.getContext().getApplicationContext(), R.string.beautify4_save_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
