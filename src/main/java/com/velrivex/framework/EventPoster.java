/*
 * Runnable that EventBus2.post2 queues on the main looper. When it runs, it gives its stored event
 * and arguments to every non-null listener while holding the list's lock.
 */
package com.velrivex.framework;

final class EventPoster implements Runnable{
	final EventId eventId;
	final Object[] args;
	
	EventPoster(EventId eventId, Object[] args){
		this.eventId = eventId;
		this.args = args;
	}
	
	@Override
	public void run() {
		synchronized(EventBus2.listeners){
			for(EventBus2.EventListener listener: EventBus2.listeners){
				if(listener != null){
					listener.onEvent(eventId, args);
				}
			}
		}
	}
}
