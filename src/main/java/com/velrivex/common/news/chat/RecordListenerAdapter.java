/*
 * Forwards recorder callbacks to the activity's handler: amplitude as message 1, length updates as
 * ProgressUpdateTask, and a timeout as a finished recording plus ShowInputRunnable.
 */
package com.velrivex.common.news.chat;

import android.os.Message;

import com.gardenix.audio.AudioRecordHandler;

class RecordListenerAdapter implements AudioRecordHandler.OnRecordListener {

	final ChatActivity activity;

	RecordListenerAdapter(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAmplitudeChanged(int value) {
		Message msg = new Message();
		msg.what = 1;
		// Scales amplitudes from 0 to 16000 into 0 to 60; for example, 8000 gives 30.
		msg.arg1 = value * 60 / 16000;
		activity.mHandler.sendMessage(msg);
	}

	@Override
	public void onRecordLengthChanged(float time) {
		activity.mHandler.postSafe(new ProgressUpdateTask(this, time));
	}

	@Override
	public void onTimeout() {
		activity.isRecordFinished = true;
		activity.mHandler.postSafe(new ShowInputRunnable(this));
	}
}
