/*
 * Delivers one incoming message to the service's topic listeners whose topic matches it, or
 * otherwise to every general listener.
 */
package com.taltabex.mqtt;

import android.text.TextUtils;

import com.taltabex.chat.model.ChatMessage;

import java.util.Iterator;

class MessageDispatcher implements Runnable
{
	final ChatManager service;
	final ChatMessage message;

	MessageDispatcher(ChatManager service, ChatMessage message)
	{
		this.service = service;
		this.message = message;
	}

	@Override
	public void run()
	{
		// Falls back to the general listeners when no topic listener took the message
		boolean isDispatch = true;
		// Topic routing needs a non-empty message name; without one, the message goes straight to
		// the general listeners.
		if ((service.topicListeners.size() > 0) && (!TextUtils.isEmpty(this.message.name)))
		{
			isDispatch = true;
			for (int i = 0; i < service.topicListeners.size(); i++)
			{
				ChatManager.TopicListenerEntry ml = service.topicListeners.get(i);
				// Group messages match a listener's topic against owner, others against quote; an
				// empty topic matches everything, and every match receives the message. Example:
				// with topics "" and "u1" and a non-group quote of "u2", only the "" listener
				// receives it.
				if ("group".equals(this.message.state))
				{
					if ((TextUtils.isEmpty(ml.topic)) || (ml.topic.equals(this.message.owner)))
					{
						ml.listener.onMessage(this.message);
						isDispatch = false;
					}
				}
				else
				{
					if ((!TextUtils.isEmpty(ml.topic)) && (!ml.topic.equals(this.message.quote)))
					{
						continue;
					}
					ml.listener.onMessage(this.message);
					isDispatch = false;
				}
			}
		}
		if ((isDispatch) && (service.listeners.size() > 0))
		{
			Iterator localIterator = service.listeners.iterator();
			while (localIterator.hasNext())
			{
				ChatManager.MessageListener ml = (ChatManager.MessageListener) localIterator.next();
				ml.onMessage(this.message);
			}
		}
	}
}
