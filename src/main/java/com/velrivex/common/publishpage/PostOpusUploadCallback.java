/*
 * Binder callback that updates the matching entry in the static opusList. A finished compression
 * is forwarded to the manager's handler as message 17. Progress goes straight to the entry's
 * listeners.
 */
package com.velrivex.common.publishpage;

import android.os.Message;
import android.os.RemoteException;

import cn.garmevio.communitylib.ICompCallback;

class PostOpusUploadCallback extends ICompCallback.CommunityCallbackStub {
	final PostOpusManagerV2 manager;

	PostOpusUploadCallback(PostOpusManagerV2 manager) {
		this.manager = manager;
	}

	@Override
	public void notifyMessage(long id, int state, String outPath, boolean needCompanyComp) throws RemoteException {
		Message msg = manager.handler.obtainMessage();
		msg.what = 17;
		for (PostOpusManagerV2.PostOpusInfo info : PostOpusManagerV2.opusList) {
			if (info.id == id && !info.cancelled) {
				info.compState = state;
				// files.get(1) is the second upload file, the video that PublishClickListener adds
				// after the cover. The compressed output path replaces its path.
				info.uploadData.files.get(1).path = outPath;
				info.needServerComp = needCompanyComp;
				msg.obj = info;
				manager.handler.sendMessage(msg);
				break;
			}
		}
	}

	@Override
	public void notifyCode(long id, int code, int total) throws RemoteException {
		for (PostOpusManagerV2.PostOpusInfo info : PostOpusManagerV2.opusList) {
			if (info.id == id) {
				info.mState = 5;
				info.compTotalSize = total;
				for (int i = 0; i < info.mListenerList.size(); i++) {
					// Progress is reported against twice the total. For example, total 100 reports
					// code out of 200.
					info.mListenerList.get(i).onProgress(code, total * 2);
				}
				break;
			}
		}
	}
}
