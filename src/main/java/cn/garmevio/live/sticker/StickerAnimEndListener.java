/*
 * Handles the end of a sticker item's progress animation, reading the item from the
 * TaggedAnimator's tag. After StickerMgr is released, it only detaches and cancels the item's
 * animator. Otherwise it detaches the animator and settles the item by its sortOrder. A value of 1
 * or 2 makes the item ready as type 32 and calls onItemAdded and FaceDrawHelper. A value of 4
 * resets it to type 2 and calls onItemRemoved.
 */
package cn.garmevio.live.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.garmevio.camera3.model.TaggedAnimator;
import cn.garmevio.camera3.model2.ResourceItem;
import cn.garmevio.live.events.FaceDrawHelper;

class StickerAnimEndListener extends AnimatorListenerAdapter {

	final StickerMgr manager;

	StickerAnimEndListener(final StickerMgr manager) {
		this.manager = manager;
	}

	@Override
	public void onAnimationEnd(final Animator animation) {
		if (animation != null && animation instanceof TaggedAnimator) {
			ResourceItem item = (ResourceItem) ((TaggedAnimator) animation).getTag();
			if (manager.released && item != null) {
				item.callback.setTag(null);
				item.callback.removeAllUpdateListeners();
				item.callback.removeAllListeners();
				item.callback.cancel();
				item.callback = null;
				return;
			}
			if (item != null) {
				// scaleType 4 marks the animation as finished. StickerResListener checks for it
				// later and settles the item directly when the download result arrives after this
				// point.
				item.scaleType = 4;
				item.callback.removeAllUpdateListeners();
				item.callback.removeAllListeners();
				item.callback.setTag(null);
				item.callback = null;
				StickerMgr.StickerItemListener listener;
				// sortOrder 1 is the value the finishing run set in StickerAnimUpdater, and 2 is a
				// success that arrived without a further frame.
				switch (item.sortOrder) {
				case 2:
				case 1:
					item.ratio = -1f;
					item.type = 32;
					item.sortOrder = 1;
					item.scaleType = 1;
					// Each id in selectedIds names a listener registered with StickerMgr, and ids
					// without a listener are skipped.
					for (int id : item.selectedIds) {
						listener = manager.getItemListener(id);
						if (listener != null) {
							listener.onItemAdded(item.id);
						}
					}
					FaceDrawHelper.getInstance().onStickerReady(item);
					break;
				case 4:
					//失败
					item.ratio = -1f;
					item.type = 2;
					item.sortOrder = 1;
					item.scaleType = 1;
					for (int id : item.selectedIds) {
						listener = manager.getItemListener(id);
						if (listener != null) {
							listener.onItemRemoved(item.id);
						}
					}
					break;
				default:
					break;
				}
			}
		}
	}

}
