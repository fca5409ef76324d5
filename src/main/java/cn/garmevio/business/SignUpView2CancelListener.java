package cn.garmevio.business;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

/**
 * Cancels the ActSignUpView dialog on click; the pressed-state hooks do nothing.
 */
class SignUpView2CancelListener extends ScaleTouchListener
{
	final ActSignUpView view;

	SignUpView2CancelListener(ActSignUpView view)
	{
		super();
		this.view = view;
	}

	@Override
	public void onPressed(View view)
	{

	}

	@Override
	public void onClick(View v)
	{
		// With no dialog attached, the click is ignored.
		if(view.dialog != null)
		{
			view.dialog.cancel();
		}
	}

	@Override
	public void onPressStateChanged(View view)
	{

	}
}
