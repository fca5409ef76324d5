/*
 * Three parameterless callbacks, primary, secondary and tertiary, for a host to implement.
 */
package com.velrivex.ctrls.TextPicView;

public interface ActionListener
{
	void onPrimaryAction();
	void onSecondaryAction();
	void onTertiaryAction();
}
