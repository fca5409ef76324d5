/*
 * On any click, asks the BlessView's callback, when one is set, to dismiss its dialog.
 */
package cn.garmevio.advanced;

import android.view.View;

class BlessViewClickListener implements View.OnClickListener
{
	final BlessEditLayout.BlessView view;

	BlessViewClickListener(BlessEditLayout.BlessView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		if (view.callback != null) {
			view.callback.dismissDialog();
		}
	}
}
