/*
 * Calls CompleteUserMaterialUtil.onUserMaterialChanged when run; ResultDispatchListener runs it on
 * a new Thread after a successful result.
 */
package cn.garmevio.login;

import com.elnenor.missionhall.utils.interact_gz.CompleteUserMaterialUtil;

class MaterialChangedTask implements Runnable
{
	final ResultDispatchListener owner;

	MaterialChangedTask(ResultDispatchListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		CompleteUserMaterialUtil.onUserMaterialChanged();
	}
}
