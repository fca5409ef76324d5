/*
 * After an upload ends, records the remote path on the message, sends it through the service and
 * reports sent or failed to the tracker, calling ChatDatabase.updateMessage by guid in every
 * outcome.
 */
package com.taltabex.mqtt;

import com.taltabex.chat.model.ChatMessage;

class MediaUploadCallback implements ChatManager.UploadCallback
{
	final ChatManager service;
	final ChatManager.SendCallback tracker;
	final ChatMessage message;

	MediaUploadCallback(ChatManager service, ChatManager.SendCallback tracker, ChatMessage message)
	{
		this.service = service;
		this.tracker = tracker;
		this.message = message;
	}

	@Override
	public void onSuccess(String remotePath, String orgId)
	{
		// The type held in text chooses the field: image sets zipSign and sessionId from orgId,
		// sound deviceId, video groupId, file imageUrl.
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
			tracker.onSent(this.message);
			// version 1 marks a sent message and 0 a failed one, and the update is keyed by the
			// same guid.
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
