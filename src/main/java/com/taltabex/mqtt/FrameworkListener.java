/*
 * Sends every check of a client or server certificate chain on the chat connection's TLS link to
 * the platform's default X509 trust manager, which is looked up again for each check. A failed
 * lookup comes back as a CertificateException, so the chain is refused.
 */
package com.taltabex.mqtt;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The trust manager of MqttConnection's TLS connection: the chat server's certificate chain is
 * checked by the platform's default trust manager.
 */
class FrameworkListener implements X509TrustManager
{
	final MqttConnection connection;

	FrameworkListener(MqttConnection connection)
	{
		this.connection = connection;
	}

	/**
	 * Giving the default factory a null KeyStore loads the platform's default trust store. The
	 * first X509 manager among its managers is returned. A security error, or finding no X509
	 * manager, becomes a CertificateException.
	 */
	private static X509TrustManager platformTrustManager() throws CertificateException
	{
		try
		{
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers())
			{
				if (manager instanceof X509TrustManager)
				{
					return (X509TrustManager) manager;
				}
			}
		}
		catch (GeneralSecurityException e)
		{
			throw new CertificateException(e);
		}
		throw new CertificateException("No X509TrustManager available");
	}

	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		return new X509Certificate[0];
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		platformTrustManager().checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		platformTrustManager().checkServerTrusted(chain, authType);
	}
}
