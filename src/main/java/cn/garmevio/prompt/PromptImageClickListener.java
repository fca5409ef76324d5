/*
 * Treats a tap on the full-screen backdrop behind the panel as a cancel, forwarding it to the
 * view's callback when one is set.
 */
package cn.garmevio.prompt;

import android.view.View;

class PromptImageClickListener implements View.OnClickListener
{
	final PromptView owner;

	PromptImageClickListener(PromptView dialog)
	{
		owner = dialog;
	}

	@Override
	public void onClick(View view)
	{
		if(owner.callback != null)
		{
			owner.callback.onCancel();
		}
	}
}
