/*
 * Receives raw MQTT payloads, single or batched, parses them into chat messages, filters them and
 * posts the survivors to the main looper. Single messages also maintain the service's pending
 * login locations and per-peer sequence tracking, while batches drop duplicate names and report
 * each peer's latest packet time through notifyDeleteMessage. Both paths drop group messages
 * quoting this user, messages from blocked users and messages whose non-empty owner is another
 * user.
 */
package com.taltabex.mqtt;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.taltabex.chat.model.ChatMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class MessageReceiver2 implements MqttConnection.MessageListener
{
	final ChatManager service;

	MessageReceiver2(ChatManager service)
	{
		this.service = service;
	}

	@Override
	public void onMessage(byte[] message)
	{
		// Bytes are decoded with the platform default charset.
		String clientJson = new String(message);
		Log.v("mqttSerMsg","service onReceiveMsg--->" + clientJson);
		try
		{
			ChatMessage msg = ChatManager.parseMessage(clientJson);
			if (msg == null)
			{
				return;
			}
			if (msg.text.equals("force_offline"))
			{
				return;
			}
			if ("login".equals(msg.text))
			{
				// authJson must hold valid JSON here; a parse error jumps to the catch and the
				// login message is dropped.
				JSONObject json = new JSONObject(service.authJson);
				// A login carrying this client's own access key
				if (json.has("access_key") && !TextUtils.isEmpty(json.getString("access_key")) && (!TextUtils.isEmpty(msg.location)) && msg.location.equals(json.getString("access_key")))
				{
					// Listeners get onSync, then the service reconnects, and the message itself is
					// not dispatched.
					if (service.listeners.size() > 0)
					{
						Iterator localIterator = service.listeners.iterator();
						while (localIterator.hasNext())
						{
							ChatManager.MessageListener ml = (ChatManager.MessageListener) localIterator.next();
							if (ml != null)
							{
								ml.onSync();
							}
						}
					}
					service.reconnectAsync();
					return;
				}
				// A login for another key records its location once, and a later logout with that
				// location removes it, so the set holds locations logged in but not yet logged
				// out.
				if (!TextUtils.isEmpty(msg.location) && !service.pendingMsgIds.contains(msg.location))
				{
					service.pendingMsgIds.add(msg.location);
				}
			}
			if (("logout".equals(msg.text)) && (!TextUtils.isEmpty(msg.location)) && (service.pendingMsgIds.contains(msg.location)))
			{
				service.pendingMsgIds.remove(msg.location);
			}
			// Sequence tracking covers every other type and runs before the self, blocked and
			// owner filters below, so dropped messages still advance their peer.
			if ((!msg.text.equals("chatroom_state")) && (!msg.text.equals("chatroom_action")) && (!msg.text.equals("login")) && (!msg.text.equals("logout")))
			{
				// The peer key defaults to state/owner, for example "group/g1", and a non-empty
				// topic in the versionName JSON replaces it.
				String peer = msg.state + "/" + msg.owner;
				if (!TextUtils.isEmpty(msg.versionName))
				{
					JSONObject json = new JSONObject(msg.versionName);
					if (json.has("topic") && !TextUtils.isEmpty(json.getString("topic")))
					{
						peer = json.getString("topic");
					}
				}
				service.trackPeerSeq(peer, msg.packetTime);
			}
			// A null quote throws here, and the catch drops the message as well.
			if ("group".equals(msg.state) && (msg.quote.equals(ChatManager.userId)))
			{
				return;
			}
			if (service.blockedUsers != null)
			{
				Iterator localIterator = java.util.Arrays.asList(service.blockedUsers).iterator();
				while (localIterator.hasNext())
				{
					String blocked_user = (String) localIterator.next();
					if (!TextUtils.isEmpty(blocked_user) && !TextUtils.isEmpty(msg.quote))
					{
						if (blocked_user.equals(msg.quote))
						{
							return;
						}
					}
				}
			}
			// An empty owner passes, while a non-empty owner must equal userId.
			if (!TextUtils.isEmpty(msg.owner))
			{
				if (!msg.owner.equals(ChatManager.userId))
				{
					return;
				}
			}
			// Chat content types get a reset retry count and use quote as their guid; sound also
			// zeroes fileSize.
			if ((msg.text.equals("text")) || (msg.text.equals("image")) || (msg.text.equals("sound")) || (msg.text.equals("file")))
			{
				msg.retryCount = 0;
				if (msg.text.equals("sound"))
				{
					msg.fileSize = 0;
				}
				msg.guid = msg.quote;
			}
			// Delivery is posted to the main looper instead of running on this thread.
			Handler mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(new ChatRoomDispatchTask(this, msg));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onBatch(long batchId, byte[][] message)
	{
		if (message == null)
		{
			return;
		}
		Log.v("mqtttag", "onReceiveHistoryMsg");
		// sessionMsg maps peer keys to packet times; filterList holds the deduplicated messages to
		// deliver.
		Map<String, Long> sessionMsg = new HashMap<>();
		ArrayList filterList = new ArrayList();
		batchLoop:
		for (int i = 0; i < message.length; i++)
		{
			String clientJson = new String(message[i]);
			Log.v("mqttSerHistoryMsg", "service onReceiveMsg--->" + clientJson);
			ChatMessage msg = ChatManager.parseMessage(clientJson);
			if (msg == null)
			{
				continue;
			}
			if (!TextUtils.isEmpty(msg.owner))
			{
				if (!msg.owner.equals(ChatManager.userId))
				{
					continue;
				}
			}
			// Unlike single messages, the peer key is computed for every type here, and a bad
			// versionName JSON keeps the state/owner key.
			String peer = msg.state + "/" + msg.owner;
			if (!TextUtils.isEmpty(msg.versionName))
			{
				try
				{
					JSONObject json = new JSONObject(msg.versionName);
					if (json.has("topic") && !TextUtils.isEmpty(json.getString("topic")))
					{
						peer = json.getString("topic");
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			// Keep the latest packet time per peer
			Long msgTime = 0L;
			if (sessionMsg.get(peer) != null)
			{
				msgTime = sessionMsg.get(peer);
			}
			// Example: packets 5, 9, 7 for "group/g1" leave 9. The maximum is taken before the
			// self and blocked filters, so skipped messages still count.
			if (msg.packetTime > msgTime)
			{
				sessionMsg.put(peer, Long.valueOf(msg.packetTime));
			}
			if (("group".equals(msg.state)) && (msg.quote.equals(ChatManager.userId)))
			{
				continue;
			}
			if (service.blockedUsers != null)
			{
				Iterator localIterator = java.util.Arrays.asList(service.blockedUsers).iterator();
				while (localIterator.hasNext())
				{
					String blocked_user = (String) localIterator.next();
					if (!TextUtils.isEmpty(blocked_user) && !TextUtils.isEmpty(msg.quote))
					{
						if (blocked_user.equals(msg.quote))
						{
							// The label is needed: a plain continue would only leave the
							// blocked-user loop, and the message would still be collected.
							continue batchLoop;
						}
					}
				}
			}
			// Skip duplicates of an already collected message
			boolean exist = false;
			Iterator messageIterator = filterList.iterator();
			while (messageIterator.hasNext())
			{
				ChatMessage m = (ChatMessage) messageIterator.next();
				// The first message with a given name wins.
				if (m.name.equals(msg.name))
				{
					exist = true;
					break;
				}
			}
			if (!exist)
			{
				msg.retryCount = 0;
				if (msg.text.equals("sound"))
				{
					msg.fileSize = 0;
				}
				msg.guid = msg.quote;
				filterList.add(msg);
			}
		}
		// If every message was filtered out, no peer times are reported either.
		if (filterList.size() == 0)
		{
			return;
		}
		if ((filterList.get(0) != null) && (TextUtils.isEmpty(((ChatMessage) filterList.get(0)).sendStatus)) && TextUtils.isEmpty(((ChatMessage) filterList.get(0)).title))
		{
		}
		ChatMessage[] hisMsgs = (ChatMessage[]) filterList.toArray(new ChatMessage[filterList.size()]);
		Set<Map.Entry<String, Long>> entrySet = sessionMsg.entrySet();
		for (Map.Entry<String, Long> el : entrySet)
		{
			// Each peer is reported with its time as a decimal string, for example ("group/g1",
			// "9").
			service.notifyDeleteMessage(el.getKey(), "" + el.getValue());
		}
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new ChatRoomHistoryTask(this, hisMsgs, filterList));
	}
}
