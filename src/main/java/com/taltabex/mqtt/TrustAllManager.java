/*
 * Implements X509TrustManager by handing each client or server chain check to the platform default
 * X509 trust manager, looked up afresh per call. Lookup errors become a CertificateException, so
 * the check fails.
 */
package com.taltabex.mqtt;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager
{
	final ChatManager service;

	TrustAllManager(ChatManager service)
	{
		this.service = service;
	}

	// Validates against the platform's default trust store
	private static X509TrustManager platformTrustManager() throws CertificateException
	{
		try
		{
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Initialising with a null KeyStore selects the system default trust store.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers())
			{
				// Factory managers of other kinds are skipped.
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
		// Reached when the factory offers no X509 manager, so callers get a CertificateException
		// instead of null.
		throw new CertificateException("No X509TrustManager available");
	}

	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		return null;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String rawAuthKeyType) throws CertificateException
	{
		platformTrustManager().checkClientTrusted(chain, rawAuthKeyType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String rawAuthKeyType) throws CertificateException
	{
		// rawAuthKeyType is passed through unchanged as the key exchange algorithm name.
		platformTrustManager().checkServerTrusted(chain, rawAuthKeyType);
	}
}
