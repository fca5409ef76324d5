/*
 * Drives a sticker item's progress while its tagged animator runs. On each frame the item's
 * sortOrder decides what happens: the animation continues to 100 from the current value, the item
 * is reset to not ready, or the animated value is stored in the item's ratio. The selectors of the
 * item's groups are then told it started.
 */
package cn.garmevio.camera3.mgr;

import android.animation.ValueAnimator;

import cn.garmevio.camera3.control.listener.IndexedSelector;
import cn.garmevio.camera3.model.TaggedAnimator;
import cn.garmevio.camera3.model2.ResourceItem;

class StickerAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener
{

	final StickerResMgr manager;

	StickerAnimatorUpdater(StickerResMgr manager)
	{
		this.manager = manager;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		if(animation instanceof TaggedAnimator)
		{
			ResourceItem res = (ResourceItem) ((TaggedAnimator) animation).getTag();
			// A cancelled manager stops and detaches the item's animator without notifying any
			// view.
			if(this.manager.cancelled && res != null)
			{
				res.callback.setTag(null);
				res.callback.removeAllListeners();
				res.callback.removeAllUpdateListeners();
				res.callback.cancel();
				res.callback = null;
				return;
			}
			if(res != null)
			{
				// The animated value is read as a Float progress percentage.
				float ratio = (Float) animation.getAnimatedValue();
				switch(res.sortOrder)
				{
					// This restarts from the current value to 100 at 15 ms per remaining percent;
					// for example, ratio 40 gives 60 × 15 = 900 ms. It returns before notifying,
					// because the new animator reports from then on.
					case 2:
					{
						//下载完成，从当前进度继续播放到100
						res.sortOrder = 1;
						res.callback.setTag(null);
						res.callback.removeAllListeners();
						res.callback.removeAllUpdateListeners();
						res.callback.cancel();
						res.callback = null;
						manager.startAnimator(res, ratio, 100.0F, (long) ((100.0F - ratio) * 15.0F));
						return;
					}
					// The item is put back in the not-ready state (type 2, ratio -1) and this
					// animation is cancelled.
					case 4:
					{
						res.ratio = -1;
						res.type = 2;
						res.sortOrder = 1;
						res.scaleType = 1;
						res.callback.setTag(null);
						res.callback.removeAllListeners();
						res.callback.removeAllUpdateListeners();
						animation.cancel();
						res.callback = null;
						break;
					}
					default:
					{
						// Storing the frame's value lets views draw the current progress.
						res.ratio = ratio;
						break;
					}
				}

				//通知此Item状态更新
				if(this.manager.matchesMode(res))
				{
					Integer groupId;
					IndexedSelector item;
					// The first-group-empty shift matches the one used at animation end, so both
					// reach the same selectors.
					for(int i = 0, size = res.selectedIds.size(); i < size; i++)
					{
						groupId = res.selectedIds.get(i);
						if(this.manager.isFirstGroupEmpty())
						{
							groupId -= 1;
						}
						item = this.manager.selectorAt(groupId);
						if(item != null)
						{
							item.onStart(res.id);
						}
					}
				}
			}
		}
	}
}
