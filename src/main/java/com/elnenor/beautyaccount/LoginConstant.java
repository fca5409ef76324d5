package com.elnenor.beautyaccount;

/**
 * The account module's constants and the values that the app sets in it.
 */
public class LoginConstant
{
	/** The language of the requests: 0 zh-CN, 1 en-US, 2 zh-TW (set by LoginConfig). */
	public static int language;
}
