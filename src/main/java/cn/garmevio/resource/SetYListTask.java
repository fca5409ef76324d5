/*
 * When run, points the owner's yList at the list given at construction, without copying it.
 */
package cn.garmevio.resource;

import java.util.ArrayList;

class SetYListTask implements Runnable
{
	final ArrayList list;
	final MakeupConfig owner;

	SetYListTask(MakeupConfig owner, ArrayList list)
	{
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void run()
	{
		this.owner.yList = this.list;
	}
}
