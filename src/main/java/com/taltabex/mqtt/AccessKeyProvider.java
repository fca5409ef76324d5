/*
 * Supplies the connection token by fetching fresh auth JSON from authProvider and caching it in
 * authJson; returns null without a provider.
 */
package com.taltabex.mqtt;

class AccessKeyProvider implements MqttConnection.TokenProvider
{
	final ChatManager service;

	AccessKeyProvider(ChatManager service)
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
