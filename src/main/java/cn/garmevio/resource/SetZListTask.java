/*
 * When run, points the owner's zList at the list given at construction, without copying it.
 */
package cn.garmevio.resource;

import java.util.ArrayList;

class SetZListTask implements Runnable
{
	final ArrayList list;
	final MakeupConfig owner;

	SetZListTask(MakeupConfig owner, ArrayList list)
	{
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void run()
	{
		this.owner.zList = this.list;
	}
}
