/*
 * Receives the result of a background load on the given looper. A what 32 message carries a
 * SparseArray whose entries 0 and 1 become the manager's items and groups, unless the manager was
 * released. The load thread is then quit.
 */
package cn.garmevio.camera3.mgr;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;

class StickerResultHandler extends Handler
{

	private final StickerResMgr manager;

	StickerResultHandler(final StickerResMgr manager, Looper looper)
	{
		super(looper);
		this.manager = manager;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg)
	{
		if(msg.what == 32)
		{
			if(msg.obj != null)
			{
				SparseArray extra = (SparseArray) msg.obj;
				ArrayList easyPhotoItem = (ArrayList) extra.get(0);
				ArrayList camera360Item = (ArrayList) extra.get(1);
				// After release the result is dropped, so a released manager is not refilled.
				if(!StickerResMgr.isReleased())
				{
					manager.items = easyPhotoItem;
					manager.groups = camera360Item;
					manager.dataReady = true;
					manager.applyListener();
				}
			}
			// The thread and handler are cleared even when obj is null, so every what 32 message
			// ends that load.
			if(manager.loadThread !=  null)
			{
				manager.loadThread.quit();
				manager.loadThread = null;
			}
			if(manager.loadHandler != null)
			{
				manager.loadHandler = null;
			}
		}
	}
}
