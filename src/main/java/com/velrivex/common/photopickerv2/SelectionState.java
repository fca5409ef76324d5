/*
 * Result of a selection lookup: whether the media is picked and, if so, its one-based position
 * among the picks.
 */
package com.velrivex.common.photopickerv2;

public class SelectionState
{
	public boolean selected = false;

	public int index = 0;
}
