package com.velrivex.common.someinterface;

/** Told how the user left a confirm dialog. */
public interface OnCustomDialogListener
{
	void onPositiveClick();

	void onNegativeClick();

	void onDismiss();
}
