package cn.garmevio.login;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * The password field takes only the characters that a password may hold.
 */
class PasswordKeyListener extends NumberKeyListener
{
	final ResetPswPage page;

	PasswordKeyListener(ResetPswPage page)
	{
		this.page = page;
	}

	@Override
	protected char[] getAcceptedChars()
	{
		return page.getContext().getString(R.string.login_password_chars).toCharArray();
	}

	@Override
	public int getInputType()
	{
		return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
	}
}
