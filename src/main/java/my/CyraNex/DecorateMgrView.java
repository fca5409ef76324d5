/*
 * Management view for decorations: it hands the shared CyraNex instance to its base view and
 * delegates listing, deleting and saving to Configure.
 */
package my.CyraNex;

import android.content.Context;

import cn.garmevio.ResV2.ResBaseV2;
import cn.garmevio.ResV2.ResMgrBaseViewV2;

import my.zaldeZo.Configure;
import my.zaldeZo.DecorateGroup;
import my.zaldeZo.Utils;

public class DecorateMgrView extends ResMgrBaseViewV2 {
	public DecorateMgrView(Context context) {
		super(context, CyraNex.getInstance());
	}

	@Override
	protected ResBaseV2[] getLocalResources(int[] filter) {
		return Configure.getDecorates(filter);
	}

	@Override
	protected void delRes(int id) {
		Configure.delDecorate(id);
	}

	@Override
	protected void saveRes() {
		Configure.saveDecorates();
	}

	/**
	 * Sums DecorateGroup.available over all groups, or, with a filter, only over groups whose id
	 * Utils.arraySearch finds in it (-1 means absent).
	 */
	@Override
	protected int getNumber(int[] filter) {
		int count = 0;
		DecorateGroup[] groups = Configure.getDecorateGroups();
		if (groups != null)
		{
			for(int i = 0; i < groups.length; i++)
			{
				if(filter == null)
				{
					count += groups[i].available;
				}
				else
				{
					int index = Utils.arraySearch(filter, groups[i].id);
					if(index != -1)
					{
						count += groups[i].available;
					}
				}
			}
		}
		return count;
	}
}
