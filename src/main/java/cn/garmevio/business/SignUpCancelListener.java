/*
 * When clicked, cancels the AdDialog attached to an ActSignUpView, and does nothing if no dialog
 * is attached; the pressed-state callbacks are overridden with empty bodies.
 */
package cn.garmevio.business;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class SignUpCancelListener extends ScaleTouchListener
{
	final ActSignUpView signUpView;

	SignUpCancelListener(ActSignUpView signUpView)
	{
		super();
		this.signUpView = signUpView;
	}

	@Override
	public void onPressed(View view)
	{

	}

	@Override
	public void onClick(View view)
	{
		if(signUpView.dialog != null)
		{
			signUpView.dialog.cancel();
		}
	}

	@Override
	public void onPressStateChanged(View view)
	{

	}
}
