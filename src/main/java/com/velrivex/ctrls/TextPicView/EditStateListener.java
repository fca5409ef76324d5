/*
 * Callbacks reporting whether the action is enabled and which edit field, at which index, is
 * selected.
 */
package com.velrivex.ctrls.TextPicView;

import android.widget.EditText;

public interface EditStateListener
{
	void onStateChanged(boolean actionEnable);
	/**
	 * Other listeners call this with null and 0 when no field is selected.
	 */
	void onEditSelected(EditText target, int index);
}
