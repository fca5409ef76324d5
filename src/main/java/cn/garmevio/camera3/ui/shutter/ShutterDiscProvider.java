/*
 * Abstract source of shutter disc groups. Subclasses hold idle, active and locked groups, return
 * the group for a factor from 0 to 1, and apply a change between two states.
 */
package cn.garmevio.camera3.ui.shutter;

import androidx.annotation.FloatRange;

import cn.garmevio.camera3.ui.shutter.disc.DiscGroup;

import java.util.ArrayList;

public abstract class ShutterDiscProvider
{
	protected DiscGroup idleGroup;
	protected DiscGroup activeGroup;
	protected DiscGroup lockedGroup;

	protected ArrayList<DiscGroup> discs = new ArrayList<>();

	public abstract DiscGroup getGroupAt(@FloatRange(from = 0, to = 1) float factor);

	public abstract DiscGroup getCurrentGroup();

	public abstract boolean applyState(int state1, int state2, boolean reverse);
}
