package com.elnenor.beautyaccount;

/**
 * The account module's settings that the app sets: the language that its requests ask for.
 */
public class LoginConfig
{
	/**
	 * 0: simplified Chinese, 1: English, 2: traditional Chinese (the Accept-Language of HttpRequest).
	 */
	public void setLanguageMode(int mode)
	{
		LoginConstant.language = mode;
	}
}
