/*
 * When run, points the owner's aList at the list given at construction, without copying it.
 */
package cn.garmevio.resource;

import java.util.ArrayList;

class SetAListTask implements Runnable
{
	final ArrayList list;
	final MakeupConfig owner;

	SetAListTask(MakeupConfig owner, ArrayList list)
	{
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void run()
	{
		this.owner.aList = this.list;
	}
}
