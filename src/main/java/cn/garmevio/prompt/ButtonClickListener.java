/*
 * Routes clicks from two PromptView controls to the view's callback: the confirm button triggers
 * onConfirm, the cancel text triggers onCancel, and any other view is ignored.
 */
package cn.garmevio.prompt;

import android.view.View;

class ButtonClickListener implements View.OnClickListener
{
	final PromptView owner;

	ButtonClickListener(PromptView dialog)
	{
		owner = dialog;
	}

	@Override
	public void onClick(View view)
	{
		// Views are told apart by reference because one listener instance serves both controls.
		if(view == owner.confirmButton)
		{
			if(owner.callback != null)
			{
				owner.callback.onConfirm();
			}
		}
		else if(view == owner.cancelText)
		{
			if(owner.callback != null)
			{
				owner.callback.onCancel();
			}
		}
	}
}
