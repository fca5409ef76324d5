/*
 * Keeps a static list of listeners that receive each posted EventId with its arguments. Posting
 * from a background thread queues an EventPoster on the main looper. Posting on the main thread
 * calls the listeners directly. Adding, removing and delivering all lock the same list.
 */
package com.velrivex.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class EventBus2{
	public interface EventListener{
		void onEvent(EventId eventId, Object[] args);
	}
	
	static ArrayList<EventListener> listeners = new ArrayList<EventListener>();
	public static void removeListener(EventListener listener) {
		synchronized(listeners){
			if(listeners.size() > 0){
				for (int i=0; i<listeners.size(); ++i) {
					if (listener == listeners.get(i)) {
						listeners.remove(i);
						// Steps back so the element shifted into slot i is checked too, removing
						// every copy of the same reference.
						--i;
					}
				}
			}		
		}
	}
	
	public static void post2(EventId eventId, Object... args) {
		if(eventId==null) return;
		
		if(listeners.size()>0){
			// listeners are always notified on the main thread
			if (Looper.getMainLooper() != Looper.myLooper()) {
	            new Handler(Looper.getMainLooper()).post(new EventPoster(eventId, args));
	        } else {
	        	synchronized(listeners){
	        		for(EventListener listener: listeners){
	    				if(listener != null){
	    					listener.onEvent(eventId, args);
	    				}
	    			}
	        	}
	        }
		}
	}
	
	public static void addListener(EventListener listener){
		synchronized(listeners){
			// A listener already present (by equals) is not added again.
			if(!listeners.contains(listener)){
				listeners.add(listener);
			}
		}
	}
}
