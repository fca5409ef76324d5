package com.elnenor.beautyaccount;

/**
 * Stand-in for the account library's phone cipher (no served package holds the library): the
 * account service's stand-in (stubs.account.AccountServer) sends the phone as it is, so it passes
 * through as it came.
 */
public class PhoneCipher
{
	public static String decrypt(String phone, String key)
	{
		return phone;
	}
}
