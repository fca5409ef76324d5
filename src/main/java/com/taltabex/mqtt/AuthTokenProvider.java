/*
 * Each getToken call re-reads auth JSON from the service's authProvider, stores it in authJson and
 * returns it, or returns null when no provider is set.
 */
package com.taltabex.mqtt;

class AuthTokenProvider implements MqttConnection.TokenProvider
{
	final ChatManager service;

	AuthTokenProvider(ChatManager service)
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
