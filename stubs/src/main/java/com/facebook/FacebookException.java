package com.facebook;

/**
 * Stand-in for the Facebook SDK's error: why a request failed.
 */
public class FacebookException extends RuntimeException
{
	public FacebookException(String message)
	{
		super(message);
	}
}
