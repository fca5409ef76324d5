/*
 * Does nothing on click. It is set on the panel so that taps inside the panel are consumed and do
 * not reach the backdrop behind it.
 */
package cn.garmevio.prompt;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{
	final PromptView owner;

	EmptyClickListener(PromptView dialog)
	{
		owner = dialog;
	}

	@Override
	public void onClick(View view)
	{

	}
}
