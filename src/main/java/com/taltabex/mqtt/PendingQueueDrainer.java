/*
 * Drains pendingDelNotifies by passing each entry to subscribeTopic with "$READPOINT/" until the
 * queue is empty or the service stops, then requeues failures and clears delNotifyScheduled.
 */
package com.taltabex.mqtt;

import java.util.ArrayList;

class PendingQueueDrainer implements Runnable
{
	final ChatManager service;

	PendingQueueDrainer(ChatManager service)
	{
		this.service = service;
	}

	@Override
	public void run()
	{
		ArrayList remains = new ArrayList();
		boolean flag = true;
		while (!service.stopped)
		{
			String command = null;
			synchronized (service.pendingDelNotifies)
			{
				// The first removal has no size check, so the queue must hold an entry when the
				// task starts.
				command = service.pendingDelNotifies.remove(0);
			}
			// Sending happens outside the lock so other threads can enqueue meanwhile.
			flag = service.subscribeTopic("$READPOINT/", command);
			synchronized (service.pendingDelNotifies)
			{
				if (!flag)
				{
					remains.add(command);
				}
				if (service.pendingDelNotifies.size() != 0)
				{
					continue;
				}
			}
			break;
		}
		// Failed entries go back into the queue
		synchronized (service.pendingDelNotifies)
		{
			service.pendingDelNotifies.addAll(remains);
		}
		service.delNotifyScheduled = false;
	}
}
