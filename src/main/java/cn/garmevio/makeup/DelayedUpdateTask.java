/*
 * Selects the stored position in the page's main resource list and, when a sub list exists, the
 * stored sub position, reached through the owning setup task.
 */
package cn.garmevio.makeup;

class DelayedUpdateTask implements Runnable
{
	ZhiDiSetupTask owner;
	int index;
	int subIndex;

	DelayedUpdateTask(ZhiDiSetupTask _owner, int tag, int subTag)
	{
		owner = _owner;
		index = tag;
		subIndex = subTag;
	}

	@Override
	public void run()
	{
		owner.page.resList.selectPosition(index, true, false);

		if(owner.page.subResList != null)
		{
			owner.page.subResList.selectPosition(subIndex, true, false);
		}
	}
}
