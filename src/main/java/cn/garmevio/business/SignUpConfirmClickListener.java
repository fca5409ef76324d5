/*
 * Forwards every click it receives to ActSignUpView.onConfirmClick, whatever the clicked view.
 */
package cn.garmevio.business;

import android.view.View;

class SignUpConfirmClickListener implements View.OnClickListener
{
	final ActSignUpView view;

	SignUpConfirmClickListener(ActSignUpView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		view.onConfirmClick();
	}
}
