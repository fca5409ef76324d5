package com.velrivex.common.notice;

import com.taltabex.mqtt.ChatManager;

/**
 * 单例
 */
public class ImClient extends ChatManager
{
	/**
	 * Lazily creates the single shared instance; synchronized so that concurrent first calls still
	 * create only one.
	 */
	private static ImClient instance;
	
	private ImClient(){
		super();
	}
	
	public static synchronized ImClient resetSendingMessages(){
		if(instance == null)
			instance = new ImClient();
		return instance;
	}
}
