/*
 * Handles the message that carries group labels: a what 64 message whose obj is a HashMap holding
 * a "label" list passes that list and the stored context to the manager's applyGroups.
 */
package cn.garmevio.camera3.mgr;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

class StickerLabelCallback implements Handler.Callback
{

	final StickerResMgr manager;
	final Context context;

	StickerLabelCallback(StickerResMgr manager, Context context)
	{
		this.manager = manager;
		this.context = context;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		if(msg.what == 64 && msg.obj != null && msg.obj instanceof HashMap)
		{
			@SuppressWarnings("unchecked")
			HashMap<String, Object> map = (HashMap) msg.obj;
			if(map.containsKey("label"))
			{
				ArrayList labelList = (ArrayList) map.get("label");
				manager.applyGroups(context, labelList);
			}
		}
		// The method returns true for every message, so the handler always treats it as consumed.
		return true;
	}
}
