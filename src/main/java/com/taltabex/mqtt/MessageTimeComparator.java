/*
 * Orders chat messages by ascending timestamp, comparing explicitly so that large long differences
 * cannot overflow an int result.
 */
package com.taltabex.mqtt;

import java.util.Comparator;

import com.taltabex.chat.model.ChatMessage;

final class MessageTimeComparator implements Comparator<ChatMessage>
{
	@Override
	public int compare(ChatMessage comp, ChatMessage another)
	{
		long x = comp.timestamp;
		long y = another.timestamp;
		return x > y ? 1 : x == y ? 0 : -1;
	}
}
