package com.tencent.tauth;

/**
 * Stand-in for the QQ connect SDK's result listener, which is not served: the
 * answer of a sign-in or share request.
 */
public interface IUiListener
{
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
