/*
 * Broadcasts sticker list events to every registered ItemDataObserver. Each method passes its
 * arguments unchanged to all observers, covering item clicks, shape compose id selection, scroll
 * requests and data set change notices.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.database.Observable;

import cn.garmevio.dynamicSticker.newSticker.callback.ItemDataObserver;

/**
 * item分组管理器
 */

public class ItemObservable extends Observable<ItemDataObserver> {

	public void onItemClickCallback(int groupPosition, int position, int type, boolean isAnim) {
		int count = mObservers.size();
		// Walking from the last observer down means an observer that unregisters during its
		// callback only shifts entries already visited, so none are skipped. Null entries are
		// passed over.
		for (int i = count - 1; i >= 0; i--) {
			ItemDataObserver observer = mObservers.get(i);
			if (observer != null) {
				observer.onItemClickCallback(groupPosition, position, type, isAnim);
			}
		}
	}

	public void onSelectShapeComposeId(int composeId) {
		int count = mObservers.size();
		for (int i = count - 1; i >= 0; i--) {
			ItemDataObserver observer = mObservers.get(i);
			if (observer != null) {
				observer.onSelectShapeComposeId(composeId);
			}
		}
	}

	public void onScrollToIndex(int groupIndex, int index) {
		int count = mObservers.size();
		for (int i = count - 1; i >= 0; i--) {
			ItemDataObserver observer = mObservers.get(i);
			if (observer != null) {
				observer.onScrollToIndex(groupIndex, index);
			}
		}
	}

	public void onItemNotifyDataSetChanged(int listIndex, int composeId) {
		int count = mObservers.size();
		for (int i = count - 1; i >= 0; i--) {
			ItemDataObserver observer = mObservers.get(i);
			if (observer != null) {
				observer.onItemNotifyDataSetChanged(listIndex, composeId);
			}
		}
	}
}
