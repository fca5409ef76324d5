package com.velrivex.common.someinterface;

/** Told when the soft keyboard shows (with its height) and hides. */
public interface OnKeyboardVisibleListener
{
	void onKeyboardShow(int keyboardHeight);

	void onKeyboardHide();
}
