/*
 * Finishes a sticker item's progress animation and moves the item into its final state. When the
 * animation ends, the item taken from the animator's tag is set ready or not ready according to
 * its sortOrder, its animator is detached, and the selectors of every group listed in its
 * selectedIds are told the item changed.
 */
package cn.garmevio.camera3.mgr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.garmevio.camera3.control.listener.IndexedSelector;
import cn.garmevio.camera3.model.TaggedAnimator;
import cn.garmevio.camera3.model2.ResourceItem;

class StickerAnimatorListener extends AnimatorListenerAdapter
{

	final StickerResMgr manager;

	StickerAnimatorListener(StickerResMgr manager)
	{
		this.manager = manager;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		// The tag carries the item that owns the animation, and animators without such a tag are
		// ignored.
		if(animation != null && animation instanceof TaggedAnimator)
		{
			ResourceItem res = (ResourceItem) ((TaggedAnimator) animation).getTag();
			// If the manager is cancelled, the item's animator loses its tag and listeners and is
			// cancelled, and no selector is notified.
			if(this.manager.cancelled && res != null)
			{
				res.callback.setTag(null);
				res.callback.removeAllUpdateListeners();
				res.callback.removeAllListeners();
				res.callback.cancel();
				res.callback = null;
				return;
			}
			if(res != null)
			{
				res.scaleType = 4;
				res.callback.removeAllUpdateListeners();
				res.callback.removeAllListeners();
				res.callback.setTag(null);
				res.callback = null;
				// sortOrder 1 or 2 ends as type 32 and sortOrder 4 ends as type 2. Both cases
				// reset ratio to -1 and sortOrder and scaleType to 1. Any other value keeps the
				// scaleType 4 set above.
				switch(res.sortOrder)
				{
					case 2:
					case 1:
					{
						res.ratio = -1;
						res.type = 32;
						res.sortOrder = 1;
						res.scaleType = 1;
						break;
					}
					case 4:
					{
						res.ratio = -1;
						res.type = 2;
						res.sortOrder = 1;
						res.scaleType = 1;
						break;
					}
				}

				//通知此Item状态更新
				if(manager.matchesMode(res))
				{
					Integer groupId;
					IndexedSelector item;
					// Group ids shift down by one when the first group is empty, so id 3 reaches
					// selector 2.
					for(int i = 0, size = res.selectedIds.size(); i < size; i++)
					{
						groupId = res.selectedIds.get(i);
						if(manager.isFirstGroupEmpty())
						{
							groupId -= 1;
						}
						item = manager.selectorAt(groupId);
						if(item != null)
						{
							item.onIndexChanged(res.id);
						}
					}
				}
			}
		}
	}
}
