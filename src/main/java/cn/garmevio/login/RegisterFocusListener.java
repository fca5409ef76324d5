package cn.garmevio.login;

import android.view.View;

/**
 * Focus listener for the registration page's input fields. Shows the field's
 * drawable while an EditTextWithDel has focus and clears its compound drawables
 * when it loses focus.
 */
class RegisterFocusListener implements View.OnFocusChangeListener
{
	final RegisterLoginInfoPage page;

	RegisterFocusListener(RegisterLoginInfoPage page)
	{
		this.page = page;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		// Views that are not an EditTextWithDel are ignored in both branches, so attaching this
		// listener elsewhere has no effect.
		if(!hasFocus)
		{
			if(view instanceof EditTextWithDel)
			{
				((EditTextWithDel)view).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
		}
		else
		{
			if(view instanceof EditTextWithDel)
			{
				((EditTextWithDel)view).setDrawable();
			}
		}
	}
}
