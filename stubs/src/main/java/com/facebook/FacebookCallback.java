package com.facebook;

/**
 * Stand-in for the Facebook SDK's result callback: a share ends in one of these.
 */
public interface FacebookCallback<RESULT>
{
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
