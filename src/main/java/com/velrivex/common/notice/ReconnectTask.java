package com.velrivex.common.notice;

import android.text.TextUtils;

import com.garnefen.circle.DebugLog;
import com.garnefen.circle.UserPrefs;

import java.util.TimerTask;

class ReconnectTask extends TimerTask
{
	final ImConnectionManager sessionOwner;
	/**
	 * Create a ReconnectTask object.
	 *
	 * @param sessionOwner
	 */
	ReconnectTask(ImConnectionManager sessionOwner)
	{
		super();
		this.sessionOwner = sessionOwner;
	}

	@Override
	public void run()
	{
		// Skips when already connected or connecting.
		if( ImClient.resetSendingMessages().isConnected() || ImClient.resetSendingMessages().isClientActive() ){
			return;
		}

		DebugLog.warn("mqttstate", "time connect");
		String uid = UserPrefs.getUserId(sessionOwner.getContext());
		String token = UserPrefs.getToken(sessionOwner.getContext());
		// Without a stored user id and token there is nothing to authenticate with.
		if(TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)){
			return;
		}
		String t_s = ImConnectionManager.fetchImToken(sessionOwner.getContext(), UserPrefs.getUserId(sessionOwner.getContext()), UserPrefs.getToken(sessionOwner.getContext()));
		if( t_s == null || TextUtils.isEmpty(t_s) ){
			return;
		}
		// A "205" reply shuts the owner down instead of connecting; an empty reply just returns.
		if("205".equals(t_s)){
			sessionOwner.shutdown();
			return;
		}

		// User id and auth are set before connect() so it uses the fresh token.
		ImClient.resetSendingMessages().setUserId(uid);
		ImClient.resetSendingMessages().setAuthJson(t_s);
		ImClient.resetSendingMessages().connect();
	}
}
