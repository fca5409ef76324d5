package cn.garmevio.live.sticker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import cn.garmevio.camera3.model2.ResourceGroup2;
import cn.garmevio.camera3.model2.ResourceItem;

import java.util.ArrayList;

/**
 * Runs on the given looper. It expects one message 64 whose SparseArray holds labels at 0, light
 * items at 1 and sticker groups at 2.
 */
class DataLoadHandler extends Handler {

	final StickerMgr manager;

	/**
	 * Use the provided {@link Looper} instead of the default one.
	 *
	 * @param looper The looper, must not be null.
	 */
	DataLoadHandler(final StickerMgr manager, final Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(@NonNull final Message msg) {
		if (msg.what == 64) {
			if (msg.obj != null) {
				SparseArray<ArrayList<?>> map = (SparseArray<ArrayList<?>>) msg.obj;
				//@formatter:off
				ArrayList<ResourceGroup2> labelAll = (ArrayList<ResourceGroup2>) map.get(0);
				ArrayList<ResourceItem> light = (ArrayList<ResourceItem>) map.get(1);
				ArrayList<ResourceGroup2> sticker = (ArrayList<ResourceGroup2>) map.get(2);
				//@formatter:on
				if (StickerMgr.sInstance != null) {
					// Results are applied only while StickerMgr.sInstance exists; otherwise they
					// are dropped.
					manager.labelList = labelAll;
					manager.stickerItems = light;
					manager.stickerGroups = sticker;

					// Set before onDataLoaded so code reached from it sees the data as ready.
					manager.dataReady = true;

					manager.onDataLoaded();

				}
			}
			// the loader thread is done after one result
			if (manager.dataThread != null) {
				// Runs even when obj is null, so the thread never outlives one message 64.
				manager.dataThread.quit();
				manager.dataThread = null;
			}
			if (manager.dataHandler != null) {
				manager.dataHandler = null;
			}
		}
	}

}
