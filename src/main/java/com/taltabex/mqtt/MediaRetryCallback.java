/*
 * Completes a media message after its upload: stores the returned remote path in a field chosen by
 * the message type, sends the message, then reports the outcome to the tracker and calls
 * ChatDatabase.updateMessage with version 1 for sent or 0 for failed.
 */
package com.taltabex.mqtt;

import com.taltabex.chat.model.ChatMessage;

class MediaRetryCallback implements ChatManager.UploadCallback
{
	final ChatManager service;
	final ChatManager.SendCallback tracker;
	final ChatMessage message;

	MediaRetryCallback(ChatManager service, ChatManager.SendCallback tracker, ChatMessage message)
	{
		this.service = service;
		this.tracker = tracker;
		this.message = message;
	}

	@Override
	public void onSuccess(String remotePath, String orgId)
	{
		// Mapping: image sets zipSign plus orgId in sessionId, sound sets deviceId, video groupId
		// and file imageUrl; other types keep their fields.
		if (this.message.text.equals("image"))
		{
			this.message.zipSign = remotePath;
			this.message.sessionId = orgId;
		}
		if (this.message.text.equals("sound"))
		{
			this.message.deviceId = remotePath;
		}
		if (this.message.text.equals("video"))
		{
			this.message.groupId = remotePath;
		}
		if (this.message.text.equals("file"))
		{
			this.message.imageUrl = remotePath;
		}
		if (service.sendToServer(this.message))
		{
			// The tracker is told before version changes, so it sees the old value.
			tracker.onSent(this.message);
			this.message.version = 1;
			ChatDatabase.updateMessage(this.message, ChatManager.storagePath, this.message.guid);
		}
		else
		{
			tracker.onFailed(this.message);
			this.message.version = 0;
			ChatDatabase.updateMessage(this.message, ChatManager.storagePath, this.message.guid);
		}
	}

	@Override
	public void onFailure()
	{
		this.tracker.onFailed(this.message);
		this.message.version = 0;
		ChatDatabase.updateMessage(this.message, ChatManager.storagePath, this.message.guid);
	}

	@Override
	public void onProgress(long bytesWritten,long bytesTotal)
	{
		this.tracker.onProgress(bytesWritten, bytesTotal);
	}
}
