/*
 * A tap on the mask closes the picker, and the mask's listener is cleared first so later taps do
 * nothing until a new listener is set.
 */
package cn.garmevio.login;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
	private final UserInfoPage page;

	DismissClickListener(UserInfoPage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		page.maskView.setOnClickListener(null);
		page.setPickerShown(false);
	}
}
