/*
 * Returns fresh auth JSON from the service's authProvider on each call, also caching it in
 * authJson, or null when no provider is set.
 */
package com.taltabex.mqtt;

class SessionTokenProvider implements MqttConnection.TokenProvider
{
	final ChatManager service;

	SessionTokenProvider(ChatManager service)
	{
		this.service = service;
	}

	@Override
	public String getToken()
	{
		if (service.authProvider != null)
		{
			service.authJson = service.authProvider.getAuthJson();
			return service.authJson;
		}
		return null;
	}
}
