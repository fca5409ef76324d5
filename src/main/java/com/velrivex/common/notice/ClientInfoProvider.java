package com.velrivex.common.notice;

import com.taltabex.mqtt.ChatManager;
import com.taltabex.chat.model.ClientInfo;
import com.garnefen.circle.UserPrefs;

import cn.garmevio.tianutils.BitmapUtils;

/**
 * 自定义一个类，用于创建AuthJSON
 */
class ClientInfoProvider implements ChatManager.AuthProvider
{

	final ConnectTask connectTask;
	/**
	 * Create a ClientInfoProvider object.
	 *
	 * @param connectTask
	 */
	ClientInfoProvider(ConnectTask connectTask)
	{
		this.connectTask = connectTask;
	}

	@Override
	public String getAuthJson()
	{
		// Calls fetchImToken on every request, with the user id and token stored at that moment.
		return ImConnectionManager.fetchImToken(connectTask.profileOwner.getContext(), UserPrefs.getUserId(connectTask.profileOwner.getContext()), UserPrefs.getToken(connectTask.profileOwner.getContext()));
	}

	@Override
	public ClientInfo getLoginInfo()
	{
		// Same fields as the ClientInfo built in ConnectTask.run; keep the two in step.
		ClientInfo info = new ClientInfo();
		info.clientId = UserPrefs.getUserId(connectTask.profileOwner.getContext());
		info.clientKey = UserPrefs.getNickname(connectTask.profileOwner.getContext());
		info.clientType = "client";
		info.clientToken = "android";
		info.clientVersion = BitmapUtils.getAppVersion(connectTask.profileOwner.getContext());
		return info;
	}

}
