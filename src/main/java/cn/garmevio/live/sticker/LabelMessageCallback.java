/*
 * A Handler callback for message code 32. When obj is a HashMap with a "label" key, it passes that
 * list to StickerMgr.updateLabels with the stored context. It returns true for every message,
 * matched or not, so the Handler's own handleMessage never runs.
 */
package cn.garmevio.live.sticker;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import cn.garmevio.camera3.model2.ResourceGroup2;

import java.util.ArrayList;
import java.util.HashMap;

class LabelMessageCallback implements Handler.Callback {

	final StickerMgr manager;
	final Context context;

	LabelMessageCallback(final StickerMgr manager, final Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public boolean handleMessage(@NonNull final Message msg) {
		if (msg.what == 32) {
			if (msg.obj != null) {
				if (msg.obj instanceof HashMap) {
					HashMap map = (HashMap) msg.obj;

					if (map.containsKey("label")) {
						ArrayList<ResourceGroup2> labels = (ArrayList<ResourceGroup2>) map.get("label");
						manager.updateLabels(context, labels);
					}
				}
			}
		}
		return true;
	}

}
