package com.velrivex.common.notice;

import android.os.Handler;
import android.os.Looper;

import com.taltabex.mqtt.ChatManager;
import com.taltabex.chat.model.ChatMessage;

/**
 * 接收聊天消息监听类
 */
class ImEventListener implements ChatManager.MessageListener
{
	final ConnectTask connectTask;
	/**
	 * Create a ImEventListener object.
	 *
	 * @param connectTask
	 */
	ImEventListener(ConnectTask connectTask)
	{
		this.connectTask = connectTask;
	}
	@Override
	public void onMessage(ChatMessage message)
	{

	}

	@Override
	public void onSync()
	{
		// Defers the video-close step to the main thread, 50 ms after sync, instead of running it
		// on the caller's thread.
		new Handler(Looper.getMainLooper()).postDelayed(new VideoPlayCloseTask(ImEventListener.this), 50);
	}

	@Override
	public void onMessages(ChatMessage[] messages)
	{

	}
}
