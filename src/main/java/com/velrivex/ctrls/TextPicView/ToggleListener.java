/*
 * Single callback that receives a boolean enable flag when text emptiness changes.
 */
package com.velrivex.ctrls.TextPicView;

public interface ToggleListener
{
	void onTextEmptyChanged(boolean enable);
}
