/*
 * Runs on every frame of a sticker item's progress animation, reading the item from the
 * TaggedAnimator's tag. Each frame checks sortOrder, which StickerResListener sets when the
 * download ends. A value of 4 stops the animation in the failed state, 2 switches to a fast
 * finishing run up to 100, and any other value copies the animated value into ratio. After that,
 * every listener in selectedIds gets onItemUpdated, except when the run switches.
 */
package cn.garmevio.live.sticker;

import android.animation.ValueAnimator;

import cn.garmevio.camera3.model.TaggedAnimator;
import cn.garmevio.camera3.model2.ResourceItem;

class StickerAnimUpdater implements ValueAnimator.AnimatorUpdateListener {

	final StickerMgr manager;

	StickerAnimUpdater(final StickerMgr manager) {
		this.manager = manager;
	}

	@Override
	public void onAnimationUpdate(final ValueAnimator animator) {
		if (animator instanceof TaggedAnimator) {
			ResourceItem item = (ResourceItem) ((TaggedAnimator) animator).getTag();
			if (manager.released && item != null) {
				item.callback.setTag(null);
				item.callback.removeAllListeners();
				item.callback.removeAllUpdateListeners();
				item.callback.cancel();
				item.callback = null;
				return;
			}
			if (item != null) {
				float value = (float) animator.getAnimatedValue();
				switch (item.sortOrder) {
				case 4:
					//失败 中断动画
					item.ratio = -1f;
					item.type = 2;
					item.sortOrder = 1;
					item.scaleType = 1;
					item.callback.setTag(null);
					item.callback.removeAllListeners();
					item.callback.removeAllUpdateListeners();
					// The listeners are removed before cancel, so StickerAnimEndListener does not
					// also process this item.
					animator.cancel();
					item.callback = null;
					break;
				case 2:
					//进度值设为100 中断动画
					item.sortOrder = 1;
					item.callback.setTag(null);
					item.callback.removeAllListeners();
					item.callback.removeAllUpdateListeners();
					item.callback.cancel();
					item.callback = null;
					// The finishing run lasts 15 ms per remaining unit. For example, from 60 it
					// animates to 100 over 600 ms. sortOrder is already 1, so its frames take the
					// default branch and its end takes the success branch.
					manager.startProgressAnim(item, value, 100f, (long) ((100f - value) * 15f));
					return;
				default:
					// sortOrder 8, set when progress starts, also lands here, so ratio follows the
					// slow run.
					item.ratio = value;
					break;
				}
				StickerMgr.StickerItemListener listener;
				for (int id : item.selectedIds) {
					listener = manager.getItemListener(id);
					if (listener != null) {
						listener.onItemUpdated(item.id);
					}
				}
			}
		}
	}

}
